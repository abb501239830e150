/*
 * Receives the invite-content check reply and passes it to TokenManager through the seven-argument
 * dealStatus. It supplies a CheckInviteResultCallback that can repeat the check or deliver the
 * checked content. Errors run only the superclass handling and never reach the
 * InviteCheckCallback.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class CheckInviteObserver extends MylObserver<Object, MRequest> {
    final InviteRepository inviteRepository;
    final Context context;
    final InviteRepository.InviteCheckCallback callback;
    final String inviteContent;

    CheckInviteObserver(InviteRepository inviteRepository, Context context, InviteRepository.InviteCheckCallback callback, String inviteContent) {
        this.inviteRepository = inviteRepository;
        this.context = context;
        this.callback = callback;
        this.inviteContent = inviteContent;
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
        // Same overload and flag values as AssistObserver except the last argument, which is false
        // here and true there.
        TokenManager.INSTANCE.dealStatus(response, context, false, 0, new CheckInviteResultCallback(CheckInviteObserver.this), false, false);


    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_interplay_invite_checkContent");
    }
}
