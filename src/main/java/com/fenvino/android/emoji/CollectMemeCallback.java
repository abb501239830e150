/*
 * Callback for a collect-meme response. onRequest calls addMeme again with the observer's context,
 * meme id and listener. onSuccess notifies the listener when one was supplied.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

class CollectMemeCallback implements RequestCallback {
    final CollectMemeObserver observer;

    CollectMemeCallback(CollectMemeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        CollectMemeObserver observer = this.observer;
        observer.api.addMeme(observer.context, observer.memeId, observer.listener);
    }

    @Override
    public void onSuccess() {
        MemeCollectApi.MemeListener listener = this.observer.listener;
        if (listener != null) {
            listener.onSuccess();
        }

    }
}
