/*
 * Links TokenManager's status handling back to the delete flow. onRequest resends the same delete
 * through the observer's deleter. onSuccess passes the original entry to the caller's callback
 * when there is one.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

class DeleteRetryCallback implements RequestCallback {
    final DeleteObserver observer;

    DeleteRetryCallback(DeleteObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.deleter.deleteApplet(observer.context, observer.applets, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback != null) {
            observer.callback.onSuccess(observer.applets);
        }
    }
}
