/*
 * Wraps a custom IM message whose content is a JSON text holding a userAction code and an
 * actionParam. An outgoing message builds that JSON from its two parts, while a received one keeps
 * the text as it came and only reads the code from it. getSummary maps the code to a bracketed
 * label, and getDesc returns the JSON that ChatMessage.save stores.
 */
package com.rentalix.mianju.chat.entity;

import com.rentalix.mianju.new_message_db.MessageBigType;
import com.rentalix.mianju.utils.JsonParse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A custom IM message: an action code and its parameter, carried as the JSON
 * {"userAction": code, "actionParam": text}. Its summary names its kind.
 */
public class CustomMessage extends ChatMessage {

    public static final String SUMMARY_SYSTEM_MSG = "[系统消息]";
    public static final String SUMMARY_XIAOMISHU_MSG = "[小秘书]";
    public static final String SUMMARY_VIDEO = "[视频通话]";
    public static final String SUMMARY_AUDIO = "[语音通话]";
    public static final String SUMMARY_GIFT = "[礼物]";
    public static final String SUMMARY_VOICE = "[语音]";
    public static final String SUMMARY_VIDEO_MESSAGE = "[视频]";

    /** Call records (sendCustomCallRecordUtils): a video call and a voice call. */
    public static final int ACTION_CALL_VIDEO = 1000;
    public static final int ACTION_CALL_AUDIO = 1001;
    public static final int ACTION_GIFT = 1002;
    public static final int ACTION_VOICE = 1003;
    public static final int ACTION_VIDEO = 1004;

    /**
     * Only getSummary reads this code.
     */
    private final int userAction;
    private final String data;

    public CustomMessage(int userAction, String actionParam) {
        this.userAction = userAction;
        JSONObject json = new JSONObject();
        try {
            json.put("userAction", userAction);
            // With org.json, putting a null actionParam removes the key, so the JSON then holds
            // only userAction.
            json.put("actionParam", actionParam);
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
        data = json.toString();
    }

    /** A received custom message: its JSON as sent. */
    public CustomMessage(String data) {
        this.data = data;
        // The text is kept as received whatever the parse yields; only the action code comes from
        // JsonParse.
        this.userAction = JsonParse.getUserAction(data);
    }

    @Override
    public String getSummary() {
        switch (userAction) {
            case ACTION_CALL_VIDEO:
                return SUMMARY_VIDEO;
            case ACTION_CALL_AUDIO:
                return SUMMARY_AUDIO;
            case ACTION_GIFT:
                return SUMMARY_GIFT;
            case ACTION_VOICE:
                return SUMMARY_VOICE;
            case ACTION_VIDEO:
                return SUMMARY_VIDEO_MESSAGE;
            default:
                // Any code outside 1000 to 1004, for example 1005, falls back to the
                // system-message label.
                return SUMMARY_SYSTEM_MSG;
        }
    }

    @Override
    public String getDesc() {
        return data;
    }

    @Override
    protected String getType() {
        return MessageBigType.messageCustom;
    }
}
