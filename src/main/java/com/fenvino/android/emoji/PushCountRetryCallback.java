/*
 * Lets TokenManager resend the push-view report with the original pushId. onSuccess is empty
 * because the report has no caller to notify.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

class PushCountRetryCallback implements RequestCallback {
    final PushCountObserver observer;

    PushCountRetryCallback(PushCountObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.reporter.pushCount(observer.pushId);
    }

    @Override
    public void onSuccess() {

    }
}
