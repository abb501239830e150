/*
 * Two parallel requests that differ only in endpoint and observer. Each adds the room id to the
 * base parameters, runs on an IO thread and hands the main-thread reply, the callback and the room
 * id to its observer. Neither method changes local state, so the caller keeps its own paused flag.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.data.source.http.service.LiveApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.RetrofitClient;

/**
 * Pauses and resumes the anchor's own live; LivePauseObserver and LiveCancelPauseObserver handle
 * the replies and report a failure to the LiveControlCallback.
 */
public class LiveControlApi {

    /**
     * LiveAnchorActivity calls this after it has already stopped pushing.
     */
    public void pauseLive(Context context, String roomId, LiveControlCallback callback) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_live_live_pauseLive");
        map.put("roomId", roomId);
        RetrofitClient.getInstance().create(LiveApi.class).fenvino_service_live_live_pauseLive(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LivePauseObserver(context, callback, roomId));
    }

    /**
     * LiveAnchorActivity calls this after it has already restarted pushing.
     */
    public void cancelPauseLive(Context context, String roomId, LiveControlCallback callback) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_live_live_cancalPauseLive");
        map.put("roomId", roomId);
        RetrofitClient.getInstance().create(LiveApi.class).fenvino_service_live_live_cancalPauseLive(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveCancelPauseObserver(context, callback, roomId));
    }

    /**
     * Only failure is reported, so success needs no handling from a caller.
     */
    public interface LiveControlCallback {
        void onError();
    }
}
