package com.fenvino.livebroadcast.focus;

/** Holds the callback that the observers of a user's living room info report to. */
public class RoomInfoApi {

    public interface RoomInfoCallback {
        void onError();
    }
}
