/*
 * Callback for the agreement-content response. onRequest calls getPrivacy again with the
 * observer's context and listener. onSuccess casts the stored response's data to PrivacyEntity and
 * hands it to the listener if one was given.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.entity.PrivacyEntity;

import me.fenvino.android.http.MbaseResponse;

import com.fenvino.android.callback.RequestCallback;

class PrivacyCallback implements RequestCallback {
    final PrivacyObserver observer;
    /**
     * A raw type, so getData returns Object and onSuccess needs the cast.
     */
    final MbaseResponse response;

    PrivacyCallback(PrivacyObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        PrivacyObserver observer = this.observer;
        observer.api.getPrivacy(observer.context, observer.listener);
    }

    @Override
    public void onSuccess() {
        PrivacyApi.PrivacyListener listener = this.observer.listener;
        if (listener != null) {
            listener.onSuccess((PrivacyEntity) this.response.getData());
        }

    }
}
