/*
 * Callback for a want-delete response. onRequest calls wantDelete again with the stored context,
 * resource id and callback. onSuccess reports success to the ResultCallback when one was given.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

/**
 * 我想删除 回调
 */
class WantDeleteCallback implements RequestCallback {
    final WantDeleteObserver observer;

    WantDeleteCallback(WantDeleteObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        this.observer.repository.wantDelete(observer.context, observer.resId, observer.callback);
    }

    @Override
    public void onSuccess() {
        ActionRepository.ResultCallback callback = observer.callback;
        if (callback != null) {
            callback.onSuccess();
        }

    }
}
