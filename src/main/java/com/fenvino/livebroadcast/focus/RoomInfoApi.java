package com.fenvino.livebroadcast.focus;

import com.fenvino.android.entity.LivingRoomInfo;

/** Holds the callback that the observers of a user's living room info report to. */
public class RoomInfoApi {

    public interface RoomInfoCallback {
        void onSuccess(LivingRoomInfo info);

        void onError();
    }
}
