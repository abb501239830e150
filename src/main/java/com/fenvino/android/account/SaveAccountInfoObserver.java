/*
 * Receives the response of getMeDataAndSave and passes it to TokenManager.dealStatus with a
 * SaveAccountInfoCallback. It does not use the loader's request cache.
 */
package com.fenvino.android.account;

import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * 获取或者刷新用户信息并存储
 *
 */
class SaveAccountInfoObserver extends MylObserver<Map<String, UserInfo>, MRequest> {
    final AccountInfoLoader loader;
    final String id;
    final AccountInfoLoader.SaveAccountListener listener;

    SaveAccountInfoObserver(AccountInfoLoader accountInfoLoader, String userId, AccountInfoLoader.SaveAccountListener listener) {
        this.loader = accountInfoLoader;
        this.id = userId;
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A failed request still calls onSuccess, so callers waiting on this step continue. No
        // preference is written in that case.
        if(listener != null){
            listener.onSuccess();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Map<String, UserInfo>> value) {
        super.onNext(value);
        TokenManager.INSTANCE.dealStatus(value, BaseApplication.getInstance(), new SaveAccountInfoCallback(this,value));
    }

    @Override
    public MRequest onType() {
        // Names the same service that getMeDataAndSave puts in its type field.
        return new MRequest("fenvino_service_account_getUserInfo");
    }

    @Override
    public void onComplete() {

    }
}
