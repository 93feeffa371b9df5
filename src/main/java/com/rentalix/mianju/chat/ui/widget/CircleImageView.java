package com.rentalix.mianju.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chat screens' round avatar: the framework's circle-cropped image view.
 */
public class CircleImageView extends com.mm.framework.widget.CircleImageView {

    /**
     * Both constructors pass straight to the framework view; nothing is added here.
     */
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
