/*
 * Sends one close request for a room id, built on the base parameters for the close endpoint. The
 * call runs on an IO thread and the reply is handled on the main thread. The caller gets nothing
 * back, and LiveAnchorActivity finishes without waiting.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.data.source.http.service.LiveApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.RetrofitClient;

/** Closes a live room that was left open; LiveCloseObserver handles the reply. */
public class LiveCloseRoomApi {

    /**
     * The observer also receives the context and the room id.
     */
    public void closeLiveStream(Context context, String roomId) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_live_live_closeLive");
        map.put("roomId", roomId);
        RetrofitClient.getInstance().create(LiveApi.class).fenvino_service_live_live_closeLive(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveCloseObserver(context, roomId));
    }
}
