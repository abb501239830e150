/*
 * Receives the LivingRoomInfo returned for the user in userId by the request that onType names
 * fenvino_service_live_live_getUserLivingRoomInfo. onNext runs the base handling, then
 * TokenManager.dealStatus, with a DealStatusCallback built from the response and this observer. A
 * thrown error reaches the base class and then the optional RoomInfoCallback as a bare onError
 * call.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.entity.LivingRoomInfo;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class RoomInfoObserver extends MylObserver<LivingRoomInfo, MRequest> {

    final Context context; final RoomInfoApi.RoomInfoCallback callback; final String userId;

    RoomInfoObserver(Context context, RoomInfoApi.RoomInfoCallback callback, String userId) {
        this.context = context;
        this.callback = callback;
        this.userId = userId;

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
    public void onNext(MbaseResponse<LivingRoomInfo> o) {
        super.onNext(o);
        TokenManager.INSTANCE.dealStatus(o, context, new DealStatusCallback<LivingRoomInfo>(o, this) {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess(o.getData());
            }
        });
    }


    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_live_live_getUserLivingRoomInfo");
    }
}
