package com.rentalix.mianju.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the chat keyboard.
 */
public class EmoticonsEditText extends EditText {

    /**
     * Only the XML-inflation constructor exists, so this view is created from layouts.
     */
    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
