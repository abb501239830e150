package com.fenvino.android.callback;

/** A RequestCallback under the name some screens give it. */
public interface StatusCallback extends RequestCallback {
}
