/*
 * Handles the exit-live-room response for the room in liveId, using the same RoomJoinCallback type
 * as JoinRoomObserver. The payload is an untyped Object. onNext runs the base handling, then
 * TokenManager.dealStatus with a DealStatusCallback built from this observer alone. A thrown error
 * reaches the base class and then the callback, if set.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ExitRoomObserver extends MylObserver<Object, MRequest> {

    final Context context; final RoomJoinApi.RoomJoinCallback callback; final String liveId;

    ExitRoomObserver(Context context, RoomJoinApi.RoomJoinCallback callback, String liveId) {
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
    public void onNext(MbaseResponse<Object> o) {
        super.onNext(o);

        TokenManager.INSTANCE.dealStatus(o, context, new DealStatusCallback<Object>(this) {
        });
    }


    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_live_live_exitLiveRoom");
    }
}
