/*
 * Receives the download-count response on the main thread. It passes the response to
 * TokenManager.dealStatus together with the application instance as context and an
 * AppDownloadCallback. The api and downType fields exist so that callback can repeat the report.
 * onType names the request for the MylObserver base, and the other overrides only defer to the
 * base.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class AppDownloadObserver extends MylObserver<Object, MRequest> {
    final AppDownloadApi api;
    final String downType;

    AppDownloadObserver(AppDownloadApi appDownloadApi, String downType) {
        this.api = appDownloadApi;
        this.downType = downType;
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
        TokenManager.INSTANCE.dealStatus(response, BaseApplication.getInstance(), new AppDownloadCallback(this));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_else_app_down_add");
    }
}
