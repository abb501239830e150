/*
 * Resends the invite with the same id and invitee list on onRequest; on onSuccess it reports
 * status "0" when a callback exists.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

class InviteResultCallback implements RequestCallback {
    final InviteObserver observer;

    InviteResultCallback(InviteObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.joinApi.invite(observer.context, observer.dynamicId, observer.inviteList, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback != null)
            observer.callback.onSuccess("0");
    }
}
