package com.fenvino.android.callback;

/** What TokenManager.dealStatus calls back: onSuccess on status "0", onRequest to repeat the request. */
public interface RequestCallback {
    void onRequest();

    void onSuccess();
}
