package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

class WantJoinCallback implements RequestCallback {
    final WantJoinObserver observer;

    WantJoinCallback(WantJoinObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        WantJoinObserver observerVar = observer;
        this.observer.repository.want(observerVar.context, observerVar.resId, observerVar.wantType, observerVar.callback);
    }

    @Override
    public void onSuccess() {
        ActionRepository.ResultCallback callback = observer.callback;
        if (callback != null) {
            callback.onSuccess();
        }

    }
}
