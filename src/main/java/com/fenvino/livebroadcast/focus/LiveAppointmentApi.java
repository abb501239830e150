package com.fenvino.livebroadcast.focus;

/** Holds the callback that the observers of booking or cancelling a live report to. */
public class LiveAppointmentApi {

    public interface LiveAppointmentCallback {
        void onError();
    }
}
