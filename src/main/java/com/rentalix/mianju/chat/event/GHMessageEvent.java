package com.rentalix.mianju.chat.event;

/**
 * A golden-house notice to slide in: who it is about (user_type "g..." for a golden house).
 */
public class GHMessageEvent {
    /**
     * These are plain public fields that are null until filled, and nothing checks them.
     */
    public String user_id;
    public String user_type;
    public String user_nickname;
    public String user_headpho;
}
