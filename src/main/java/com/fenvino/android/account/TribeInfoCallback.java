package com.fenvino.android.account;

import com.fenvino.android.callback.RequestCallback;

import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

class TribeInfoCallback implements RequestCallback{
    final TribeInfoObserver observer;
    final MbaseResponse response;

    TribeInfoCallback(TribeInfoObserver tribeInfoObserver, MbaseResponse value) {
        this.observer = tribeInfoObserver;
        response = value;
    }

    @Override
    public void onRequest() {
        // Re-sends with the same id and listener, skipping getTribeInfo's cache checks.
        observer.loader.getTribeInfoInner(observer.id, observer.listener);
    }

    @Override
    public void onSuccess() {
        // Null data skips dealTribeInfo, so neither the listener nor the queued listeners are
        // called.
        if (response.getData() != null) {
            observer.loader.dealTribeInfo(observer.id, (Map) response.getData(), observer.listener);
        }
    }
}
