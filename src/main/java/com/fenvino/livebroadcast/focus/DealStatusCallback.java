package com.fenvino.livebroadcast.focus;

import com.fenvino.android.callback.RequestCallback;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * The RequestCallback the live-room observers hand to TokenManager.dealStatus, holding the reply
 * and the observer; a subclass overrides what its request does on success or on a repeat.
 */
public abstract class DealStatusCallback<T> implements RequestCallback {
    protected final MbaseResponse<T> response;
    protected final MylObserver<?, ?> observer;

    public DealStatusCallback(MbaseResponse<T> response, MylObserver<?, ?> observer) {
        this.response = response;
        this.observer = observer;
    }

    public DealStatusCallback(MylObserver<?, ?> observer) {
        this(null, observer);
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onSuccess() {
    }
}
