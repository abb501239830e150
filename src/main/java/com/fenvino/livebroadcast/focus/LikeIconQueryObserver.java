/*
 * Receives the list of LiveLikeIcon items for the like-icon query named in onType. It holds only a
 * context and no callback. Errors, completion and subscription are handed straight to the base
 * class. onNext runs the base handling, then TokenManager.dealStatus with a DealStatusCallback
 * constructed from both the response and this observer.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.entity.LiveLikeIcon;
import com.fenvino.android.utils.TokenManager;

import java.util.List;

import io.reactivex.disposables.Disposable;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class LikeIconQueryObserver extends MylObserver<List<LiveLikeIcon>, MRequest> {

    final Context context;

    LikeIconQueryObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<LiveLikeIcon>> o) {
        super.onNext(o);
        TokenManager.INSTANCE.dealStatus(o, context, new DealStatusCallback<List<LiveLikeIcon>>(o, this) {
        });
    }
    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_live_thumb_queryIcon");
    }

}
