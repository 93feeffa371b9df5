package com.rentalix.mianju.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rentalix.mianju.home.params.OtherUserInfoEx;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.new_message_db.MessageDBUtils;

/**
 * Cache of other users' profiles (the JSON the user-info call answered), by user id, in the
 * message database.
 */
public class OtherUserInfoDB {

    public static final String TABLE = "other_user_info";

    /** One cached profile. */
    public static class OtherUserInfo {
        public String userid;
        public String json;
    }

    /**
     * Each access makes sure the table exists, so it is created on first use with no separate
     * setup step.
     */
    private static SQLiteDatabase db() {
        SQLiteDatabase db = MessageDBUtils.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (userid TEXT PRIMARY KEY, json TEXT)");
        return db;
    }

    /** Stores (or replaces) a user's profile JSON. */
    public static void saveOtherUserInfo(String userid, String json) {
        // A null id stores nothing, since userid is the primary key.
        if (userid == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("userid", userid);
        values.put("json", json);
        // CONFLICT_REPLACE overwrites any row with the same userid, so each user has at most one
        // row.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The cached profile, or null. */
    public static OtherUserInfo queryOtherUserInfo(String userid) {
        if (userid == null) {
            return null;
        }
        Cursor cursor = db().query(TABLE, new String[]{"userid", "json"}, "userid = ?", new String[]{userid},
                null, null, null);
        try {
            // No row gives null; the finally closes the cursor on every path.
            if (!cursor.moveToFirst()) {
                return null;
            }
            OtherUserInfo info = new OtherUserInfo();
            info.userid = cursor.getString(0);
            info.json = cursor.getString(1);
            return info;
        } finally {
            cursor.close();
        }
    }

    /** The cached profile read as OtherUserInfoReqParam, or null. */
    public static OtherUserInfoReqParam getOtherUserInfo(String userid) {
        return parse(userid, OtherUserInfoReqParam.class);
    }

    /** The cached name and head photo, or null. */
    public static OtherUserInfoEx getOtherUserInfoEx(String userid) {
        return parse(userid, OtherUserInfoEx.class);
    }

    /** Whether the cached profile says the signed-in user follows this user. */
    public static boolean isFollowFriend(String userid) {
        OtherUserInfoReqParam info = getOtherUserInfo(userid);
        // Only exactly "Y" counts; no cache, unreadable JSON or any other value all read as not
        // followed.
        return info != null && "Y".equals(info.isfollow);
    }

    /** Sets the follow flag ("Y" or "N") in the cached profile, if there is one. */
    public static void updateOtherUserInfoReqParamIsfollow(String userid, String isfollow) {
        OtherUserInfo info = queryOtherUserInfo(userid);
        if (info == null) {
            return;
        }
        try {
            // Edits the stored JSON directly, so fields the Java classes do not map are kept as
            // they were.
            JsonObject json = JsonParser.parseString(info.json).getAsJsonObject();
            json.addProperty("isfollow", isfollow);
            // Saved only when the cached JSON parsed as an object.
            saveOtherUserInfo(userid, json.toString());
        } catch (RuntimeException e) {
            // An unreadable cached profile is left as it is.
        }
    }

    private static <T> T parse(String userid, Class<T> type) {
        OtherUserInfo info = queryOtherUserInfo(userid);
        if (info == null || info.json == null) {
            return null;
        }
        try {
            // Unreadable JSON reads as no cache, so the caller gets null instead of an exception.
            return new Gson().fromJson(info.json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
