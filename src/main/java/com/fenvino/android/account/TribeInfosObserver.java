/*
 * Receives the multi-tribe lookup from getTribeInfos and hands it to TokenManager.dealStatus with
 * a TribeInfosCallback. It keeps the id list so the callback can resend the same request.
 */
package com.fenvino.android.account;

import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class TribeInfosObserver extends MylObserver<Map<String, TribeInfoEntity>, MRequest> {
    final AccountInfoLoader loader;
    final AccountInfoLoader.TribeInfosListener listener;
    /**
     * Raw List of the requested tribe ids, passed back unchanged to getTribeInfos on a resend.
     */
    final List tribeIds;

    TribeInfosObserver(AccountInfoLoader accountInfoLoader, AccountInfoLoader.TribeInfosListener tribeInfosListener, List tribeIds) {
        this.loader = accountInfoLoader;
        this.listener = tribeInfosListener;
        this.tribeIds = tribeIds;
    }

    @Override
    public void onError(Throwable e) {
        // Only the base handling runs: the listener is not told about the error and no cache entry
        // is touched.
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Map<String, TribeInfoEntity>> value) {
        super.onNext(value);
        TokenManager.INSTANCE.dealStatus(value, BaseApplication.getInstance(), new TribeInfosCallback(this,value));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_getTribes");
    }

    @Override
    public void onComplete() {

    }
}
