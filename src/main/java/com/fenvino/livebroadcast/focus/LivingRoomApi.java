/*
 * Sends the user id to the living-room query endpoint on an IO thread. The main-thread reply goes
 * to RoomInfoObserver along with the callback and the user id. Nothing is returned to the caller.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.data.source.http.service.LiveApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.RetrofitClient;

/** Asks whether a user still has a live room open; RoomInfoObserver reports to the Callback. */
public class LivingRoomApi {

    /**
     * Adds no methods, so any implementation only has to meet RoomInfoApi.RoomInfoCallback.
     */
    public interface Callback extends RoomInfoApi.RoomInfoCallback {
    }

    public void getUserLivingRoomInfo(Context context, String userId, Callback callback) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_live_live_getUserLivingRoomInfo");
        map.put("userId", userId);
        RetrofitClient.getInstance().create(LiveApi.class).fenvino_service_live_live_getUserLivingRoomInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RoomInfoObserver(context, callback, userId));
    }
}
