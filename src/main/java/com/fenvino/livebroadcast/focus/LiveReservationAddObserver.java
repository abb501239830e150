/*
 * Receives the response to the fenvino_service_live_reservation_add request for one live session.
 * onNext first lets the MylObserver base handle the response, then passes it and the context to
 * TokenManager's status handling with a DealStatusCallback built from this observer. A thrown
 * error goes to the base class first, and then to the LiveAppointmentCallback if one was given,
 * without the Throwable.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class LiveReservationAddObserver extends MylObserver<Object, MRequest> {

    final Context context; final LiveAppointmentHelper.LiveAppointmentCallback callback; final String liveId;

    LiveReservationAddObserver(Context context, LiveAppointmentHelper.LiveAppointmentCallback callback, String liveId) {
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
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_live_reservation_add");
    }

}
