package com.rentalix.mianju.new_message_db;

import android.database.sqlite.SQLiteDatabase;

import com.rentalix.mianju.app.MiChatApplication;

/**
 * Shared pieces of the message database: the gap that earns a message a time label, and the
 * opened im_message.db of the running application.
 */
public class MessageDBUtils {

    /** Seconds between two messages after which the later one shows its time. */
    public static long hasTime = 5 * 60;

    private static DBHelper helper;
    /**
     * Kept only to compare identity with the current application.
     */
    private static Object helperContext;

    /**
     * The writable database of the current application (reopened when the application
     * changes, as between tests).
     */
    public static synchronized SQLiteDatabase getDatabase() {
        // The method is synchronized, so concurrent first calls create only one helper.
        MiChatApplication context = MiChatApplication.getContext();
        // A different application instance gets a fresh helper for its own context.
        if (helper == null || helperContext != context) {
            helper = new DBHelper(context);
            helperContext = context;
        }
        return helper.getWritableDatabase();
    }
}
