/*
 * Stores and reads RecoderEntity configs as Gson JSON text in video_config, one row for each
 * insert.
 */
package com.fenvino.android.data.source.local.room;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenvino.android.entity.RecoderEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** The stored video recording configs, each kept as the JSON of the config the server sent. */
public class VideoconfigDao {
    private final AppDatabase database;

    VideoconfigDao(AppDatabase database) {
        this.database = database;
    }

    public void insert(RecoderEntity entity) {
        ContentValues values = new ContentValues();
        // Each insert adds a new row, so earlier configs are kept rather than replaced.
        values.put("config", new Gson().toJson(entity));
        database.getWritableDatabase().insert("video_config", null, values);
    }

    public List<RecoderEntity> getAll() {
        List<RecoderEntity> all = new ArrayList<>();
        // Rows come back ordered by id, which is insertion order because the ids autoincrement.
        // Try-with-resources closes the cursor even if parsing throws.
        try (Cursor c = database.getReadableDatabase().query("video_config", new String[]{"config"}, null, null, null, null, "id")) {
            while (c.moveToNext()) all.add(new Gson().fromJson(c.getString(0), RecoderEntity.class));
        }
        return all;
    }
}
