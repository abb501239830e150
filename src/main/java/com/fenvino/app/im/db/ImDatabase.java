package com.fenvino.app.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's IM store on SQLite: the accounts (account_info) and groups (group_info) that chat rows
 * show, with the columns ImAccount and ImGroup name.
 */
public class ImDatabase extends SQLiteOpenHelper {

    public ImDatabase(Context context) {
        super(context, "im_store.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE account_info (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT UNIQUE,"
                + " nike_name TEXT, header_url TEXT, indentity_url TEXT, school TEXT)");
        db.execSQL("CREATE TABLE group_info (id INTEGER PRIMARY KEY AUTOINCREMENT, group_id TEXT UNIQUE,"
                + " group_name TEXT, header_url TEXT, remind TEXT, is_top TEXT, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
