/*
 * Observer for the do-not-disturb request from TribeManager.setMute; it keeps the tribe id and
 * mute value so SetMuteCallback can replay that request unchanged. Each response is handed to
 * TokenManager.dealStatus with a SetMuteCallback holding that response, and the remaining
 * overrides only delegate to MylObserver.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SetMuteObserver extends MylObserver<Object, MRequest> {
    final TribeManager manager;
    final Context context;
    final TribeManager.SuccessCallback callback;
    final String tribeId;
    /**
     * Holds the same string that was sent as setNotDisturb, so a replay sends an identical value.
     */
    final String mute;

    SetMuteObserver(TribeManager manager, Context context, TribeManager.SuccessCallback callback, String tribeId, String mute) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.mute = mute;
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
        TokenManager.INSTANCE.dealStatus(response, context, new SetMuteCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_tribe_setNotDisturb");
    }
}
