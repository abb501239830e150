/*
 * Handles the response of a member audit sent by auditTribeMemeber, typed as TribeSatuesEntity. It
 * keeps the api, context, callback, tribe id, application id and audit status, so
 * AuditObserverCallback can resend the audit unchanged. onNext runs MylObserver.onNext first and
 * then passes the response with a new AuditObserverCallback to TokenManager.dealStatus. The
 * lifecycle overrides only defer to MylObserver.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.TribeSatuesEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

 class AuditObserver extends MylObserver<TribeSatuesEntity,MRequest> {

    public AuditObserver(TribeMemberApi tribeMemberApi, Context context, TribeMemberApi.StatusCallback callback, String tribeId, String applyJoinId, String auditStatus) {
        super();
        api = tribeMemberApi;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.applyJoinId = applyJoinId;
        this.auditStatus = auditStatus;
    }

    /**
     * These fields are package-visible because AuditObserverCallback reads them directly for a
     * resend.
     */
    final TribeMemberApi api;
    final Context context;
    final TribeMemberApi.StatusCallback callback;
    final String tribeId;
    final String applyJoinId;
    final String auditStatus;

    @Override
    public MRequest onType() {
        // The tag uses the same type string that auditTribeMemeber passes to getBaseData.
        return new MRequest("fenvino_external_auditTribeMemeber");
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
    public void onNext(MbaseResponse<TribeSatuesEntity> o) {
        super.onNext(o);
        TokenManager.INSTANCE.dealStatus (o, context,new AuditObserverCallback(this,o));
    }
}
