/*
 * Turns the scan reply into ScanCallback calls. Transport errors go to the superclass and then to
 * onError. A delivered reply goes to TokenManager with extra fixed arguments and a
 * QrScanRetryCallback that holds the reply, and that callback is where the entity reaches
 * onSuccess. After this, the observer checks the status on its own and calls onError unless the
 * status is "0" or "2".
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.ScanEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.StringUtils;

class QrScanObserver extends MylObserver<ScanEntity, MRequest> {
    final Context context;
    final QrScanner.ScanCallback callback;

    QrScanObserver(QrScanner scanner, Context context, QrScanner.ScanCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<ScanEntity> vo) {
        super.onNext(vo);
        // This overload takes extra fixed arguments beyond the context and callback. It runs
        // before the status check below, for every reply.
        TokenManager.INSTANCE.dealStatus(vo, context, false, 0,
                new QrScanRetryCallback(this, vo), true, false);
        // Only "0" and "2" are accepted. For example, status "1" makes result false, so onError
        // runs after dealStatus has already been called.
        boolean result = StringUtils.equals("0", vo.getStatus()) ||
                StringUtils.equals("2", vo.getStatus());
        if (!result) {
            // A null callback skips the error report.
            if (callback != null) {
                callback.onError();
            }
        }
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_applet_scanCode");
    }
}
