/*
 * Lets implementers write only success(); a request to repeat (onRequest) is ignored.
 */
package com.fenvino.android.utils;

import com.fenvino.android.callback.RequestCallback;

/** A RequestCallback that only handles success. */
public interface dealnetStatusInterfases extends RequestCallback {
    void success();

    @Override
    default void onSuccess() {
        success();
    }

    @Override
    default void onRequest() {
    }
}
