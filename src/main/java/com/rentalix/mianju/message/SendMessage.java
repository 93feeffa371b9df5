/*
 * Records outgoing voice and video messages locally in the sending state, before any upload result
 * exists. Each public method builds the row through sending(), which also writes the peer's
 * conversation entry through ConversionDB.insertEx. The method then adds its media fields and
 * stores the row with ChatMessageDB.insertRecord. Because the conversation write always comes
 * first, the conversation list moves even when the message row is not stored.
 */
package com.rentalix.mianju.message;

import com.rentalix.mianju.chat.bean.MessageVideoBean;
import com.rentalix.mianju.chat.bean.MessageVoiceBean;
import com.rentalix.mianju.chat.entity.CustomMessage;
import com.rentalix.mianju.new_message_db.ChatMessageDB;
import com.rentalix.mianju.new_message_db.ConversionBean;
import com.rentalix.mianju.new_message_db.ConversionDB;
import com.rentalix.mianju.new_message_db.MessageBean;
import com.rentalix.mianju.new_message_db.MessageBigType;
import com.rentalix.mianju.new_message_db.MessageStatus;

/**
 * The stand-in ("simulator") messages of voice and video that are still uploading: each is kept
 * in the local store as a message of one's own that is being sent, so the chat shows it at once.
 */
public class SendMessage {

    /**
     * Created by getInstance on its first call and reused afterwards; the class keeps no other
     * state.
     */
    private static SendMessage instance;

    public static SendMessage getInstance() {
        if (instance == null) {
            instance = new SendMessage();
        }
        return instance;
    }

    public void sendCustomVoiceSimulatorVoicemessage(MessageVoiceBean bean) {
        // Media fields are set after sending() returns, so the conversation row gets only the
        // voice summary while the message row also carries the file path and duration.
        MessageBean message = sending(MessageBigType.messageCustomVoice, CustomMessage.SUMMARY_VOICE,
                bean.getTarget_id(), bean.getMsg_id(), bean.getMsg_rand(), bean.getMsg_sel(), bean.getTimestamp());
        message.setVoice_path(bean.getFilePath());
        message.setVoice_duration(bean.getDuration());
        ChatMessageDB.insertRecord(message);
    }

    public void sendCustomVideoSimulatorVoicemessage(MessageVideoBean bean) {
        MessageBean message = sending(MessageBigType.messageCustomVideo, CustomMessage.SUMMARY_VIDEO_MESSAGE,
                bean.getTarget_id(), bean.getMsg_id(), bean.getMsg_rand(), bean.getMsg_sel(), bean.getTimestamp());
        // The preview comes from the cover file path and the playable file from the video path;
        // both reach the row as given.
        message.setVideo_preview(bean.getConverfilePath());
        message.setVideo_path(bean.getVideofilePath());
        message.setVideo_duration(bean.getDuration());
        ChatMessageDB.insertRecord(message);
    }

    /** The sending message's row, with its conversation brought up to date. */
    private MessageBean sending(String type, String summary, String peer, String msgId, long rand, long seq, long time) {
        MessageBean message = new MessageBean();
        message.setMsg_type(type);
        message.setUser_id(peer);
        message.setMsg_id(msgId);
        message.setMsg_rand(rand);
        message.setMsg_seq(seq);
        message.setMsg_timestamp(time);
        message.setSummary(summary);
        message.setDesrc("");
        // The row is stored as one's own (isSelf 1), still sending and already read (read 1).
        message.setStatus(MessageStatus.msg_sending);
        message.setIsSelf(1);
        message.setRead(1L);

        ConversionBean conversion = new ConversionBean();
        conversion.setMsg_type(MessageBigType.messageText);
        conversion.setUser_id(peer);
        conversion.setMsg_id(msgId);
        conversion.setMsg_seq(seq);
        conversion.setMsg_timestamp(time);
        conversion.setMsg_summary(summary);
        conversion.setMsg_desrc("");
        // insertEx either updates the peer's existing conversation or inserts one; the message row
        // itself is stored only afterwards, by the caller.
        ConversionDB.insertEx(conversion);
        return message;
    }
}
