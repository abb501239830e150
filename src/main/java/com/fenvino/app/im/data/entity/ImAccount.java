/*
 * Room entity for the account_info table, one row per user profile with its display fields. It is
 * Serializable, so a row can pass through Java serialization.
 */
package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Entity(tableName = "account_info")
public class ImAccount implements Serializable {

    /**
     * Room assigns aid on insert when it is 0. Gson skips it only if the Gson instance honours
     * Expose.
     */
    @Expose(deserialize = false, serialize = false)
    @PrimaryKey(
            autoGenerate = true
    )
    @ColumnInfo(name = "id")
    public long aid;
    @ColumnInfo(name = "user_id")
    public String userId;
    @ColumnInfo(name = "nike_name")
    public String nikeName;
    @ColumnInfo(name = "header_url")
    public String headerUrl;
    @ColumnInfo(name = "indentity_url")
    public String indentityUrl;
    @ColumnInfo(name = "school")
    public String school;
}
