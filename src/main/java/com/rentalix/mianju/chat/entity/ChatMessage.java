package com.rentalix.mianju.chat.entity;

import com.rentalix.mianju.new_message_db.ChatMessageDB;
import com.rentalix.mianju.new_message_db.ConversionBean;
import com.rentalix.mianju.new_message_db.ConversionDB;
import com.rentalix.mianju.new_message_db.MessageBean;
import com.rentalix.mianju.new_message_db.MessageStatus;

/**
 * One IM message of a one-to-one chat. The IM ids (msg_id, rand, seq), the sender and the time are
 * set once the message was sent or received (ChatService).
 */
public abstract class ChatMessage {

    /**
     * These start empty rather than null, so save() never writes null ids from them.
     */
    public String sender = "";
    public String msgId = "";
    public long rand;
    public long seq;
    /** Seconds since the epoch. */
    public long timestamp = System.currentTimeMillis() / 1000;

    public String getSender() {
        return sender;
    }

    /** The one-line text of the message in lists. */
    public abstract String getSummary();

    /** The message's content: the text, or a custom message's JSON. */
    public abstract String getDesc();

    /** The MessageBigType of its stored row. */
    protected abstract String getType();

    /**
     * Keeps the message in the local store, in the chat with peer, and updates that conversation
     * (a received message counts as unread).
     */
    public void save(String peer, boolean self) {
        // The message row is written first, then its conversation entry.
        MessageBean bean = new MessageBean();
        bean.setMsg_type(getType());
        bean.setUser_id(peer);
        bean.setMsg_id(msgId);
        bean.setMsg_rand(rand);
        bean.setMsg_seq(seq);
        bean.setMsg_timestamp(timestamp);
        bean.setSummary(getSummary());
        bean.setDesrc(getDesc());
        // The status is always success, because save() stores messages that were already sent or
        // received.
        bean.setStatus(MessageStatus.msg_send_success);
        bean.setIsSelf(self ? 1 : 0);
        // Your own messages are stored as read. A peer's messages are stored as unread.
        bean.setRead(self ? 1 : 0);
        ChatMessageDB.insertRecord(bean);

        ConversionBean conversion = new ConversionBean();
        conversion.setMsg_type(getType());
        conversion.setUser_id(peer);
        conversion.setMsg_id(msgId);
        conversion.setRand(rand);
        conversion.setMsg_seq(seq);
        conversion.setMsg_timestamp(timestamp);
        conversion.setMsg_summary(getSummary());
        conversion.setMsg_desrc(getDesc());
        // A received message adds one unread. Your own messages add none.
        conversion.setUn_read_num(self ? 0 : 1);
        ConversionDB.insertEx(conversion);
    }
}
