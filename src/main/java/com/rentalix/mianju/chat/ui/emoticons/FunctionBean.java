package com.rentalix.mianju.chat.ui.emoticons;

/**
 * One entry of the chat "more" grid: a drawable icon, or an icon URL for the server's button.
 */
public class FunctionBean {
    public int icon;
    /**
     * FunctionAdapter uses a non-null iconUrl in place of icon.
     */
    public String iconUrl;
    public String funcName;

    public FunctionBean() {
    }

    public FunctionBean(int icon, String funcName) {
        this.icon = icon;
        this.funcName = funcName;
    }
}
