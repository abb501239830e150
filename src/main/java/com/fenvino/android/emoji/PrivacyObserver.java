/*
 * Receives the agreement-content response on the main thread and passes it to
 * TokenManager.dealStatus with a PrivacyCallback that carries the response. After the base class
 * handles a failed request, the listener's onError is called. onComplete is empty, so the base
 * class's completion handling is skipped.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.PrivacyEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class PrivacyObserver extends MylObserver<PrivacyEntity, MRequest> {
    final PrivacyApi api;
    final Context context;
    final PrivacyApi.PrivacyListener listener;

    PrivacyObserver(PrivacyApi privacyApi, Context context, PrivacyApi.PrivacyListener listener) {
        this.api = privacyApi;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The listener is optional; with none, errors are handled only by MylObserver.
        if (this.listener != null) {
            this.listener.onError();
        }

    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<PrivacyEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, this.context, new PrivacyCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_agreement_getAgreementContent");
    }

    @Override
    public void onComplete() {}

}
