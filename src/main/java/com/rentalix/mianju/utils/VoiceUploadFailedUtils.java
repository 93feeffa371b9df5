/*
 * Records a voice message whose upload failed as a failed outgoing chat message plus a matching
 * conversation entry. saveUploadFailedVoiceMsg fills a message row from the voice bean, including
 * its local file path and duration. It inserts that row before the conversation row, which is
 * built from the same ids and timestamp. The other method forwards the bean to SendMessage.
 */
package com.rentalix.mianju.utils;

import com.rentalix.mianju.chat.bean.MessageVoiceBean;
import com.rentalix.mianju.chat.entity.CustomMessage;
import com.rentalix.mianju.message.SendMessage;
import com.rentalix.mianju.new_message_db.ChatMessageDB;
import com.rentalix.mianju.new_message_db.ConversionBean;
import com.rentalix.mianju.new_message_db.ConversionDB;
import com.rentalix.mianju.new_message_db.MessageBean;
import com.rentalix.mianju.new_message_db.MessageBigType;
import com.rentalix.mianju.new_message_db.MessageStatus;

public class VoiceUploadFailedUtils {

    public static VoiceUploadFailedUtils voiceUploadFailedUtils = null;

    public static VoiceUploadFailedUtils getInstance() {
        if (voiceUploadFailedUtils == null) {
            voiceUploadFailedUtils = new VoiceUploadFailedUtils();
        }
        return voiceUploadFailedUtils;
    }

    void sendCustomVoiceSimulatorVoicemessage(MessageVoiceBean messageVoiceBean) {

        SendMessage.getInstance().sendCustomVoiceSimulatorVoicemessage(messageVoiceBean);

    }

    public void saveUploadFailedVoiceMsg(MessageVoiceBean messageVoiceBean, String voice_url) {

        MessageBean chatMessageBean = new MessageBean();

        ConversionBean conversionBean = new ConversionBean();

        chatMessageBean.setMsg_type(MessageBigType.messageCustomVoice);

        conversionBean.setMsg_type(MessageBigType.messageText);

        chatMessageBean.setUser_id(messageVoiceBean.getTarget_id());

        chatMessageBean.setMsg_id(messageVoiceBean.getMsg_id());

        chatMessageBean.setMsg_rand(messageVoiceBean.getMsg_rand());

        chatMessageBean.setMsg_seq(messageVoiceBean.getMsg_sel());

        chatMessageBean.setMsg_timestamp(messageVoiceBean.getTimestamp());

        chatMessageBean.setSummary(CustomMessage.SUMMARY_VOICE);

        chatMessageBean.setDesrc("");

        // Marked as failed, outgoing, read locally and unread by the peer, so the chat shows it as
        // the user's own message that did not send.
        chatMessageBean.setStatus(MessageStatus.msg_send_fail);

        chatMessageBean.setIsSelf(1);

        chatMessageBean.setRead(1L);

        chatMessageBean.setPeer_read(0);

        chatMessageBean.setCustom_int(SendMessageVoiceUtils.uploadVoiceFailedErrorCode);

        // The local recording path and duration are kept on the row. The voice_url argument is
        // stored in the row's video_path field.
        chatMessageBean.setVoice_path(messageVoiceBean.getFilePath());

        chatMessageBean.setVoice_duration(messageVoiceBean.getDuration());

        chatMessageBean.setVideo_path(voice_url);

        // Inserted before the conversation row. Both rows take msg_id, msg_seq and timestamp from
        // the same bean.
        ChatMessageDB.insertRecord(chatMessageBean);

        conversionBean.set_id(0L);

        conversionBean.setUser_id(messageVoiceBean.getTarget_id());

        conversionBean.setMsg_id(messageVoiceBean.getMsg_id());

        conversionBean.setMsg_seq(messageVoiceBean.getMsg_sel());

        conversionBean.setMsg_timestamp(messageVoiceBean.getTimestamp());

        conversionBean.setMsg_summary(CustomMessage.SUMMARY_VOICE);

        conversionBean.setMsg_desrc("");

        conversionBean.setMsg_ext1(0);

        ConversionDB.insertEx(conversionBean);

    }
}
