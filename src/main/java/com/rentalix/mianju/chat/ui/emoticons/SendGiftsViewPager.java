package com.rentalix.mianju.chat.ui.emoticons;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

/**
 * The gift panel of the call and profile screens: the gifts by category, a tap choosing how many
 * to send. It is the red-packet panel's gift mode (addData).
 */
public class SendGiftsViewPager extends RedPacketLayout {

    public SendGiftsViewPager(Activity activity, FragmentManager fragmentManager) {
        // The activity is passed as both the first and the third argument of RedPacketLayout.
        super(activity, fragmentManager, activity);
    }
}
