package com.rentalix.mianju.personal.entity;

/** One chosen item of a new post: a picture (url, coverUrl) or a video (isVideo, url and its cover). */
public class AddTrendsGridBean {
    /**
     * For a video, url is the video and coverUrl its cover, which is what the grid shows.
     */
    public String url;
    public String coverUrl;
    public boolean isVideo;
}
