package com.fenvino.livebroadcast.focus;

/** Holds the callback that the observers of joining or leaving a live room report to. */
public class RoomJoinApi {

    public interface RoomJoinCallback {
        void onError();
    }
}
