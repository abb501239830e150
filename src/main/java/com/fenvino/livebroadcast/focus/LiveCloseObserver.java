/*
 * Handles the response to the close-live request, which onType names
 * fenvino_service_live_live_closeLive. It carries no callback, so a thrown error reaches only the
 * base class. Although the payload is typed as LiveRoomEntity, the DealStatusCallback is built
 * from this observer alone, without the response, after the base onNext runs.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class LiveCloseObserver extends MylObserver<LiveRoomEntity, MRequest> {


    final Context context; final String liveId;

    LiveCloseObserver(Context context, String liveId) {
        this.context = context;
        this.liveId = liveId;

    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
    }

    @Override
    public void onNext(MbaseResponse<LiveRoomEntity> o) {
        super.onNext(o);

        TokenManager.INSTANCE.dealStatus(o, context, new DealStatusCallback<LiveRoomEntity>(this) {
        });
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_live_live_closeLive");
    }
}
