/*
 * Sends the audience's join or leave request for a room to the live service and hands the reply to
 * an observer built from the caller's context, callback and room id. Each request runs on the io
 * scheduler and its reply is delivered on the main thread, so the observer may touch views.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.data.source.http.service.LiveApi;
import com.fenvino.android.entity.LiveRoomEntity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.RetrofitClient;

/**
 * Joins and leaves a live room as its audience; JoinRoomObserver and ExitRoomObserver handle the
 * replies and report to the RoomJoinCallback.
 */
public class RoomJoinApi {

    public void joinRoom(Context context, String roomId, RoomJoinCallback callback) {
        // The map starts from getBaseData for this op's name, and roomId is the only field this
        // method adds; exitRoom builds its map the same way for the exit op.
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_live_live_joinLiveRoom");
        map.put("roomId", roomId);
        RetrofitClient.getInstance().create(LiveApi.class).fenvino_service_live_live_joinLiveRoom(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JoinRoomObserver(context, callback, roomId));
    }

    public void exitRoom(Context context, String roomId, RoomJoinCallback callback) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_live_live_exitLiveRoom");
        map.put("roomId", roomId);
        RetrofitClient.getInstance().create(LiveApi.class).fenvino_service_live_live_exitLiveRoom(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExitRoomObserver(context, callback, roomId));
    }

    /**
     * onJoined has an empty default, so a caller that only leaves a room needs to implement just
     * onError.
     */
    public interface RoomJoinCallback {
        void onError();

        /** The room joined, as the server holds it. */
        default void onJoined(LiveRoomEntity room) {
        }
    }
}
