/*
 * Observes the pin request issued by DynamicApi.top and keeps every argument of that call in final
 * fields. When a response arrives it hands the response, plus a TopDealCallback built from this
 * observer, to TokenManager.dealStatus. That callback can either repeat the call or report
 * success. onType tags the observer with the same endpoint name the request used.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class TopObserver extends MylObserver<Object, MRequest> {
    /**
     * Read by TopDealCallback.onRequest, which passes all six stored values back to dynamicApi.top
     * to repeat the identical request.
     */
    final DynamicApi dynamicApi;
    final Context context;
    final DynamicApi.OperationCallback callback;
    final String tribeId;
    final String resId;
    final String startTime;
    final String topTime;

    TopObserver(DynamicApi dynamicApi, Context context, DynamicApi.OperationCallback callback, String tribeId, String resId, String startTime, String topTime) {
        this.dynamicApi = dynamicApi;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.resId = resId;
        this.startTime = startTime;
        this.topTime = topTime;
    }

    /**
     * The lifecycle overrides only delegate to MylObserver, so any behaviour on completion, error
     * or subscription comes from the base class.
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
        // The base class sees the response first, and dealStatus runs afterwards.
        super.onNext(objectMbaseResponse);
        TokenManager.INSTANCE.dealStatus(objectMbaseResponse, context,
                new TopDealCallback(this,objectMbaseResponse));

    }

    @Override
    public MRequest onType() {
        // Must stay equal to the name passed to getBaseData in DynamicApi.top so both sides refer
        // to the same endpoint.
        return new MRequest("fenvino_external_userTopTribeRes");
    }
}
