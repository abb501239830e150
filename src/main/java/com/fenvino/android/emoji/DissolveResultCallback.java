/*
 * Completes a dissolve: onRequest repeats dissolve with the stored arguments, and onSuccess
 * reports status "0", shows the server's desc as a toast and broadcasts the dissolve.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.ToastUtils;

class DissolveResultCallback implements RequestCallback {
    final DissolveObserver observer;
    final MbaseResponse response;

    DissolveResultCallback(DissolveObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.joinApi.dissolve(observer.context, observer.dynamicId, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback != null)
            observer.callback.onSuccess("0");
        ToastUtils.showToastText(response.getDesc());
        // The dissolve& prefix separates this from a quit on the same ACTION_ACTIVITY_QUIT event;
        // for id 42 the payload is dissolve&42.
        observer.joinApi.postEnvent("dissolve&" + observer.dynamicId);
    }
}
