/*
 * Bridges TokenManager.dealStatus back to the pin operation: onRequest repeats DynamicApi.top with
 * the observer's stored arguments, and onSuccess forwards the response description to the caller's
 * callback.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

import me.fenvino.android.http.MbaseResponse;

class TopDealCallback implements RequestCallback {
    final TopObserver observer;
    /**
     * Raw MbaseResponse; only getDesc is read from it.
     */
    final MbaseResponse response;

    TopDealCallback(TopObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.dynamicApi.top(observer.context,observer.tribeId,observer.resId,observer.startTime,observer.topTime,observer.callback);
    }

    @Override
    public void onSuccess() {
        // A null callback is allowed and simply skips notification.
        if (observer.callback!=null){
            observer.callback.onSuccess(response.getDesc());
        }
    }
}
