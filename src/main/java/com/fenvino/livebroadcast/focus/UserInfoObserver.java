/*
 * Receives the user-info response as a map from String keys to UserInfo. onNext runs the base
 * handling, then TokenManager.dealStatus with a DealStatusCallback built from the response and
 * this observer. onComplete has an empty body, so unlike the other observers it never calls the
 * base completion step. Errors get only the base handling, so this class never reports a failure
 * to the UserInfoCallback.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.utils.TokenManager;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class UserInfoObserver extends MylObserver<Map<String, UserInfo>, MRequest> {

    final Context context; final UserInfoApi.UserInfoCallback callback; final String userId;

    UserInfoObserver(Context context, String userId, UserInfoApi.UserInfoCallback callback) {
        this.context = context;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onComplete() {

    }


    @Override
    public void onNext(MbaseResponse<Map<String, UserInfo>> o) {
        super.onNext(o);
        TokenManager.INSTANCE.dealStatus(o, context, new  DealStatusCallback<Map<String, UserInfo>>(o, this) {
            @Override
            public void onSuccess() {
                if (callback != null && o.getData() != null) callback.onSuccess(o.getData().get(userId));
            }
        });
    }


    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_account_getUserInfo");
    }



}
