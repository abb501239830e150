/*
 * Completes an invite answer the same way as an audit. onSuccess always shows a toast of the
 * response description first, then reports the deal status. onRequest repeats dealInvite with the
 * stored tribe id, application id and option.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.TribeSatuesEntity;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.ToastUtils;

class DealInviteObserverCallback implements RequestCallback {
    public DealInviteObserverCallback(DealInviteObserver dealInviteObserver, MbaseResponse o) {
        this.observer=dealInviteObserver;
        this.response=o;
    }

    private final DealInviteObserver observer;
    private final MbaseResponse response;
    @Override
    public void onRequest() {
        // Sends the same request again
        observer.api.dealInvite(observer.context,observer.tribeId,observer.applyJoinId,observer.option,observer.callback);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToastText (response.getDesc ());
        // The status reaches the caller only when both the response data and the callback are
        // non-null.
        if (((TribeSatuesEntity)response.getData()) != null) {
            if (observer.callback != null) {
                observer.callback.onSuccess (((TribeSatuesEntity)response.getData()).getDealStatus ());
            }
        }
    }
}
