package com.rentalix.mianju.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * The call screens' sound: the ring a call plays (stopped once the call connects or ends) and the
 * volume keys, which change the call volume.
 */
public class PlayMedia {

    private static MediaPlayer player;

    /**
     * Does nothing when no ring exists; afterwards player is null.
     */
    public static void stop() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    /**
     * Moves the voice-call stream one step, not the ring or media stream; FLAG_SHOW_UI shows the
     * system volume bar.
     */
    public static void setCallUpVolume(AudioManager am) {
        am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public static void setCallDownVolume(AudioManager am) {
        am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }
}
