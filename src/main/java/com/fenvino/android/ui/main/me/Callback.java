package com.fenvino.android.ui.main.me;

import com.fenvino.android.callback.RequestCallback;

/** A TokenManager callback as success/fail: fail when the request is to be repeated. */
public abstract class Callback implements RequestCallback {
    public abstract void success();

    public abstract void fail();

    @Override
    public void onSuccess() {
        success();
    }

    @Override
    public void onRequest() {
        fail();
    }
}
