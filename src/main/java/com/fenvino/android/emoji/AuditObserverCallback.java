/*
 * Completes a member audit and shows the server's message. onSuccess shows a toast of the response
 * description before any check, so the message appears even when data or the callback is missing.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.TribeSatuesEntity;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.ToastUtils;

 class AuditObserverCallback implements RequestCallback {
    public AuditObserverCallback(AuditObserver auditObserver, MbaseResponse o) {
        this.observer=auditObserver;
        this.response=o;
    }

    private final AuditObserver observer;
    private final MbaseResponse response;
    @Override
    public void onRequest() {
        // Sends the same request again
        observer.api.auditTribeMemeber(observer.context,observer.tribeId,observer.applyJoinId,observer.auditStatus,observer.callback);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToastText (response.getDesc ());
        // The deal status reaches the caller only when the response has data and a callback was
        // given.
        if (((TribeSatuesEntity)response.getData()) != null) {
            if (observer.callback != null) {
                observer.callback.onSuccess (((TribeSatuesEntity)response.getData()).getDealStatus ());
            }
        }
    }
}
