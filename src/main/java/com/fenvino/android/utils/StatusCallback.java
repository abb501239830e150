package com.fenvino.android.utils;

import com.fenvino.android.callback.RequestCallback;

/**
 * A RequestCallback over one reply: execute(data) when it succeeded, failly() when TokenManager
 * asks for the request again (the screen lets the user repeat it).
 */
public abstract class StatusCallback<R, Q> implements RequestCallback {
    private final R data;

    public StatusCallback(R data) {
        this.data = data;
    }

    public abstract void execute(R value);

    public abstract void failly();

    @Override
    public void onSuccess() {
        execute(data);
    }

    @Override
    public void onRequest() {
        failly();
    }
}
