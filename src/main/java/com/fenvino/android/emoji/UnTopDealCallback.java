/*
 * Lets TokenManager.dealStatus either reissue the unpin with the observer's saved arguments or
 * report success with the response description.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

import me.fenvino.android.http.MbaseResponse;

class UnTopDealCallback implements RequestCallback {
    final UnTopObserver observer;
    final MbaseResponse response;

    UnTopDealCallback(UnTopObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Reuses the original callback, so a repeated request still notifies the same caller.
        observer.dynamicApi.unTop(observer.context,observer.tribeId,observer.resId,observer.callback);
    }

    @Override
    public void onSuccess() {
        // Null callback means no notification.
        if (observer.callback!=null){
            observer.callback.onSuccess(response.getDesc());
        }
    }
}
