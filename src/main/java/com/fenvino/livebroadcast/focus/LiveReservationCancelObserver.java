/*
 * Handles the response to the reservation cancel request, which onType names
 * fenvino_service_live_reservation_cancel. The payload is an untyped Object. onNext runs the base
 * handling, then TokenManager.dealStatus with a DealStatusCallback that receives only this
 * observer. On a thrown error the base class runs first, then the optional LiveAppointmentCallback
 * gets a bare onError call.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class LiveReservationCancelObserver extends MylObserver<Object, MRequest> {

    final Context context; final LiveAppointmentHelper.LiveAppointmentCallback callback; final String liveId;

    LiveReservationCancelObserver(Context context, LiveAppointmentHelper.LiveAppointmentCallback callback, String liveId) {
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
        return new MRequest("fenvino_service_live_reservation_cancel");
    }
}
