package com.rentalix.mianju.chat;

import android.app.Activity;
import android.content.Intent;

import com.rentalix.mianju.chat.ui.activity.MiChatActivity;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;

/** Routes to the chat screens. */
public class ChatIntentManager {
    /** Opens the chat with the user in the extra "personal_info". */
    public static void navToMiChatActivity(Activity activity, OtherUserInfoReqParam userInfo) {
        // With a null default message the "default_msg" extra is left out entirely.
        navToMiChatActivity(activity, userInfo, null);
    }

    /** As above; defaultMsg (extra "default_msg") is a message the chat offers to send first. */
    public static void navToMiChatActivity(Activity activity, OtherUserInfoReqParam userInfo, String defaultMsg) {
        Intent intent = new Intent(activity, MiChatActivity.class);
        intent.putExtra("personal_info", userInfo);
        if (defaultMsg != null) {
            intent.putExtra("default_msg", defaultMsg);
        }
        // The caller is an Activity, so no new-task flag is needed to start the chat.
        activity.startActivity(intent);
    }
}
