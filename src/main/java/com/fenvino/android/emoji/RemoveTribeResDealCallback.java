/*
 * Connects dealStatus to the removal: onRequest repeats DynamicApi.delete from the observer's
 * stored values, and onSuccess passes the response description to the optional callback.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

import me.fenvino.android.http.MbaseResponse;

class RemoveTribeResDealCallback implements RequestCallback {
    final RemoveTribeResObserver observer;
    final MbaseResponse response;

    RemoveTribeResDealCallback(RemoveTribeResObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Each repeat creates a new observer and a new callback, so repeated retries chain through
        // fresh objects.
        observer.dynamicApi.delete(observer.context,observer.tribeId,observer.resId,observer.callback);
    }

    @Override
    public void onSuccess() {
        // Skipped entirely when no callback was supplied.
        if (observer.callback!=null){
            observer.callback.onSuccess(response.getDesc());
        }
    }
}
