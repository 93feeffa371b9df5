/*
 * Stand-in for com.tencent.TIMCustomElem of the Tencent IM SDK (a service that can't run here): a
 * part of a message holding the app's own bytes, with a description (the push text).
 */
package com.tencent;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];
    private String desc = "";

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
