package com.rentalix.mianju.app.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in one SharedPreferences file; the type of the value (or of the default on
 * reading) picks how it is stored.
 */
public class ShareUtil {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only Boolean and Integer keep their type. Any other value is stored as its toString, and
     * null is stored as a null string, which removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply changes the in-memory values at once and writes to disk later, so a get right
        // after sees the new value.
        editor.apply();
    }

    /** The value under key, of the type of defaultValue, or defaultValue when there is none. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        // With any other default the value is read as a String; a key stored with a different type
        // throws ClassCastException.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
