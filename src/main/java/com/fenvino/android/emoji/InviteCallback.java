/*
 * Lets TokenManager.dealStatus either resend the invitation by calling inviteMember with the
 * observer's stored arguments, or report success by passing the response description to the
 * optional SuccessCallback.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

import me.fenvino.android.http.MbaseResponse;

class InviteCallback implements RequestCallback {
    final TribeInviteObserver observer;
    final MbaseResponse response;

    InviteCallback(TribeInviteObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.manager.inviteMember(observer.context, observer.tribeId, observer.applyIdList, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback != null) observer.callback.onSuccess(response.getDesc());
    }
}
