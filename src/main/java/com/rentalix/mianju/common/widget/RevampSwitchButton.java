package com.rentalix.mianju.common.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/** An on/off switch that can also be set from code without telling its listener. */
public class RevampSwitchButton extends SwitchCompat {
    private CompoundButton.OnCheckedChangeListener listener;

    public RevampSwitchButton(Context context) {
        super(context);
    }

    public RevampSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Kept so that setCheckedNoEvent can put the listener back.
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** Sets the state without calling the listener (used to put a switch back after a failure). */
    public void setCheckedNoEvent(boolean checked) {
        // The listener is detached for this one setChecked call only, and is put back whether or
        // not the state changed.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
