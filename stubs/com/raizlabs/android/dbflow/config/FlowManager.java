/*
 * Stand-in for com.raizlabs.android.dbflow.config.FlowManager of DBFlow (not served on Maven
 * Central): holds the database that BaseModel rows are saved in, "dbflow.db" in the app's files.
 * Without init(Context) it uses the running application.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FlowManager {
    public static final String DATABASE_NAME = "dbflow.db";
    private static Context context;
    private static SQLiteOpenHelper helper;

    private FlowManager() {
    }

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        helper = null;
    }

    public static synchronized SQLiteDatabase getWritableDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(getContext(), DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static synchronized Context getContext() {
        // Before init this stub finds the running application by reflection. DBFlow's FlowManager
        // throws an IllegalStateException when it was never initialised.
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("FlowManager.init(Context) was not called", e);
            }
        }
        return context;
    }
}
