/*
 * Observer for the role-change request; it keeps every argument of TribeManager.setManager so
 * SetManagerCallback can replay that call. On each response it defers to TokenManager.dealStatus
 * with a callback bound to that response, and the lifecycle overrides only delegate to
 * MylObserver.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.TribeSetEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SetManagerObserver extends MylObserver<Object, MRequest> {
    /**
     * Package-private and final so SetManagerCallback, in the same package, reads them directly
     * when it reissues the request or reports success.
     */
    final TribeManager manager;
    final Context context;
    final TribeManager.SuccessCallback callback;
    final String tribeId;
    final String role;
    final TribeSetEntity.Member member;

    SetManagerObserver(TribeManager manager, Context context, TribeManager.SuccessCallback callback, String tribeId, String role, TribeSetEntity.Member member) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.role = role;
        this.member = member;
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
        TokenManager.INSTANCE.dealStatus(response, context, new SetManagerCallback(this, response));
    }

    /**
     * Returns the same type string that setManager sends, keeping this observer tied to that
     * request.
     */
    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_updateUserTribeRole");
    }
}
