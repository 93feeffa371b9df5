package com.rentalix.mianju.chat.bean;

/**
 * A voice message on its way to a peer: the IM message's ids, the local recording and its length
 * in seconds.
 */
public class MessageVoiceBean {
    /**
     * The fields are public and filled directly. There are getters but no setters, and the longs
     * start at 0.
     */
    public String target_id;
    public String msg_id;
    public long msg_rand;
    public long msg_sel;
    public long timestamp;
    public String filePath;
    public long duration;

    public String getTarget_id() {
        return target_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public long getMsg_rand() {
        return msg_rand;
    }

    public long getMsg_sel() {
        return msg_sel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDuration() {
        return duration;
    }
}
