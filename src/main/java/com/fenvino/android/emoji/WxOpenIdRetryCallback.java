/*
 * Connects TokenManager to the code-exchange request. onRequest calls wxOpedId again with the
 * observer's context, code and callback. onSuccess takes the open id from the stored reply.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.WxAuthEntity;

import me.fenvino.android.http.MbaseResponse;

class WxOpenIdRetryCallback implements RequestCallback {
    final WxOpenIdObserver observer;
    final MbaseResponse vo;

    WxOpenIdRetryCallback(WxOpenIdObserver observer, MbaseResponse vo) {
        this.observer = observer;
        this.vo = vo;
    }

    @Override
    public void onRequest() {
        observer.authenticator.wxOpedId(observer.context, observer.code, observer.callback);
    }

    @Override
    public void onSuccess() {
        // Both checks matter. Null data would throw on the getOpenId call below, and a null
        // callback has no one to receive the result.
        if (observer.callback != null && vo.getData() != null) {
            observer.callback.onSuccess(((WxAuthEntity) vo.getData()).getOpenId());
        }
    }
}
