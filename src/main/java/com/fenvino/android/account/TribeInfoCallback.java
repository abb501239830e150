/*
 * Handles a single-tribe response for TribeInfoObserver. onRequest resends the lookup through
 * getTribeInfoInner, and onSuccess passes the data map to dealTribeInfo.
 */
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
        // Skips getTribeInfo's checks, so the entry stays at status 1 while the resend runs.
        observer.loader.getTribeInfoInner(observer.id, observer.listener);
    }

    @Override
    public void onSuccess() {
        // Null data ends the request as an error does, so the id is no longer in flight.
        if (response.getData() != null) {
            observer.loader.dealTribeInfo(observer.id, (Map) response.getData(), observer.listener);
        } else {
            observer.loader.dealTribeCacheData(3, observer.id, null);
        }
    }
}
