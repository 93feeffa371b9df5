package com.rentalix.mianju.login;

import android.content.Context;

import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.login.entity.UserSession;

/**
 * Forgets the signed-in account on this device, so that the next start signs in afresh.
 */
public class LoginConfigUtils {

    /** Clears the kept session and the cached server data of the account (its "my page" among them). */
    public static void clearAllData() {
        // These setters change memory only. saveSession below writes them out. savePassword writes
        // at once.
        UserSession.setUserid("");
        UserSession.setUsersig("");
        UserSession.setUserSex("");
        UserSession.setSelfHeadpho("");
        UserSession.savePassword("");
        UserSession.saveSession();
        // Clears every key of the michat_systemsetting file.
        MiChatApplication.getContext().getSharedPreferences("michat_systemsetting", Context.MODE_PRIVATE)
                .edit().clear().apply();
        AppConstants.SELF_ID = null;
        AppConstants.SELF_PASSWORD = null;
        AppConstants.SELF_NICKNAME = null;
        AppConstants.SELF_HEAD_URL = null;
        // The sex is reset to an empty string, while the other values become null.
        AppConstants.SELF_SEX = "";
    }
}
