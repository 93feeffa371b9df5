/*
 * Stand-in for com.tencent.TIMMessage of the Tencent IM SDK (a service that can't run here): one
 * IM message, its parts and the stamps (sender, ids, time) that sending it gives
 * (TIMConversation.sendMessage).
 */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender = "";
    private String msgId = "";
    private long rand;
    private long seq;
    private long timestamp;
    private boolean self;

    public TIMMessage() {
    }

    /** The message as its receiver gets it: the same parts and stamps, not its own. */
    TIMMessage received() {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.sender = sender;
        copy.msgId = msgId;
        copy.rand = rand;
        copy.seq = seq;
        copy.timestamp = timestamp;
        copy.self = false;
        return copy;
    }

    /** Stamps a message on sending. */
    void stamp(String sender, String msgId, long rand, long seq, long timestamp) {
        this.sender = sender;
        this.msgId = msgId;
        this.rand = rand;
        this.seq = seq;
        this.timestamp = timestamp;
        this.self = true;
    }

    public void addElement(TIMElem elem) {
        elements.add(elem);
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public String getSender() {
        return sender;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getRand() {
        return rand;
    }

    public long getSeq() {
        return seq;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }
}
