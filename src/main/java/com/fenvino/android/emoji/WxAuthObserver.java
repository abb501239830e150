/*
 * Handles the reply to the wxAuthed request in the same way as the code-exchange observer, but
 * without a code. Errors call onError after the superclass. Replies go to TokenManager with a
 * WxAuthRetryCallback, which can resend wxAuthed or deliver getIsHave from the reply data.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.WxAuthEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class WxAuthObserver extends MylObserver<WxAuthEntity, MRequest> {

    final WxAuthenticator authenticator;
    final Context context;
    final WxAuthenticator.WxAuthCallback callback;

    WxAuthObserver(WxAuthenticator authenticator, Context context, WxAuthenticator.WxAuthCallback callback) {
        this.authenticator = authenticator;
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
    public void onNext(MbaseResponse<WxAuthEntity> vo) {
        super.onNext(vo);

        // The retry callback captures this reply so its success path can read the data.
        TokenManager.INSTANCE.dealStatus(vo, context, new WxAuthRetryCallback(this, vo));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_account_pay_wechatBullet");
    }
}
