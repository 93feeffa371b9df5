package com.rentalix.mianju.utils;

import android.media.MediaPlayer;

/**
 * The app-wide player of voice messages; the app stops it when it goes to the background.
 */
public class MediaUtil {

    private static MediaUtil instance;
    private MediaPlayer player;

    public static MediaUtil getInstance() {
        if (instance == null) {
            instance = new MediaUtil();
        }
        return instance;
    }

    /**
     * Does nothing when no player exists; afterwards player stays null until something sets it
     * again.
     */
    public void stop() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }
}
