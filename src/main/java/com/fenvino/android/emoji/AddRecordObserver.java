/*
 * Handles the reply to the click record. Its fields mirror the arguments of addRecord so that
 * AddRecordRetryCallback can rebuild the same call. No result goes back to the caller; replies
 * reach only the superclass and TokenManager.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class AddRecordObserver extends MylObserver<Object, MRequest> {
    final AppletRecorder recorder;
    final Context context;
    final String appletId;
    /**
     * Kept only so it can be passed back into addRecord on a retry.
     */
    final AppletRecorder.AddRecordCallback callback;

    AddRecordObserver(AppletRecorder recorder, Context context, String appletId, AppletRecorder.AddRecordCallback callback) {
        this.recorder = recorder;
        this.context = context;
        this.appletId = appletId;
        this.callback = callback;
    }

    @Override
    public void onComplete() {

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
    public void onNext(MbaseResponse<Object> vo) {
        super.onNext(vo);
        // TokenManager gets the reply, the context, and a retry callback bound to this observer.
        TokenManager.INSTANCE.dealStatus(vo, context, new AddRecordRetryCallback(this));
    }

    @Override
    public MRequest onType() {
        // Must match the request name used in AppletRecorder.
        return new MRequest("fenvino_pass_applet_addRecord");
    }
}
