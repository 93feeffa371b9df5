/*
 * Checks DBHelper's schema versions. A database left at version 1 with only a minimal conversation
 * table is upgraded to version 2 and gains the userid index. A database DBHelper creates fresh
 * starts at version 2 without that index.
 */
package com.rentalix.mianju.new_message_db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rentalix.mianju.app.MiChatApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * Counts sqlite_master entries of type index named userid, which gives 0 or 1.
     */
    private static int userIdIndexes(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index' AND name = 'userid'", null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void aVersionOneDatabaseGetsTheConversationIndexOnUpgrade() {
        // Creates the database file directly, outside DBHelper, and marks it version 1, so
        // DBHelper finds an older version and runs its upgrade.
        SQLiteDatabase old = MiChatApplication.getContext().openOrCreateDatabase(DBHelper.DATABASE_NAME, 0, null);
        old.execSQL("CREATE TABLE " + ConversionDB.CONVERSION_TABLE + " (_id INTEGER PRIMARY KEY, user_id TEXT)");
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new DBHelper(MiChatApplication.getContext()).getWritableDatabase();
        assertEquals(2, db.getVersion());
        assertEquals(1, userIdIndexes(db));
    }

    @Test
    public void aNewDatabaseStartsAtVersionTwoWithoutTheIndex() {
        // No file exists yet, so DBHelper creates the database rather than upgrading it.
        SQLiteDatabase db = new DBHelper(MiChatApplication.getContext()).getWritableDatabase();
        assertEquals(2, db.getVersion());
        assertEquals(0, userIdIndexes(db));
    }
}
