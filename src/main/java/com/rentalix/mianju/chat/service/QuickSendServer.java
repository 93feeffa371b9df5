/*
 * Each start command builds a JSON gift payload from the intent's extras and wraps it in a
 * CustomMessage of kind ACTION_GIFT. A new ChatService then sends it on the C2C conversation with
 * the SERVICE_USER_ID user. Both outcomes call stopSelf(startId), which stops the service only if
 * no later start has arrived, so sends that overlap are not cut short.
 */
package com.rentalix.mianju.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.rentalix.mianju.chat.entity.ChatMessage;
import com.rentalix.mianju.chat.entity.CustomMessage;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.utils.SendGiftUtil;
import com.tencent.TIMConversationType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the custom IM message of a gift (url, count, id, name, animation kind and the sending
 * screen's type) to the user of SERVICE_USER_ID, in the background; it stops when the last send
 * has finished.
 */
public class QuickSendServer extends Service {

    /**
     * Aliases of SendGiftUtil's keys, so callers can build the intent with either class's names.
     */
    public static final String QUICK_SEND_TYPE = SendGiftUtil.QUICK_SEND_TYPE;
    public static final String QUICK_SEND_CUSTOM_GIFT_URL = SendGiftUtil.QUICK_SEND_CUSTOM_GIFT_URL;
    public static final String QUICK_SEND_CUSTOM_GIFT_NUM = SendGiftUtil.QUICK_SEND_CUSTOM_GIFT_NUM;
    public static final String QUICK_SEND_CUSTOM_GIFT_ID = SendGiftUtil.QUICK_SEND_CUSTOM_GIFT_ID;
    public static final String QUICK_SEND_CUSTOM_GIFT_NAME = SendGiftUtil.QUICK_SEND_CUSTOM_GIFT_NAME;
    public static final String QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE = SendGiftUtil.QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE;
    public static final String SERVICE_USER_ID = SendGiftUtil.SERVICE_USER_ID;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        JSONObject gift = new JSONObject();
        try {
            // A missing int extra falls back to type 0 and num 1. A missing string extra gives
            // null, and org.json's put with a null value leaves that key out of the payload.
            gift.put("type", intent.getIntExtra(QUICK_SEND_TYPE, 0));
            gift.put("url", intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_URL));
            gift.put("num", intent.getIntExtra(QUICK_SEND_CUSTOM_GIFT_NUM, 1));
            gift.put("id", intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_ID));
            gift.put("name", intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_NAME));
            gift.put("anim_type", intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE));
        } catch (JSONException e) {
            // Rethrown unchecked because onStartCommand cannot declare JSONException.
            throw new IllegalArgumentException(e);
        }
        new ChatService(intent.getStringExtra(SERVICE_USER_ID), TIMConversationType.C2C)
                .sendMessage(new CustomMessage(CustomMessage.ACTION_GIFT, gift.toString()), new ReqCallback<ChatMessage>() {
                    @Override
                    public void onSuccess(ChatMessage data) {
                        stopSelf(startId);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        stopSelf(startId);
                    }
                });
        // Not restarted after the process is killed, so a gift that was not yet sent is not
        // retried.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
