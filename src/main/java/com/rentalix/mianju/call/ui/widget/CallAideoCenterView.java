package com.rentalix.mianju.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The middle of a video call screen before the call connects; the same as a voice call's.
 */
public class CallAideoCenterView extends CallAudioCenterView {

    /**
     * This only passes through. The layout, setCallStatus and bindData all come from
     * CallAudioCenterView.
     */
    public CallAideoCenterView(Context context) {
        super(context);
    }

    public CallAideoCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
