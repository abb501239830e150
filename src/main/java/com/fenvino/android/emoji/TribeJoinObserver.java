/*
 * Handles the response of the plain join request, whose data is typed only as Object. It keeps the
 * api, context, callback and tribe id so JoinObserverCallback can call TribeMemberApi.join again
 * with them. onNext runs MylObserver.onNext and then passes the response to
 * TokenManager.dealStatus with a new JoinObserverCallback. The lifecycle overrides only defer to
 * MylObserver.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class TribeJoinObserver extends MylObserver<Object,MRequest> {
    final TribeMemberApi api;
    final Context context;
    final TribeMemberApi.StatusCallback callback;
    final String tribeId;

    TribeJoinObserver(TribeMemberApi tribeMemberApi, Context context, TribeMemberApi.StatusCallback callback, String tribeId) {
        super ();
        this.api = tribeMemberApi;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
    }

    @Override
    public MRequest onType() {
        // join2's observer uses the same tag, since both requests share this type string.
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
    public void onNext(MbaseResponse<Object> o) {
        super.onNext(o);
        TokenManager.INSTANCE.dealStatus (o, context,new JoinObserverCallback(this));
    }
}
