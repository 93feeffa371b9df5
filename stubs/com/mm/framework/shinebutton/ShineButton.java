/*
 * Stand-in for com.mm.framework.shinebutton.ShineButton from the maker's own widget library (not
 * served): a like button that a tap checks (shown in its selected state), then hands the tap to
 * its click listener. There is no shine animation.
 */
package com.mm.framework.shinebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ShineButton extends ImageView {
    private boolean checked;
    private OnClickListener userListener;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
                if (userListener != null) {
                    userListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        userListener = listener;
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    public boolean isChecked() {
        return checked;
    }
}
