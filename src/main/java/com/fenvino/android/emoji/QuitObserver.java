/*
 * Receives the quit reply and passes it to TokenManager together with a QuitResultCallback, which
 * keeps the response for its toast text. That callback reads this observer's fields to repeat the
 * quit or to report success.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class QuitObserver extends MylObserver<Object, MRequest> {
    final ActionJoinApi joinApi;
    final Context context;
    final ActionJoinApi.JoinCallback callback;
    final String dynamicId;

    QuitObserver(ActionJoinApi joinApi, Context context, ActionJoinApi.JoinCallback callback, String dynamicId) {
        this.joinApi = joinApi;
        this.context = context;
        this.callback = callback;
        this.dynamicId = dynamicId;
    }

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
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        // The response is captured so QuitResultCallback can show its desc text later.
        TokenManager.INSTANCE.dealStatus(response, context, new QuitResultCallback(QuitObserver.this, response));

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_dynamics_quitActivity");
    }
}
