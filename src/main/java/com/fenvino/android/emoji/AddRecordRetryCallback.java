/*
 * Lets TokenManager resend the click record with the original context, applet id and callback.
 * onSuccess is empty because the record has no result to pass on.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

class AddRecordRetryCallback implements RequestCallback {
    final AddRecordObserver observer;

    AddRecordRetryCallback(AddRecordObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.recorder.addRecord(observer.context, observer.appletId, observer.callback);
    }

    @Override
    public void onSuccess() {

    }
}
