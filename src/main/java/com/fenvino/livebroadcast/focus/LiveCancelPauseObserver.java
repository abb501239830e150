/*
 * Handles the response to the request that onType names fenvino_service_live_live_cancalPauseLive,
 * whose payload is a LiveRoomEntity. onNext runs the base handling, then TokenManager.dealStatus,
 * giving the DealStatusCallback both the response and this observer. A thrown error reaches the
 * base class first, then the optional LiveControlCallback shared with LivePauseObserver.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class LiveCancelPauseObserver extends MylObserver<LiveRoomEntity, MRequest> {

    final Context context; final LiveControlApi.LiveControlCallback callback; final String liveId;

    LiveCancelPauseObserver(Context context, LiveControlApi.LiveControlCallback callback, String liveId) {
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

        TokenManager.INSTANCE.dealStatus(o, context, new DealStatusCallback<LiveRoomEntity>(o, this) {
        });
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_live_live_cancalPauseLive");
    }
}
