package com.fenvino.android.utils;

import com.fenvino.android.callback.RequestCallback;

import me.fenvino.android.http.MbaseResponse;

/**
 * A RequestCallback that hands a succeeded reply on as (code 200, data, desc); a request to be
 * repeated leaves the screen as it was.
 */
public abstract class CodeStatusCallback<T> implements RequestCallback {
    private final MbaseResponse<T> response;

    public CodeStatusCallback(MbaseResponse<T> response) {
        this.response = response;
    }

    public abstract void dealStatus(int status, T data, String errorDesc);

    @Override
    public void onSuccess() {
        dealStatus(200, response.getData(), response.getDesc());
    }

    @Override
    public void onRequest() {
    }
}
