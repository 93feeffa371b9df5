/*
 * Opens im_message.db at schema version 2; onCreate only logs and creates nothing.
 */
package com.rentalix.mianju.new_message_db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "im_message.db";

    private static final int DATABASE_VERSION = 2;

    /**
     * getClass() gives the runtime class, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    public DBHelper(Context context) {
        //CursorFactory设置为null,使用默认值
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "db onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "db onUpgrade");
        // Only an upgrade from version 1 adds the user_id index on the conversation table; any
        // other old version runs nothing.
        if (oldVersion == 1) {
            db.execSQL("CREATE INDEX userid ON " + ConversionDB.CONVERSION_TABLE + " (user_id)");
        }
    }
}
