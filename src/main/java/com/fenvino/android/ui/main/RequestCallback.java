package com.fenvino.android.ui.main;

/** A TokenManager callback whose subclass handles success with the data it keeps itself. */
public abstract class RequestCallback<T> implements com.fenvino.android.callback.RequestCallback {

    public abstract void onSuccess(T data);

    @Override
    public void onSuccess() {
        onSuccess(null);
    }

    @Override
    public void onRequest() {
    }
}
