/*
 * Bridges TokenManager.dealStatus back to TribeManager for a role change: onRequest repeats
 * setManager with the observer's captured arguments, which subscribes a fresh observer, and
 * onSuccess hands the response's description to the caller's callback when one was given.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

import me.fenvino.android.http.MbaseResponse;

class SetManagerCallback implements RequestCallback {
    final SetManagerObserver observer;
    final MbaseResponse response;

    SetManagerCallback(SetManagerObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.manager.setManager(observer.context, observer.tribeId, observer.role, observer.member, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback != null)
            observer.callback.onSuccess(response.getDesc());
    }
}
