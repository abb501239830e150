/*
 * Callback for a want-add response. onRequest calls want again with the stored context, resource
 * id, type and callback. onSuccess reports success to the ResultCallback when one was given.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

class WantJoinCallback implements RequestCallback {
    final WantJoinObserver observer;

    WantJoinCallback(WantJoinObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        this.observer.repository.want(observer.context, observer.resId, observer.wantType, observer.callback);
    }

    @Override
    public void onSuccess() {
        ActionRepository.ResultCallback callback = observer.callback;
        if (callback != null) {
            callback.onSuccess();
        }

    }
}
