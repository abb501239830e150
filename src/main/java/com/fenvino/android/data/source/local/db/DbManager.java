package com.fenvino.android.data.source.local.db;

import com.fenvino.android.data.source.local.room.AppDatabase;

import me.fenvino.android.utils.AppUtils;

/**
 * The app's local database as the session sees it: a login or logout closes it, and the next
 * use opens it again for the user now logged in.
 */
public class DbManager {

    public static void closeDb() {
        AppDatabase.getDatabase(AppUtils.getContext()).close();
    }
}
