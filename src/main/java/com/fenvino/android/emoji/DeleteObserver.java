/*
 * Turns the delete reply into DeleteCallback calls. Transport failures go to the superclass first
 * and then to onError. A delivered reply goes to TokenManager along with a DeleteRetryCallback,
 * which reads this observer's fields to resend the delete or to report success. That is why the
 * fields are final and package-visible.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class DeleteObserver extends MylObserver<Object, MRequest> {
    final AppletDeleter deleter;
    final Context context;
    final AppletDeleter.DeleteCallback callback;
    /**
     * The entry the caller asked to delete, passed back unchanged to onSuccess.
     */
    final MyAppletsEntity.Applets applets;

    DeleteObserver(AppletDeleter deleter, Context context, AppletDeleter.DeleteCallback callback, MyAppletsEntity.Applets applets) {
        this.deleter = deleter;
        this.context = context;
        this.callback = callback;
        this.applets = applets;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A null callback is allowed; the error then reaches only the superclass.
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Object> vo) {
        super.onNext(vo);
        // A new retry callback is built for each reply and bound to this observer, so a retry
        // reuses the same context, entry and callback.
        TokenManager.INSTANCE.dealStatus(vo, context, new DeleteRetryCallback(this));
    }

    @Override
    public MRequest onType() {
        // This name must match the one AppletDeleter puts into the base parameters.
        return new MRequest("fenvino_pass_applet_delete");
    }
}
