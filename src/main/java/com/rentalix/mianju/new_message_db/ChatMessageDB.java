/*
 * Writes one chat message into a per-peer SQLite table of the shared message database, creating
 * that table on demand with a fixed column layout. insertRecord gets the database from
 * MessageDBUtils and quotes the table name taken from the bean. It runs CREATE TABLE IF NOT EXISTS
 * with columns(), then copies every bean field into ContentValues under the same column names.
 * After the insert it writes the new row id back onto the bean.
 */
package com.rentalix.mianju.new_message_db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * The stored messages: one table per peer user, named tableNamePrefix + user id. VoicePrefix and
 * VideoPrefix are the file endings appended to a message's voice or video path.
 */
public class ChatMessageDB {

    public static final String tableNamePrefix = "chat_msg_";
    public static final String VoicePrefix = ".amr";
    public static final String VideoPrefix = ".mp4";

    /**
     * Column list shared by every per-peer table. Adding a field here also needs a matching put in
     * insertRecord, and tables that already exist keep their old layout because CREATE TABLE IF
     * NOT EXISTS never alters them.
     */
    private static String columns() {
        return "_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_type TEXT, user_id TEXT, msg_id TEXT, "
                + "msg_rand INTEGER, msg_seq INTEGER, msg_timestamp INTEGER, summary TEXT, desrc TEXT, "
                + "desrc_ext TEXT, charge REAL, status INTEGER, isSelf INTEGER, read INTEGER, "
                + "peer_read INTEGER, image_thumb_path TEXT, image_large_path TEXT, imagelocal_path TEXT, "
                + "voice_path TEXT, voice_duration INTEGER, video_preview TEXT, video_path TEXT, "
                + "video_duration INTEGER, custom_int INTEGER, custom_string TEXT, custom_ext1 INTEGER, "
                + "custom_ext2 INTEGER, custom_ext3 INTEGER, custom_ext4 TEXT, custom_ext5 TEXT, "
                + "custom_ext6 TEXT, object_data BLOB";
    }

    /** The quoted table name of a peer's messages. */
    private static String table(MessageBean bean) {
        // Each embedded double quote is doubled and the whole name is wrapped in quotes, so a name
        // such as a"b becomes "a""b" and stays one SQL identifier.
        return "\"" + bean.getTableFullName().replace("\"", "\"\"") + "\"";
    }

    /**
     * Stores a message in its peer's table (made on first use) and returns its row id, -1 if it
     * was not stored.
     */
    public static long insertRecord(MessageBean bean) {
        SQLiteDatabase db = MessageDBUtils.getDatabase();
        String table = table(bean);
        // Runs before every insert, so the first message with a peer creates its table and later
        // calls do nothing.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns() + ")");
        ContentValues v = new ContentValues();
        v.put("msg_type", bean.msg_type);
        v.put("user_id", bean.user_id);
        v.put("msg_id", bean.msg_id);
        v.put("msg_rand", bean.msg_rand);
        v.put("msg_seq", bean.msg_seq);
        v.put("msg_timestamp", bean.msg_timestamp);
        v.put("summary", bean.summary);
        v.put("desrc", bean.desrc);
        v.put("desrc_ext", bean.desrc_ext);
        v.put("charge", bean.charge);
        v.put("status", bean.status);
        v.put("isSelf", bean.isSelf);
        v.put("read", bean.read);
        v.put("peer_read", bean.peer_read);
        v.put("image_thumb_path", bean.image_thumb_path);
        v.put("image_large_path", bean.image_large_path);
        v.put("imagelocal_path", bean.imagelocal_path);
        v.put("voice_path", bean.voice_path);
        v.put("voice_duration", bean.voice_duration);
        v.put("video_preview", bean.video_preview);
        v.put("video_path", bean.video_path);
        v.put("video_duration", bean.video_duration);
        v.put("custom_int", bean.custom_int);
        v.put("custom_string", bean.custom_string);
        v.put("custom_ext1", bean.custom_ext1);
        v.put("custom_ext2", bean.custom_ext2);
        v.put("custom_ext3", bean.custom_ext3);
        v.put("custom_ext4", bean.custom_ext4);
        v.put("custom_ext5", bean.custom_ext5);
        v.put("custom_ext6", bean.custom_ext6);
        v.put("object_data", bean.ObjectData);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing; the bean's _id is set
        // only on success, so a failed insert leaves it as it was.
        long id = db.insert(table, null, v);
        if (id != -1) {
            bean.set_id(id);
        }
        return id;
    }
}
