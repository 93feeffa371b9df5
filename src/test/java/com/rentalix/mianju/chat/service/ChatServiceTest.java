/*
 * Sends a text message through ChatService in a one-to-one conversation and checks both outcomes.
 * Signed in, the callback receives the same message stamped with sender and id, and one
 * conversation row is stored. Signed out, the callback gets ERR_NOT_LOGGED_IN and nothing is
 * stored.
 */
package com.rentalix.mianju.chat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rentalix.mianju.chat.entity.ChatMessage;
import com.rentalix.mianju.chat.entity.TextMessage;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.new_message_db.ConversionBean;
import com.rentalix.mianju.new_message_db.ConversionDB;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    /**
     * Slot 0 holds the delivered message and slot 1 the error code. Each test gets a new instance,
     * so both start as null.
     */
    private final Object[] result = new Object[2];

    private void send(String peer, ChatMessage message) {
        new ChatService(peer, TIMConversationType.C2C).sendMessage(message, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                result[0] = data;
            }

            @Override
            public void onFail(int error, String msg) {
                result[1] = error;
            }
        });
        // Draining the main looper lets the callback run before the assertions read the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSentMessageIsStampedAndStoredInItsConversation() {
        ILiveLoginManager.getInstance().iLiveLogin("100", "sig", null);
        TextMessage message = new TextMessage("hello");
        send("7", message);

        assertSame(message, result[0]);
        assertEquals("100", message.getSender());
        // The id is filled in during sending, and the stored row must carry the same id.
        assertFalse(message.msgId.isEmpty());
        List<ConversionBean> rows = ConversionDB.queryAllRecord();
        assertEquals(1, rows.size());
        assertEquals("7", rows.get(0).getUser_id());
        assertEquals("hello", rows.get(0).getMsg_summary());
        assertEquals(message.msgId, rows.get(0).getMsg_id());
        // A message the user sent leaves the conversation's unread count at 0.
        assertEquals(0, rows.get(0).getUn_read_num());
    }

    @Test
    public void withoutSignInTheSendFailsAndNothingIsStored() {
        // Signing out with no callback leaves the conversation without a user, so the send below
        // fails.
        ILiveLoginManager.getInstance().iLiveLogout(null);
        send("7", new TextMessage("hello"));

        assertNull(result[0]);
        assertEquals(TIMConversation.ERR_NOT_LOGGED_IN, result[1]);
        assertTrue(ConversionDB.queryAllRecord().isEmpty());
    }
}
