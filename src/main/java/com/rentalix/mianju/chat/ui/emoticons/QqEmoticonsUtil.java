package com.rentalix.mianju.chat.ui.emoticons;

import android.widget.TextView;

/**
 * Shows chat text with its emoticon codes ("[name]") in a TextView. This build carries no
 * emoticon faces, so the codes show as written.
 */
public class QqEmoticonsUtil {

    /**
     * The text goes in unchanged, and a null text shows as empty.
     */
    public static void spannableEmoticonFilter(TextView textView, String text) {
        textView.setText(text);
    }
}
