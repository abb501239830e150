/*
 * onRequest reruns checkInviteContent with the stored content, which also writes it to
 * AppConstants again; onSuccess returns the content that was checked, not anything taken from the
 * response.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

class CheckInviteResultCallback implements RequestCallback {
    final CheckInviteObserver observer;

    CheckInviteResultCallback(CheckInviteObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.inviteRepository.checkInviteContent(observer.context, observer.inviteContent, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback != null)
            observer.callback.onSuccess(observer.inviteContent);
    }
}
