/*
 * onRequest repeats lxAssist with the stored content; onSuccess ends the invite flow by clearing
 * the shared content and notifying the callback.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

import me.fenvino.android.utils.config.AppConstants;

class AssistResultCallback implements RequestCallback {
    final AssistObserver observer;

    AssistResultCallback(AssistObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.inviteRepository.lxAssist(observer.context, observer.inviteContent, observer.callback);
    }

    @Override
    public void onSuccess() {
        // Clears the content saved by checkInviteContent before notifying, yet the callback still
        // gets the observer's own copy, so for content abc it receives abc.
        AppConstants.inviteContent = "";
        if (observer.callback != null)
            observer.callback.onSuccess(observer.inviteContent);
    }
}
