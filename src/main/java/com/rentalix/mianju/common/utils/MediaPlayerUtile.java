package com.rentalix.mianju.common.utils;

import android.media.MediaPlayer;

/**
 * The voice-signature player of a profile screen; the screen stops it when it is left.
 */
public class MediaPlayerUtile {

    private MediaPlayer mediaPlayer;

    /**
     * Does nothing once released; stops only while playing, then releases and drops the player.
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
