/*
 * onRequest resends the pin request through TribeManager.setTop using the observer's saved
 * arguments, which subscribes a new SetTopObserver; onSuccess forwards the response description to
 * the caller's callback and skips this when that callback is null.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

import me.fenvino.android.http.MbaseResponse;

class SetTopCallback implements RequestCallback {

    final SetTopObserver observer;
    final MbaseResponse response;

    SetTopCallback(SetTopObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.manager.setTop(observer.context, observer.tribeId, observer.top, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback != null) observer.callback.onSuccess(response.getDesc());
    }
}
