/*
 * Records a video message whose upload failed so that it appears in the chat as a failed outgoing
 * message. saveUploadFailedVideoMsg copies the ids, sequence and timestamp of the bean into a
 * message row and a conversation row for the same target user. It inserts the message row first,
 * then the conversation row. The other method forwards the bean to SendMessage.
 */
package com.rentalix.mianju.utils;

import com.rentalix.mianju.chat.bean.MessageVideoBean;
import com.rentalix.mianju.chat.entity.CustomMessage;
import com.rentalix.mianju.message.SendMessage;
import com.rentalix.mianju.new_message_db.ChatMessageDB;
import com.rentalix.mianju.new_message_db.ConversionBean;
import com.rentalix.mianju.new_message_db.ConversionDB;
import com.rentalix.mianju.new_message_db.MessageBean;
import com.rentalix.mianju.new_message_db.MessageBigType;
import com.rentalix.mianju.new_message_db.MessageStatus;

public class VideoUploadFailedUtils {

	public static VideoUploadFailedUtils videoUploadFailedUtils = null;

	public static VideoUploadFailedUtils getInstance() {
		if (videoUploadFailedUtils == null) {
			videoUploadFailedUtils = new VideoUploadFailedUtils();
		}
		return videoUploadFailedUtils;
	}

	void sendCustomVideoSimulatorVoicemessage(MessageVideoBean messageVideoBean) {

		SendMessage.getInstance().sendCustomVideoSimulatorVoicemessage(messageVideoBean);

	}

	public void saveUploadFailedVideoMsg(MessageVideoBean messageCustomVideo) {

		MessageBean chatMessageBean = new MessageBean();

		ConversionBean conversionBean = new ConversionBean();

		chatMessageBean.setMsg_type(MessageBigType.messageCustomVideo);

		conversionBean.setMsg_type(MessageBigType.messageText);

		chatMessageBean.setUser_id(messageCustomVideo.getTarget_id());

		chatMessageBean.setMsg_id(messageCustomVideo.getMsg_id());

		chatMessageBean.setMsg_rand(messageCustomVideo.getMsg_rand());

		chatMessageBean.setMsg_seq(messageCustomVideo.getMsg_sel());

		chatMessageBean.setMsg_timestamp(messageCustomVideo.getTimestamp());

		chatMessageBean.setSummary(CustomMessage.SUMMARY_VIDEO_MESSAGE);

		chatMessageBean.setDesrc("");

		// Marked as failed, outgoing, read locally and unread by the peer, so the chat shows it as
		// the user's own message that did not send.
		chatMessageBean.setStatus(MessageStatus.msg_send_fail);

		chatMessageBean.setIsSelf(1);

		chatMessageBean.setRead(1L);

		chatMessageBean.setPeer_read(0);

		chatMessageBean.setCustom_int(SendMessageVideoUtils.uploadVideoFailedErrorCode);

		// The cover image path goes into video_preview and the local video file path into
		// video_path, so the failed message keeps its local files.
		chatMessageBean.setVideo_preview(messageCustomVideo.getConverfilePath());

		chatMessageBean.setVideo_duration(messageCustomVideo.getDuration());

		chatMessageBean.setVideo_path(messageCustomVideo.getVideofilePath());

		// Stored before the conversation row. Both rows take msg_id, msg_seq and timestamp from
		// the same bean.
		ChatMessageDB.insertRecord(chatMessageBean);

		conversionBean.set_id(0L);

		conversionBean.setUser_id(messageCustomVideo.getTarget_id());

		conversionBean.setMsg_id(messageCustomVideo.getMsg_id());

		conversionBean.setMsg_seq(messageCustomVideo.getMsg_sel());

		conversionBean.setMsg_timestamp(messageCustomVideo.getTimestamp());

		conversionBean.setMsg_summary(CustomMessage.SUMMARY_VIDEO_MESSAGE);

		conversionBean.setMsg_desrc("");

		conversionBean.setMsg_ext1(0);

		ConversionDB.insertEx(conversionBean);

	}
}
