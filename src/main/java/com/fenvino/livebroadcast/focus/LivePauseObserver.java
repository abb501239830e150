/*
 * Handles the response to the pause-live request, which onType names
 * fenvino_service_live_live_pauseLive, for the session in liveId. The payload is an untyped Object,
 * and the DealStatusCallback receives only this observer after the base onNext runs. A thrown
 * error is handed to the base class, then reported to the LiveControlCallback as a bare onError
 * call when one was supplied.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class LivePauseObserver extends MylObserver<Object, MRequest> {

    final Context context; final LiveControlApi.LiveControlCallback callback; final String liveId;

    LivePauseObserver(Context context, LiveControlApi.LiveControlCallback callback, String liveId) {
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
        return new MRequest("fenvino_service_live_live_pauseLive");
    }
}
