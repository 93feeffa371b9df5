/*
 * Stand-in for com.raizlabs.android.dbflow.structure.BaseModel of DBFlow (not served on Maven
 * Central): the base class of a table row. The app's rows declare no table, so save() keeps each
 * row as its Gson JSON in a table named after the row's class, in FlowManager's database.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {
    /** Inserts this row; true when it was written. */
    public boolean save() {
        SQLiteDatabase db = FlowManager.getWritableDatabase();
        String table = "\"" + getClass().getSimpleName() + "\"";
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        ContentValues values = new ContentValues();
        values.put("json", new Gson().toJson(this));
        // Always inserts; DBFlow's save updates a row already stored.
        return db.insert(table, null, values) != -1;
    }
}
