/*
 * Keeps one conversation row per peer in conversion_table and reads the rows back as
 * ConversionBean objects. Every access goes through db(), which re-runs CREATE TABLE IF NOT
 * EXISTS, so no method depends on a prior setup call. insertEx records the newest message and sums
 * unread counts, topConversation only moves a row by rewriting its timestamp, and
 * updataConversionExt3 refreshes the stored name and profile JSON. queryAllRecord sorts by
 * timestamp, so the last timestamp written decides a row's place in the list.
 */
package com.rentalix.mianju.new_message_db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.rentalix.mianju.home.params.OtherUserInfoEx;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list: one row per peer user, newest first. msg_ext3 holds the peer's name and
 * head photo as OtherUserInfoEx JSON.
 */
public class ConversionDB {

    public static final String CONVERSION_TABLE = "conversion_table";

    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + CONVERSION_TABLE + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "msg_type TEXT, msg_id TEXT, rand INTEGER, user_id TEXT, user_nickname TEXT, "
            + "msg_seq INTEGER, msg_timestamp INTEGER, msg_summary TEXT, msg_desrc TEXT, "
            + "un_read_num INTEGER, msg_ext1 INTEGER, msg_ext2 TEXT, msg_ext3 TEXT)";

    /**
     * The statement costs little when the table already exists, since IF NOT EXISTS turns it into
     * a no-op.
     */
    private static SQLiteDatabase db() {
        SQLiteDatabase db = MessageDBUtils.getDatabase();
        db.execSQL(CREATE_TABLE);
        return db;
    }

    /** All conversations, the most recent first. */
    public static List<ConversionBean> queryAllRecord() {
        List<ConversionBean> list = new ArrayList<>();
        // Ties on msg_timestamp fall back to _id descending, so of two rows with the same time the
        // one inserted later comes first.
        Cursor cursor = db().query(CONVERSION_TABLE, null, null, null, null, null, "msg_timestamp DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Saves the latest message of a conversation: updates the peer's row, adding its unread
     * count, or inserts one. The peer's stored name and profile are kept.
     */
    public static void insertEx(ConversionBean bean) {
        SQLiteDatabase db = db();
        ContentValues values = new ContentValues();
        values.put("msg_type", bean.msg_type);
        values.put("msg_id", bean.msg_id);
        values.put("rand", bean.rand);
        values.put("user_id", bean.user_id);
        values.put("msg_seq", bean.msg_seq);
        values.put("msg_timestamp", bean.msg_timestamp);
        values.put("msg_summary", bean.msg_summary);
        values.put("msg_desrc", bean.msg_desrc);
        values.put("msg_ext1", bean.msg_ext1);
        // String.valueOf turns a null user_id into the text "null", so the lookup then matches
        // only rows whose user_id is that text.
        Cursor cursor = db.query(CONVERSION_TABLE, new String[]{"_id", "un_read_num"}, "user_id = ?",
                new String[]{String.valueOf(bean.user_id)}, null, null, null);
        try {
            // Only the first matching row is updated, chosen by its _id; other rows for the same
            // peer are left as they were.
            if (cursor.moveToFirst()) {
                // Unread counts add up: a stored 3 plus an incoming 2 becomes 5, and a bean with 0
                // leaves the count unchanged.
                values.put("un_read_num", cursor.getLong(1) + bean.un_read_num);
                // msg_ext2 is overwritten only when the new bean has one; user_nickname and
                // msg_ext3 are never touched on this path.
                if (bean.msg_ext2 != null) {
                    values.put("msg_ext2", bean.msg_ext2);
                }
                db.update(CONVERSION_TABLE, values, "_id = ?", new String[]{String.valueOf(cursor.getLong(0))});
                // Returning inside try still runs the finally block, so the cursor is closed
                // before the method leaves.
                return;
            }
        } finally {
            cursor.close();
        }
        // Only a new row takes the bean's nickname and profile JSON, and its unread count starts
        // at the bean's own count.
        values.put("user_nickname", bean.user_nickname);
        values.put("un_read_num", bean.un_read_num);
        values.put("msg_ext2", bean.msg_ext2);
        values.put("msg_ext3", bean.msg_ext3);
        db.insert(CONVERSION_TABLE, null, values);
    }

    /**
     * Puts the conversation with userId first in the list (its time becomes timestamp), adding an
     * empty one when there is none yet.
     */
    public static void topConversation(String userId, long timestamp) {
        SQLiteDatabase db = db();
        ContentValues values = new ContentValues();
        values.put("msg_timestamp", timestamp);
        // update returns how many rows changed, so 0 means the peer has no conversation yet; when
        // several rows share the user_id, all of them get the new time.
        if (db.update(CONVERSION_TABLE, values, "user_id = ?", new String[]{userId}) == 0) {
            // The new row carries only the user, the time, an empty summary and zero counts; its
            // message fields stay NULL until insertEx writes them.
            values.put("user_id", userId);
            values.put("msg_summary", "");
            values.put("un_read_num", 0);
            values.put("msg_ext1", 0);
            db.insert(CONVERSION_TABLE, null, values);
        }
    }

    /**
     * Refreshes the peer's name and profile (msg_ext3) on that user's conversation, if any.
     */
    public static void updataConversionExt3(OtherUserInfoReqParam info) {
        // Without an info object or a user id there is no row to match, so nothing is written.
        if (info == null || info.userid == null) {
            return;
        }
        OtherUserInfoEx ex = new OtherUserInfoEx();
        ex.nickname = info.nickname;
        ex.headpho = info.headpho;
        ContentValues values = new ContentValues();
        values.put("user_nickname", info.nickname);
        // The JSON holds only nickname and headpho. An update that matches no row changes nothing
        // and adds no conversation.
        values.put("msg_ext3", new Gson().toJson(ex));
        db().update(CONVERSION_TABLE, values, "user_id = ?", new String[]{info.userid});
    }

    /**
     * getColumnIndexOrThrow throws when a column is missing, so the table must keep every name
     * read here.
     */
    private static ConversionBean read(Cursor c) {
        ConversionBean bean = new ConversionBean();
        bean.set_id(c.getLong(c.getColumnIndexOrThrow("_id")));
        bean.msg_type = c.getString(c.getColumnIndexOrThrow("msg_type"));
        bean.msg_id = c.getString(c.getColumnIndexOrThrow("msg_id"));
        bean.rand = c.getLong(c.getColumnIndexOrThrow("rand"));
        bean.user_id = c.getString(c.getColumnIndexOrThrow("user_id"));
        bean.user_nickname = c.getString(c.getColumnIndexOrThrow("user_nickname"));
        bean.msg_seq = c.getLong(c.getColumnIndexOrThrow("msg_seq"));
        bean.msg_timestamp = c.getLong(c.getColumnIndexOrThrow("msg_timestamp"));
        bean.msg_summary = c.getString(c.getColumnIndexOrThrow("msg_summary"));
        bean.msg_desrc = c.getString(c.getColumnIndexOrThrow("msg_desrc"));
        bean.un_read_num = c.getLong(c.getColumnIndexOrThrow("un_read_num"));
        bean.msg_ext1 = c.getInt(c.getColumnIndexOrThrow("msg_ext1"));
        bean.msg_ext2 = c.getString(c.getColumnIndexOrThrow("msg_ext2"));
        bean.msg_ext3 = c.getString(c.getColumnIndexOrThrow("msg_ext3"));
        return bean;
    }
}
