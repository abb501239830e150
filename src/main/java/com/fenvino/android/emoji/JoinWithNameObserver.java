/*
 * Handles the response of the versioned join sent by join2, typed as TribeInfoEntity. It keeps the
 * tribe name along with the tribe id, api, context and callback, so JoinWithNameObserverCallback
 * can call join2 with identical arguments; that resend stores the tribe name locally again. onNext
 * runs MylObserver.onNext and then hands the response and a new callback to
 * TokenManager.dealStatus.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class JoinWithNameObserver extends MylObserver<TribeInfoEntity,MRequest> {

    final TribeMemberApi api;
    final Context context;
    final TribeMemberApi.StatusCallback callback;
    final String tribeId;
    final String tribeName;

    JoinWithNameObserver(TribeMemberApi tribeMemberApi, Context context, TribeMemberApi.StatusCallback callback, String tribeId, String tribeName) {
        super ();
        this.api = tribeMemberApi;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.tribeName = tribeName;
    }

    @Override
    public MRequest onType() {
        // The tag matches JoinObserver's because join and join2 both use this type string.
        return new MRequest("fenvino_external_userAddTribe");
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
    public void onNext(MbaseResponse<TribeInfoEntity> o) {
        super.onNext(o);
        TokenManager.INSTANCE.dealStatus (o, context,new JoinWithNameObserverCallback(this,o));
    }
}
