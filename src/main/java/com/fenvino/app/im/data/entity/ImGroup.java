/*
 * Room entity for the group_info table, one row per group. remind, isTop and status are stored as
 * free text, so each flag holds whatever string callers write.
 */
package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Entity(tableName = "group_info")
public class ImGroup implements Serializable {

    /**
     * Row key that Room assigns on insert when aid is 0.
     */
    @Expose(deserialize = false, serialize = false)
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long aid;
    @ColumnInfo(name = "group_id")
    public String groupId;
    @ColumnInfo(name = "group_name")
    public String groupName;
    @ColumnInfo(name = "header_url")
    public String headerUrl;
    @ColumnInfo(name = "remind")
    public String remind;
    @ColumnInfo(name = "is_top")
    public String isTop;
    @ColumnInfo(name = "status")
    public String status;
}
