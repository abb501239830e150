/*
 * Receives the join reply and hands it to TokenManager with a JoinResultCallback that can repeat
 * the join or report success. Separately, it reports failure when the status is neither "0" nor
 * "2", and forwards transport errors to the callback's onError after the superclass handling.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.StringUtils;

class JoinObserver extends MylObserver<Object, MRequest> {

    final ActionJoinApi joinApi;
    final Context context;
    final ActionJoinApi.JoinCallback callback;
    final String dynamicId;

    JoinObserver(ActionJoinApi joinApi, Context context, ActionJoinApi.JoinCallback callback, String dynamicId) {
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
        // A null callback is allowed; the error is then handled only by the superclass.
        if (callback != null)
            callback.onError();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, context, new JoinResultCallback(JoinObserver.this));
        // Statuses "0" and "2" count as accepted; any other, for example "1", sends onError, even
        // though dealStatus has already been given the same response just above.
        boolean result = StringUtils.equals("0", response.getStatus()) || StringUtils.equals("2", response.getStatus());
        if (!result) {
            if (callback != null)
                callback.onError();
        }
    }


    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_dynamics_joinActivity");
    }

}
