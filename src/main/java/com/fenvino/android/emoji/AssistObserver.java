/*
 * Receives the task-assist reply and hands it to TokenManager's seven-argument dealStatus with an
 * AssistResultCallback that can repeat the assist call or report success. Errors run only the
 * superclass handling and never reach the InviteCheckCallback.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class AssistObserver extends MylObserver<Object, MRequest> {
    final InviteRepository inviteRepository;
    final Context context;
    final InviteRepository.InviteCheckCallback callback;
    final String inviteContent;

    AssistObserver(InviteRepository inviteRepository, Context context, InviteRepository.InviteCheckCallback callback, String inviteContent) {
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
        // Differs from CheckInviteObserver's call only in the final flag, true here.
        TokenManager.INSTANCE.dealStatus(response, context, false, 0, new AssistResultCallback(AssistObserver.this), false, true);


    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_task_assist");
    }
}
