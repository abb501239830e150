/*
 * Receives the education-info response on the main thread. It passes the response to
 * TokenManager.dealStatus with an EduInfoCallback that keeps the response for the listener. The
 * fields hold the original call's arguments for a repeat request. onComplete is empty, so the base
 * class's completion handling does not run. onError only defers to the base, so the listener gets
 * no failure notice.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.SyncEduEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class EduInfoObserver extends MylObserver<SyncEduEntity, MRequest> {
    final EduInfoApi api;
    final Context context;
    final EduInfoApi.EduInfoListener listener;

    EduInfoObserver(EduInfoApi api, Context context, EduInfoApi.EduInfoListener listener) {
        this.api = api;
        this.context = context;
        this.listener = listener;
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
    public void onNext(MbaseResponse<SyncEduEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, this.context, new EduInfoCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_school_queryEduInfo");
    }

    @Override
    public void onComplete() {}
}
