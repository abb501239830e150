package com.fenvino.android.entity;

/** Whether the user still has a live room open, and which. */
public class LivingRoomInfo {
    private String hasLivingRoom;
    private LiveRoomEntity livingRoomInfo;

    public String getHasLivingRoom() {
        return hasLivingRoom;
    }

    public void setHasLivingRoom(String hasLivingRoom) {
        this.hasLivingRoom = hasLivingRoom;
    }

    public LiveRoomEntity getLivingRoomInfo() {
        return livingRoomInfo;
    }

    public void setLivingRoomInfo(LiveRoomEntity livingRoomInfo) {
        this.livingRoomInfo = livingRoomInfo;
    }
}
