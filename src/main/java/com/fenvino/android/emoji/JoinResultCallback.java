/*
 * Bridges TokenManager back to the join flow: onRequest reruns join with the observer's stored
 * arguments, and onSuccess reports status "0" when a callback was given.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

class JoinResultCallback implements RequestCallback {
    final JoinObserver observer;

    JoinResultCallback(JoinObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.joinApi.join(observer.context, observer.dynamicId, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback != null)
            observer.callback.onSuccess("0");
    }
}
