/*
 * Callback for the education-info response. onRequest calls getEduInfo again with the observer's
 * context and listener. onSuccess casts the stored response's data to SyncEduEntity and passes it
 * to the listener if one was given.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.entity.SyncEduEntity;

import me.fenvino.android.http.MbaseResponse;

import com.fenvino.android.callback.RequestCallback;

class EduInfoCallback implements RequestCallback {
    final EduInfoObserver observer;
    /**
     * A raw type, so getData returns Object and onSuccess needs the cast.
     */
    final MbaseResponse response;

    EduInfoCallback(EduInfoObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        EduInfoObserver observer = this.observer;
        observer.api.getEduInfo(this.observer.context, this.observer.listener);
    }

    @Override
    public void onSuccess() {
        EduInfoApi.EduInfoListener listener = this.observer.listener;
        if (listener != null) {
            listener.onSuccess((SyncEduEntity) this.response.getData());
        }

    }
}
