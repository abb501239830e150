/*
 * Lets TokenManager resend wxAuthed with the original context and callback. On success, it passes
 * the reply's getIsHave value to the callback's onSuccess.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.WxAuthEntity;

import me.fenvino.android.http.MbaseResponse;

class WxAuthRetryCallback implements RequestCallback {
    final WxAuthObserver observer;
    final MbaseResponse vo;

    WxAuthRetryCallback(WxAuthObserver observer, MbaseResponse vo) {
        this.observer = observer;
        this.vo = vo;
    }

    @Override
    public void onRequest() {
        observer.authenticator.wxAuthed(observer.context, observer.callback);
    }

    @Override
    public void onSuccess() {
        // When the data or the callback is null, nothing is delivered, so on this path the caller
        // gets neither onSuccess nor onError.
        if (observer.callback != null && vo.getData() != null) {
            WxAuthEntity data = (WxAuthEntity) vo.getData();
            observer.callback.onSuccess(data.getIsHave());
        }
    }
}
