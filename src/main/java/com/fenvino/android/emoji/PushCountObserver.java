/*
 * Handles the reply to the push-view report. It keeps only the reporter and the pushId, so a retry
 * can resend the same report. There is no caller callback, so errors and replies go only to the
 * superclass and to TokenManager.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class PushCountObserver extends MylObserver<Object, MRequest> {
    final PushCountReporter reporter;
    final String pushId;

    PushCountObserver(PushCountReporter reporter, String pushId) {
        this.reporter = reporter;
        this.pushId = pushId;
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
    public void onNext(MbaseResponse<Object> vo) {
        super.onNext(vo);
        // The application instance serves as the context because the reporter is never given one.
        // The retry callback resends through the reporter with the same pushId.
        TokenManager.INSTANCE.dealStatus(vo, BaseApplication.getInstance(), new PushCountRetryCallback(this));
    }

    @Override
    public MRequest onType() {
        // Must match the request name used in PushCountReporter.
        return new MRequest("fenvino_external_push_userBrowseMsg");
    }
}
