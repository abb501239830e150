/*
 * Completes a plain join: onSuccess reports the fixed status "0" without reading the response, and
 * onRequest repeats join with the stored arguments.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

class JoinObserverCallback implements RequestCallback {
    JoinObserverCallback(final TribeJoinObserver joinObserver) {
        observer=joinObserver;
    }
    private final TribeJoinObserver observer;
    @Override
    public void onRequest() {
        // Sends the same request again
        observer.api.join (observer.context,observer.tribeId,observer.callback);
    }

    @Override
    public void onSuccess() {
        // With no caller callback, success has no effect.
        if (observer.callback != null) {
            observer.callback.onSuccess ("0");
        }
    }
}
