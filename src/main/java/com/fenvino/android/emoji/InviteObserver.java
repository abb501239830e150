/*
 * Receives the invite reply and hands it to TokenManager with an InviteResultCallback. That
 * callback reads this observer's fields, including the invitee list, to resend the invite or
 * report success. Transport errors are forwarded to the callback's onError when a callback is set.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class InviteObserver extends MylObserver<Object, MRequest> {
    final ActionJoinApi joinApi;
    final Context context;
    final ActionJoinApi.JoinCallback callback;
    final String dynamicId;
    /**
     * Kept so a repeated request sends the same invitees; it is only passed back to invite, never
     * read here.
     */
    final List inviteList;

    InviteObserver(ActionJoinApi joinApi, Context context, ActionJoinApi.JoinCallback callback, String dynamicId, List inviteList) {
        this.joinApi = joinApi;
        this.context = context;
        this.callback = callback;
        this.dynamicId = dynamicId;
        this.inviteList = inviteList;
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
        TokenManager.INSTANCE.dealStatus(response, context, new InviteResultCallback(InviteObserver.this));

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_dynamic_activity_invite");
    }
}
