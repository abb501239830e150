/*
 * Handles the multi-tribe response. onRequest resends the same id list through getTribeInfos, and
 * onSuccess gives the whole map to the listener.
 */
package com.fenvino.android.account;

import com.fenvino.android.callback.RequestCallback;

import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

class TribeInfosCallback implements RequestCallback{
    final TribeInfosObserver observer;
    final MbaseResponse response;
    TribeInfosCallback(TribeInfosObserver tribeInfosObserver, MbaseResponse value) {
        this.observer = tribeInfosObserver;
        response = value;
    }

    @Override
    public void onRequest() {
        //重新获取部落信息
        observer.loader.getTribeInfos(observer.tribeIds, observer.listener);
    }

    @Override
    public void onSuccess() {
        // Null data calls no listener, so the caller gets no answer in that case.
        if (response.getData() != null) {
            if (observer.listener != null) {
                observer.listener.onSuccess((Map) response.getData());
            }
        }
    }
}
