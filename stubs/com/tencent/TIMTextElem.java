/*
 * Stand-in for com.tencent.TIMTextElem of the Tencent IM SDK (a service that can't run here): the
 * text part of a message.
 */
package com.tencent;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
