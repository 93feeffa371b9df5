/*
 * Callback for drawing a named face, by resource id and size, into a Spannable.
 */
package com.rentalix.mianju.chat.ui.emoticons;

import android.content.Context;
import android.text.Spannable;

public interface EmojiDisplayListener {

  void onEmojiDisplay(Context context, Spannable mSpannable, String faceName, int resId, int faceSize, int size);

}
