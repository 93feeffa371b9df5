package com.rentalix.mianju.utils;

import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.call.CallIntentManager;
import com.rentalix.mianju.call.ui.activity.CallBaseActivity;
import com.tencent.callsdk.ILVIncomingNotification;

/**
 * Keeps the last incoming call, so that a call whose answer screen could not come up while the
 * app was in the background is shown when the app comes to the front while it still rings.
 */
public class InterceptCallUtils {

    /** How long a call rings before the call SDK ends it (ILiveSDKManager's call time-out). */
    static final long RING_TIME = 50 * 1000;

    /**
     * Only one call is kept; a later saveData replaces it.
     */
    private static int callType;
    private static long time;
    private static int callId;
    private static String sponsorId;
    private static String userInfo;

    /**
     * callTime is in milliseconds, because it is compared with System.currentTimeMillis().
     */
    public static void saveData(int type, long callTime, int id, String sponsor, String info) {
        callType = type;
        time = callTime;
        callId = id;
        sponsorId = sponsor;
        userInfo = info;
    }

    /**
     * Opens the answer screen of the kept call, once, if it still rings (a call is on and it came
     * less than RING_TIME ago) and its screen has not come up.
     */
    public static void showAcceptActivity() {
        if (sponsorId == null || MiChatApplication.call_status == 0 || callId == CallBaseActivity.shownCallId
                || System.currentTimeMillis() - time > RING_TIME) {
            return;
        }
        // The notification takes the time in seconds, hence time / 1000.
        ILVIncomingNotification notification = new ILVIncomingNotification(sponsorId, userInfo, time / 1000);
        // Types 1 and 4 get the audio answer screen; every other type gets the video one.
        if (callType == 1 || callType == 4) {
            CallIntentManager.acceptCallAudio(MiChatApplication.getContext(), callId, notification, callType);
        } else {
            CallIntentManager.acceptCallVideo(MiChatApplication.getContext(), callId, notification, callType);
        }
        // Clearing sponsorId makes later calls return early until saveData stores a new call, so
        // the screen opens once.
        sponsorId = null;
    }
}
