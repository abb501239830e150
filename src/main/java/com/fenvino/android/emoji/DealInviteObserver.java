/*
 * Handles the response of an invite answer sent by dealInvite, typed as TribeSatuesEntity. It
 * keeps the api, context, callback, tribe id, application id and option, so
 * DealInviteObserverCallback can resend the answer unchanged. onNext runs MylObserver.onNext first
 * and then hands the response with a new DealInviteObserverCallback to TokenManager.dealStatus.
 * The lifecycle overrides only defer to MylObserver.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.TribeSatuesEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class DealInviteObserver extends MylObserver<TribeSatuesEntity,MRequest> {

    public DealInviteObserver(TribeMemberApi tribeMemberApi, Context context, TribeMemberApi.StatusCallback callback, String tribeId, String applyJoinId, String option) {
        super();
        api = tribeMemberApi;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.applyJoinId = applyJoinId;
        this.option = option;
    }

    /**
     * These fields are package-visible because DealInviteObserverCallback reads them directly for
     * a resend.
     */
    final TribeMemberApi api;
    final Context context;
    final TribeMemberApi.StatusCallback callback;
    final String tribeId;
    final String applyJoinId;
    final String option;


    @Override
    public MRequest onType() {
        // The tag uses the same type string that dealInvite passes to getBaseData.
        return new MRequest("fenvino_external_dealInvite");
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
        TokenManager.INSTANCE.dealStatus (o, context,new DealInviteObserverCallback(this,o));
    }
}
