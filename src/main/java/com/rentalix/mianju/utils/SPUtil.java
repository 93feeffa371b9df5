/*
 * Wraps one private SharedPreferences file by name and keeps the app's system settings on top of
 * it. Each static helper builds a new SPUtil for its file, and every write uses apply(), so the
 * value is in memory at once and reaches disk in the background. readSystemSettingSP picks a
 * default by key, so an unset setting reads as on, or as the default audio mode and route.
 */
package com.rentalix.mianju.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.rentalix.mianju.app.MiChatApplication;

/**
 * SharedPreferences of one named file, plus the app's system settings (notification sound and
 * vibration, call audio routing) kept in the "systemsetting" file.
 */
public class SPUtil {

    public static final String NEW_MESSAGE_VOICE = "new_message_voice";
    public static final String NEW_MESSAGE_VIRBRATOR = "new_message_virbrator";
    public static final String NEW_CALL_VOICE = "new_call_voice";
    public static final String NEW_CALL_VIRBRATOR = "new_call_virbrator";
    public static final String SPEAKAUDIOMODECONFTYPE = "speak_audio_mode_conf_type";
    public static final String SPEAKAUDIOROUTE = "speak_audio_route";
    public static final String INSIDEAUDIOMODECONFTYPE = "inside_audio_mode_conf_type";
    public static final String INSIDEAUDIOROUTE = "inside_audio_route";

    private static final String SYSTEM_SETTING = "systemsetting";
    private static final String IS_FRIST = "isfrist";

    private final SharedPreferences sp;

    public SPUtil(String name) {
        sp = MiChatApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // An absent key reads as "", not null.
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void put(String key, String value) {
        // apply() reports no failure; a read straight afterwards already sees the new value
        // because the in-memory map is updated first.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * The sound and vibration switches are on (1) until turned off; call audio uses the
     * communication mode and the speakerphone flag (route 0) until set otherwise.
     */
    public static int readSystemSettingSP(String key) {
        // For example, an unset NEW_CALL_VOICE reads 1 (on), an unset SPEAKAUDIOROUTE reads 0, and
        // an unset INSIDEAUDIOMODECONFTYPE reads AudioManager.MODE_IN_COMMUNICATION; any key not
        // named here also falls to 1.
        int defValue;
        if (SPEAKAUDIOMODECONFTYPE.equals(key) || INSIDEAUDIOMODECONFTYPE.equals(key)) {
            defValue = AudioManager.MODE_IN_COMMUNICATION;
        } else if (SPEAKAUDIOROUTE.equals(key) || INSIDEAUDIOROUTE.equals(key)) {
            defValue = 0;
        } else {
            defValue = 1;
        }
        // A stored value always wins over the default; a key stored with a non-int type makes
        // getInt throw ClassCastException.
        return new SPUtil(SYSTEM_SETTING).getInt(key, defValue);
    }

    public static void writeSystemSettingSP(String key, int value) {
        new SPUtil(SYSTEM_SETTING).put(key, value);
    }

    public static void writeIsFristSP(String key, boolean value) {
        // Booleans go to their own file named by IS_FRIST, apart from the system settings, so
        // their key names can't clash with those.
        new SPUtil(IS_FRIST).sp.edit().putBoolean(key, value).apply();
    }
}
