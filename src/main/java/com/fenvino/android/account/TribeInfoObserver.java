/*
 * Receives the single-tribe lookup sent by getTribeInfoInner and hands it to
 * TokenManager.dealStatus with a TribeInfoCallback. Errors and a response status of "1" update the
 * shared cache entry for the tribe id.
 */
package com.fenvino.android.account;

import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.StringUtils;

/**
 * 获取部落信息
 *
 */
class TribeInfoObserver extends MylObserver<Map<String, TribeInfoEntity>, MRequest> {
    final AccountInfoLoader loader;
    final String id;
    final AccountInfoLoader.TribeInfoListener listener;

    TribeInfoObserver(AccountInfoLoader accountInfoLoader, String id, AccountInfoLoader.TribeInfoListener mListener) {
        this.loader = accountInfoLoader;
        this.id = id;
        this.listener = mListener;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Status 3 keeps the entry but clears its queued listeners without calling them, and the
        // next getTribeInfo retries at once. The listener given here is not called.
        loader.dealTribeCacheData(3,id,null);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Map<String, TribeInfoEntity>> value) {
        super.onNext(value);
        TokenManager.INSTANCE.dealStatus(value, BaseApplication.getInstance(), new TribeInfoCallback(this,value));
        // Status "1" marks the entry failed after dealStatus has run, so getTribeInfo waits 30000
        // ms before asking again.
        if(value != null && StringUtils.equals("1",value.getStatus())){
            loader.setFailStatues(id);
        }
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_getTribes");
    }

    @Override
    public void onComplete() {

    }
}
