package com.fenvino.livebroadcast.focus;

/** Holds the callback that the observers of pausing or resuming a live report to. */
public class LiveControlApi {

    public interface LiveControlCallback {
        void onError();
    }
}
