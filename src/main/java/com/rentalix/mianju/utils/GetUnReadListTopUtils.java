package com.rentalix.mianju.utils;

import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.new_message_db.ConversionDB;

/**
 * Brings a chat to the top of the conversation list when it is opened.
 */
public class GetUnReadListTopUtils {

    private static GetUnReadListTopUtils instance;

    /**
     * The instance holds no state, so which instance a caller gets does not matter.
     */
    public static GetUnReadListTopUtils getInstance() {
        if (instance == null) {
            instance = new GetUnReadListTopUtils();
        }
        return instance;
    }

    /** Puts the chat with userId first; callback (may be null) hears when it is done. */
    public void getUnReadTop(String userId, ReqCallback<String> callback) {
        // The time is passed in whole seconds, not milliseconds.
        ConversionDB.topConversation(userId, System.currentTimeMillis() / 1000);
        if (callback != null) {
            // The callback runs at once on the caller's thread, after the update call returns.
            callback.onSuccess(userId);
        }
    }
}
