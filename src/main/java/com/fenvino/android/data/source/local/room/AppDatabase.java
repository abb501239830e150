/*
 * Holds one shared SQLiteOpenHelper for the file app.db at version 1 and creates the video_config
 * table the first time the file is opened. getDatabase hands out the shared instance, and
 * VideoconfigDao builds a DAO over it.
 */
package com.fenvino.android.data.source.local.room;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's local database on SQLite: the video recording config the server sent (video_config). */
public class AppDatabase extends SQLiteOpenHelper {
    private static AppDatabase instance;
    private final Context context;

    private AppDatabase(Context context) {
        super(context, "app.db", null, 1);
        this.context = context;
    }

    public static synchronized AppDatabase getDatabase(Context context) {
        Context app = context.getApplicationContext();
        // The instance is tied to the application context: a call that brings a different
        // application context replaces it.
        if (instance == null || instance.context != app) instance = new AppDatabase(app);
        return instance;
    }

    public VideoconfigDao VideoconfigDao() {
        // Each call returns a new DAO, and every DAO uses this same helper.
        return new VideoconfigDao(this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE video_config (id INTEGER PRIMARY KEY AUTOINCREMENT, config TEXT)");
    }

    /**
     * Nothing runs at version 1. If the version is raised, this empty body leaves the existing
     * table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
