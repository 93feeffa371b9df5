/*
 * Turns a ChatMessage into a TIMMessage and sends it on the conversation for one peer, and turns
 * received TIMMessages back into ChatMessages. Text messages travel as a text element; every other
 * kind travels as a custom element whose data is the desc text encoded as UTF-8. When a send
 * succeeds, the IM identity fields are copied into the same app object before it is saved and
 * handed to the callback. The shared fill step copies those fields in both directions.
 */
package com.rentalix.mianju.chat.service;

import com.rentalix.mianju.chat.entity.ChatMessage;
import com.rentalix.mianju.chat.entity.CustomMessage;
import com.rentalix.mianju.chat.entity.TextMessage;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.nio.charset.StandardCharsets;

/**
 * Sends chat messages to one peer over Tencent IM; a message that was sent is kept in the local
 * message store. Also turns received IM messages into the app's ChatMessage.
 */
public class ChatService {

    /**
     * Kept for the save after a successful send, which files the message under this peer.
     */
    private final String peer;
    private final TIMConversation conversation;

    public ChatService(String peer, TIMConversationType type) {
        this.peer = peer;
        // Looked up once per instance, and every send from this instance goes through it.
        this.conversation = TIMManager.getInstance().getConversation(type, peer);
    }

    public void sendMessage(final ChatMessage message, final ReqCallback<ChatMessage> callback) {
        TIMMessage msg = new TIMMessage();
        // Any subclass other than TextMessage takes the custom-element branch.
        if (message instanceof TextMessage) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(message.getDesc());
            msg.addElement(elem);
        } else {
            TIMCustomElem elem = new TIMCustomElem();
            // fromTIMMessage decodes with the same charset, so the desc text survives the round
            // trip.
            elem.setData(message.getDesc().getBytes(StandardCharsets.UTF_8));
            elem.setDesc(message.getSummary());
            msg.addElement(elem);
        }
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // On failure nothing is saved, and the IM error code and text are passed on
                // unchanged.
                callback.onFail(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                // Filled before saving, so the stored copy and the object given to the callback
                // both carry the server's ids and timestamp.
                fill(message, sent);
                message.save(peer, true);
                callback.onSuccess(message);
            }
        });
    }

    /** The app's message for a received IM message; null for the kinds the app does not show. */
    public static ChatMessage fromTIMMessage(TIMMessage msg) {
        // Returning null here keeps getElement(0) from being called on an empty message.
        if (msg.getElementCount() == 0) {
            return null;
        }
        // Only the first element is read; any further elements are ignored.
        TIMElem elem = msg.getElement(0);
        ChatMessage message;
        if (elem instanceof TIMTextElem) {
            message = new TextMessage(((TIMTextElem) elem).getText());
        } else if (elem instanceof TIMCustomElem) {
            // The data bytes become the new message's content; the element's desc (the summary on
            // send) is not read.
            message = new CustomMessage(new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8));
        } else {
            return null;
        }
        fill(message, msg);
        return message;
    }

    /**
     * Copies the sender, msgId, rand, seq and timestamp from the IM message onto the app message.
     */
    private static void fill(ChatMessage message, TIMMessage msg) {
        message.sender = msg.getSender();
        message.msgId = msg.getMsgId();
        message.rand = msg.getRand();
        message.seq = msg.getSeq();
        message.timestamp = msg.timestamp();
    }
}
