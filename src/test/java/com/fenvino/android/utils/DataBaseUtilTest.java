/*
 * Creates two SQLite databases in the application's private storage, then checks that
 * clearDataBase leaves the context listing no databases at all.
 */
package com.fenvino.android.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.fenvino.android.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class DataBaseUtilTest {

    @Test
    public void logoutWipesEveryLocalDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        // AppUtils is initialised with the same application whose databases the test then
        // inspects.
        AppUtils.init(context);
        for (String name : new String[]{"emoji.db", "im.db"}) {
            SQLiteDatabase db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE t (v TEXT)");
            db.close();
        }
        assertEquals(true, context.databaseList().length >= 2);
        DataBaseUtil.clearDataBase();
        assertEquals(0, context.databaseList().length);
    }
}
