/*
 * Receives the want-add response on the main thread and reports the outcome to the caller's
 * ResultCallback. onNext hands the response to TokenManager.dealStatus with flags, code 1000 and a
 * WantJoinCallback that can repeat the call with the same resource and type or report success. It
 * then separately treats any status other than 0 or 2 as a failure. Transport errors reach the
 * same onError.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.StringUtils;

class WantJoinObserver extends MylObserver<Object, MRequest> {
    final ActionRepository repository;
    final Context context;
    final ActionRepository.ResultCallback callback;
    final String resId;
    final String wantType;

    WantJoinObserver(final ActionRepository repository, Context context, ActionRepository.ResultCallback callback, String resId, String wantType) {
        this.repository = repository;
        this.context = context;
        this.callback = callback;
        this.resId = resId;
        this.wantType = wantType;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        ActionRepository.ResultCallback callback = this.callback;
        if (callback != null) {
            callback.onError();
        }

    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        // Passes true and 1000 in the places where WantDeleteObserver passes false and 1001. The
        // callback keeps wantType so a repeated call sends the same type.
        TokenManager.INSTANCE.dealStatus(response, this.context, true, 1000, new WantJoinCallback(this), true, false);
        // Only "0" or "2" are accepted. For example, a status of "1" makes this method call
        // onError, while success is signalled only through WantJoinCallback.onSuccess.
        boolean success = StringUtils.equals("0", response.getStatus()) || StringUtils.equals("2", response.getStatus());
        if (!success) {
            ActionRepository.ResultCallback callback = this.callback;
            if (callback != null) {
                callback.onError();
            }
        }

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_interplay_wantojoin_add");
    }
}
