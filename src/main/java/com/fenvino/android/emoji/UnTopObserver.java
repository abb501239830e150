/*
 * Observes the unpin request from DynamicApi.unTop, storing tribeId, resId, context and callback
 * so the call can be repeated. Each response goes first to MylObserver, then to
 * TokenManager.dealStatus together with an UnTopDealCallback. onType names the same endpoint used
 * when the request was built.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class UnTopObserver extends MylObserver<Object, MRequest> {
    /**
     * These fields are read by UnTopDealCallback to rebuild the same unTop call; they are never
     * changed after construction.
     */
    final DynamicApi dynamicApi;
    final Context context;
    final DynamicApi.OperationCallback callback;
    final String tribeId;
    final String resId;

    UnTopObserver(DynamicApi dynamicApi, Context context, DynamicApi.OperationCallback callback, String tribeId, String resId) {
        this.dynamicApi = dynamicApi;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.resId = resId;
    }

    /**
     * Pure pass-throughs to MylObserver; no extra handling of errors here.
     */
    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Object> objectMbaseResponse) {
        super.onNext(objectMbaseResponse);
        TokenManager.INSTANCE.dealStatus(objectMbaseResponse, context,
                new UnTopDealCallback(this,objectMbaseResponse));

    }

    /**
     * Kept identical to the name DynamicApi.unTop gives getBaseData.
     */
    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_userUnTopTribeRes");
    }
}
