/*
 * Routes dealStatus outcomes for the audit request: onRequest repeats DynamicApi.setAudit with the
 * stored arguments, and onSuccess delivers the response description.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

import me.fenvino.android.http.MbaseResponse;

class SetAuditDealCallback implements RequestCallback {
    final SetAuditObserver observer;
    final MbaseResponse response;

    SetAuditDealCallback(SetAuditObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // The stored audit string is passed back unchanged.
        observer.dynamicApi.setAudit(observer.context,observer.tribeId,observer.audit,observer.callback);
    }

    @Override
    public void onSuccess() {
        // A null callback silently drops the result.
        if (observer.callback!=null){
            observer.callback.onSuccess(response.getDesc());
        }
    }
}
