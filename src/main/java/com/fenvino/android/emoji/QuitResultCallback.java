/*
 * Completes a quit: onRequest repeats quit with the stored arguments, and onSuccess reports status
 * "0", shows the server's desc as a toast and broadcasts the quit.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.ToastUtils;

class QuitResultCallback implements RequestCallback {
    final QuitObserver observer;
    final MbaseResponse response;

    QuitResultCallback(QuitObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.joinApi.quit(observer.context, observer.dynamicId, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback != null)
            observer.callback.onSuccess("0");
        ToastUtils.showToastText(response.getDesc());
        // The quit& prefix marks this as a quit on the shared ACTION_ACTIVITY_QUIT event; for id
        // 42 the payload is quit&42.
        observer.joinApi.postEnvent("quit&" + observer.dynamicId);
    }
}
