package com.rentalix.mianju.message;

import android.os.Handler;
import android.os.Looper;

import com.rentalix.mianju.common.control.ILIVELoginService;
import com.tencent.TIMManager;

/**
 * Keeps the IM session alive while the app is in front: every KEEP_ALIVE_INTERVAL ms it signs in
 * to IM again if the session was lost. It starts when the app comes to the front after the home
 * screen signed in, and stops when the app goes to the background.
 */
public class SendKeepAliveMessage {

    /**
     * 60 * 1000 = 60 000 ms, one check a minute.
     */
    static final long KEEP_ALIVE_INTERVAL = 60 * 1000;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable keepAlive = new Runnable() {
        @Override
        public void run() {
            // Only an empty login user triggers the IM sign-in; a null user does not match "".
            if ("".equals(TIMManager.getInstance().getLoginUser())) {
                ILIVELoginService.getInstance().LogToILVE();
            }
            // The task reposts itself, so it repeats until stopTimer removes it.
            handler.postDelayed(this, KEEP_ALIVE_INTERVAL);
        }
    };

    public static void sendKeepAliveMessage() {
        // Removing first keeps a single chain when this is called twice in a row.
        handler.removeCallbacks(keepAlive);
        handler.post(keepAlive);
    }

    public static void stopTimer() {
        handler.removeCallbacks(keepAlive);
    }
}
