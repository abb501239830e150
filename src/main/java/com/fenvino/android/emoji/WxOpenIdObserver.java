/*
 * Handles the reply to the code-exchange request. Transport errors go to the superclass and then
 * to onError. A delivered reply goes to TokenManager with a WxOpenIdRetryCallback that holds both
 * this observer and the reply. That lets the retry path resend with the same code, and the success
 * path read getOpenId from the reply data.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.WxAuthEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class WxOpenIdObserver extends MylObserver<WxAuthEntity, MRequest> {
    final WxAuthenticator authenticator;
    final Context context;
    final WxAuthenticator.WxAuthCallback callback;
    /**
     * Kept only so a retry through WxOpenIdRetryCallback sends the same code.
     */
    final String code;

    WxOpenIdObserver(WxAuthenticator authenticator, Context context, WxAuthenticator.WxAuthCallback callback, String code) {
        this.authenticator = authenticator;
        this.context = context;
        this.callback = callback;
        this.code = code;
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
    public void onNext(MbaseResponse<WxAuthEntity> vo) {
        super.onNext(vo);
        // A new retry callback is built for each reply, capturing this reply for the success path.
        TokenManager.INSTANCE.dealStatus(vo, context, new WxOpenIdRetryCallback(this, vo));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_account_pay_wechatThirdAccount");
    }
}
