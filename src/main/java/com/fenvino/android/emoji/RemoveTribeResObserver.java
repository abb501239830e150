/*
 * Observes the removal request from DynamicApi.delete and keeps its arguments for a possible
 * repeat. Each response is passed to MylObserver and then to TokenManager.dealStatus. A
 * RemoveTribeResDealCallback goes with it and can call delete again or report the description.
 * onType reports the same endpoint name the request was built with.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class RemoveTribeResObserver extends MylObserver<Object, MRequest> {
    /**
     * Stored so RemoveTribeResDealCallback can call delete again with identical tribeId, resId,
     * context and callback.
     */
    final DynamicApi dynamicApi;
    final Context context;
    final DynamicApi.OperationCallback callback;
    final String tribeId;
    final String resId;

    RemoveTribeResObserver(DynamicApi dynamicApi, Context context, DynamicApi.OperationCallback callback, String tribeId, String resId) {
        this.dynamicApi = dynamicApi;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.resId = resId;
    }

    /**
     * These overrides add nothing beyond MylObserver's behaviour.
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
                new RemoveTribeResDealCallback(this, objectMbaseResponse));
    }

    @Override
    public MRequest onType() {
        // Has to match the name used in DynamicApi.delete.
        return new MRequest("fenvino_external_userRemoveTribeRes");
    }
}
