package com.rentalix.mianju.chat.bean;

/**
 * A video message on its way to a peer: the IM message's ids, the local video and its cover, and
 * its length in seconds.
 */
public class MessageVideoBean {
    /**
     * The fields are public and set directly. There are getters but no setters, and the longs
     * start at 0.
     */
    public String target_id;
    public String msg_id;
    public long msg_rand;
    public long msg_sel;
    public long timestamp;
    /**
     * This is the local path of the cover picture. videofilePath holds the video itself.
     */
    public String converfilePath;
    public String videofilePath;
    public long duration;

    public String getTarget_id() {
        return target_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public long getMsg_rand() {
        return msg_rand;
    }

    public long getMsg_sel() {
        return msg_sel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getConverfilePath() {
        return converfilePath;
    }

    public String getVideofilePath() {
        return videofilePath;
    }

    public long getDuration() {
        return duration;
    }
}
