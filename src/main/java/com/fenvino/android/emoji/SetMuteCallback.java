/*
 * Routes dealStatus outcomes for a mute change: onRequest calls setMute again with the stored
 * tribe id, value and callback, and onSuccess passes the response description to the
 * SuccessCallback if the caller supplied one.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

import me.fenvino.android.http.MbaseResponse;

class SetMuteCallback implements RequestCallback {
    final SetMuteObserver observer;
    final MbaseResponse response;

    SetMuteCallback(SetMuteObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.manager.setMute(observer.context, observer.tribeId, observer.mute, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback != null)
            observer.callback.onSuccess(response.getDesc());
    }
}
