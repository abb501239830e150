/*
 * Describes one live room by id, topic, chat group id, cover and display mode, plus the anchor's
 * user id, which is declared after the other accessors. Being Serializable, it can be stored
 * whole, and LivingRoomInfo holds one as its livingRoomInfo field.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

/** A live room as the server lists it: id, topic, IM group, cover and display mode. */
public class LiveRoomEntity implements Serializable {
    private String roomId;
    private String roomTopic;
    /**
     * The chat group id is a value separate from roomId; the class never derives one from the
     * other, so each must be set on its own.
     */
    private String groupId;
    private String cover;
    /**
     * Display mode is free text; this class defines no allowed values and applies no default.
     */
    private String displayMode;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomTopic() {
        return roomTopic;
    }

    public void setRoomTopic(String roomTopic) {
        this.roomTopic = roomTopic;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    /** The anchor's user id. */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
