/*
 * Handles the join-live-room response, which carries a LiveRoomEntity. onNext runs the base
 * handling, may rewrite the status, and only then calls dealStatus, so TokenManager sees the
 * rewritten value. A thrown error reaches the base class and then the optional RoomJoinCallback.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class JoinRoomObserver extends MylObserver<LiveRoomEntity, MRequest> {

    final Context context; final RoomJoinApi.RoomJoinCallback callback; final String liveId;

    JoinRoomObserver(Context context, RoomJoinApi.RoomJoinCallback callback, String liveId) {
        this.context = context;
        this.callback = callback;
        this.liveId = liveId;

    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        if(this.callback!=null){
            this.callback.onError();
        }
    }

    @Override
    public void onNext(MbaseResponse<LiveRoomEntity> o) {
        super.onNext(o);

        // A status of "1" that still carries room data is handled as success
        if(o != null && o.getData() != null && "1".equals(o.getStatus())){
            o.setStatus("0");
        }

        // Uses the longer dealStatus overload with false, 0 and two trailing false arguments,
        // unlike the short form in the other observers; the DealStatusCallback gets both the
        // response and this observer.
        TokenManager.INSTANCE.dealStatus(o, context,false, 0, new DealStatusCallback<LiveRoomEntity>(o, this) {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onJoined(o.getData());
            }
        },false,false);
    }


    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_live_live_joinLiveRoom");
    }
}
