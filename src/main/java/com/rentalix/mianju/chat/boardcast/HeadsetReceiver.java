/*
 * Turns headset-plug broadcasts into setMode calls on the callback it was built with: mode 1 when
 * the state extra is 1, and mode 0 for any other value.
 */
package com.rentalix.mianju.chat.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rentalix.mianju.chat.event.HeadsetCallback;

/**
 * Passes the wired headset's plug state (Intent.ACTION_HEADSET_PLUG) to a call screen.
 */
public class HeadsetReceiver extends BroadcastReceiver {

    private final HeadsetCallback callback;

    public HeadsetReceiver(HeadsetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without a state extra is ignored rather than read as unplugged.
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.hasExtra("state")) {
            // The default of 0 never applies, because the extra was checked to exist.
            callback.setMode(intent.getIntExtra("state", 0) == 1 ? 1 : 0);
        }
    }
}
