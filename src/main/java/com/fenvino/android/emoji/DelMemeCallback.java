/*
 * Callback for a delete-meme response. onRequest calls delateMeme again with the observer's
 * context, meme id and listener. onSuccess notifies the listener when one was supplied.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

class DelMemeCallback implements RequestCallback {
    final DelMemeObserver observer;

    DelMemeCallback(DelMemeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        DelMemeObserver observer = this.observer;
        observer.api.delateMeme(observer.context, observer.memeId, observer.listener);
    }

    @Override
    public void onSuccess() {
        MemeCollectApi.MemeListener listener = this.observer.listener;
        if (listener != null) {
            listener.onSuccess();
        }

    }
}
