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
        WantDeleteObserver observerVar = observer;
        this.observer.repository.wantDelete(observerVar.context, observerVar.resId, observerVar.callback);
    }

    @Override
    public void onSuccess() {
        ActionRepository.ResultCallback callback = observer.callback;
        if (callback != null) {
            callback.onSuccess();
        }

    }
}
