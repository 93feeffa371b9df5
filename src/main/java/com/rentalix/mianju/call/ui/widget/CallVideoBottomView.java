package com.rentalix.mianju.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.rentalix.mianju.speed_call.SpeedVideoBottomView;

/**
 * The control bars of a video call: the speed video call's bars serve every video call.
 */
public class CallVideoBottomView extends SpeedVideoBottomView {

    /**
     * This adds nothing of its own. Every bar and control is inherited from SpeedVideoBottomView.
     */
    public CallVideoBottomView(Context context) {
        super(context);
    }

    public CallVideoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
