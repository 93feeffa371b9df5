/*
 * Saves one failed video message and one failed voice message for target 10001, then reads them
 * back from the raw chat table and from the conversation list.
 */
package com.rentalix.mianju.utils;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.rentalix.mianju.chat.bean.MessageVideoBean;
import com.rentalix.mianju.chat.bean.MessageVoiceBean;
import com.rentalix.mianju.chat.entity.CustomMessage;
import com.rentalix.mianju.new_message_db.ConversionBean;
import com.rentalix.mianju.new_message_db.ConversionDB;
import com.rentalix.mianju.new_message_db.MessageDBUtils;
import com.rentalix.mianju.new_message_db.MessageStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A video or voice message whose upload failed is kept as one's own failed message. */
@RunWith(RobolectricTestRunner.class)
public class UploadFailedUtilsTest {

    @Test
    public void failedUploadsAreStoredAsFailedMessagesWithTheirConversation() {
        MessageVideoBean video = new MessageVideoBean();
        video.target_id = "10001";
        video.msg_id = "m1";
        video.timestamp = 100;
        video.videofilePath = "/v/clip.mp4";
        video.duration = 12;
        VideoUploadFailedUtils.getInstance().saveUploadFailedVideoMsg(video);

        MessageVoiceBean voice = new MessageVoiceBean();
        voice.target_id = "10001";
        voice.msg_id = "m2";
        voice.timestamp = 200;
        voice.filePath = "/a/note.amr";
        VoiceUploadFailedUtils.getInstance().saveUploadFailedVoiceMsg(voice, "http://h/note.amr");

        // Messages for a target live in a table named after its id; ordering by _id gives
        // insertion order, video first.
        Cursor c = MessageDBUtils.getDatabase().rawQuery(
                "SELECT msg_id, summary, status, isSelf, custom_int, video_path FROM chat_msg_10001 ORDER BY _id", null);
        c.moveToFirst();
        // Each message is stored as one's own (isSelf 1) with the send-failed status.
        assertEquals("m1 [视频] " + MessageStatus.msg_send_fail + " 1 " + SendMessageVideoUtils.uploadVideoFailedErrorCode
                + " /v/clip.mp4", row(c));
        c.moveToNext();
        // The voice row stores the uploaded URL passed in, not the local file path, in video_path,
        // and stores the voice failure code in custom_int.
        assertEquals("m2 [语音] " + MessageStatus.msg_send_fail + " 1 " + SendMessageVoiceUtils.uploadVoiceFailedErrorCode
                + " http://h/note.amr", row(c));
        c.close();

        List<ConversionBean> conversations = ConversionDB.queryAllRecord();
        // Both messages share one target, so there is a single conversation, and its summary is
        // that of the later message, the voice one.
        assertEquals(1, conversations.size());
        assertEquals(CustomMessage.SUMMARY_VOICE, conversations.get(0).getMsg_summary());
    }

    /**
     * Joins the six selected columns with spaces, such as "m1 [视频]" followed by the status, 1, the
     * code and /v/clip.mp4.
     */
    private static String row(Cursor c) {
        return c.getString(0) + " " + c.getString(1) + " " + c.getInt(2) + " " + c.getInt(3) + " " + c.getInt(4) + " "
                + c.getString(5);
    }
}
