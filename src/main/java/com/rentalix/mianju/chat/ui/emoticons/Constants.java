/*
 * Integer codes telling a text-emoticon click apart from a big-image emoticon click.
 */
package com.rentalix.mianju.chat.ui.emoticons;

public class Constants {

    /**
     * 点击文字表情
     */
    public static int EMOTICON_CLICK_TEXT = 1;

    /**
     * 点击大图表情
     */
    public static int EMOTICON_CLICK_BIGIMAGE = 2;
}
