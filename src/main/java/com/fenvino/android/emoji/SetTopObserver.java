/*
 * Observer for the pin request made by TribeManager.setTop; it stores the tribe id and the top
 * flag so SetTopCallback can repeat the request with identical values. Responses go through
 * TokenManager.dealStatus with a callback bound to each one, and the other lifecycle overrides
 * only call MylObserver.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SetTopObserver extends MylObserver<Object, MRequest> {
    final TribeManager manager;
    final Context context;
    final TribeManager.SuccessCallback callback;
    final String tribeId;
    final String top;

    SetTopObserver(TribeManager manager, Context context, TribeManager.SuccessCallback callback, String tribeId, String top) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.top = top;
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
        TokenManager.INSTANCE.dealStatus(response, context, new SetTopCallback(this, response));
    }

    /**
     * Must match the type string setTop passes to getBaseData.
     */
    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_tribe_setTop");
    }
}
