/*
 * Completes join2: onSuccess passes the server's join status from the TribeInfoEntity to the
 * caller, and onRequest repeats join2 with the stored arguments.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.TribeInfoEntity;

import me.fenvino.android.http.MbaseResponse;

class JoinWithNameObserverCallback implements RequestCallback {
    public JoinWithNameObserverCallback(JoinWithNameObserver joinWithNameObserver, MbaseResponse o) {
        this.observer=joinWithNameObserver;
        this.response=o;
    }

    private final JoinWithNameObserver observer;
    private final MbaseResponse response;
    @Override
    public void onRequest() {
        // Sends the same request again
        observer.api.join2 (observer.context,observer.tribeId,observer.tribeName,observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback != null) {
            // Unlike the plain join, the status here comes from the response data rather than a
            // fixed "0".
            observer.callback.onSuccess (((TribeInfoEntity) response.getData()).getJoinStatus ());
        }

    }
}
