/*
 * Observer for the invite request; it retains the tribe id and applicant list passed to
 * TribeManager.inviteMember so InviteCallback can send the same invitation again. Each response
 * goes to TokenManager.dealStatus together with an InviteCallback bound to it.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class TribeInviteObserver extends MylObserver<Object, MRequest> {
    final TribeManager manager;
    final Context context;
    final TribeManager.SuccessCallback callback;
    final String tribeId;
    /**
     * Raw List because it is only passed back into inviteMember; it is the caller's own list, so
     * any later change to it shows up in a resent request.
     */
    final List applyIdList;

    TribeInviteObserver(TribeManager manager, Context context, TribeManager.SuccessCallback callback, String tribeId, List applyIdList) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.applyIdList = applyIdList;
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
        TokenManager.INSTANCE.dealStatus(response, context, new InviteCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_tribe_inviterJoinTribe");
    }
}
