package com.fenvino.android.account;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.UserInfo;

import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

class AccountInfoCallback implements RequestCallback{
    final AccountInfoObserver observer;
    final MbaseResponse response;
    AccountInfoCallback(AccountInfoObserver accountInfoObserver, MbaseResponse value) {
        this.observer = accountInfoObserver;
        response = value;
    }

    @Override
    public void onRequest() {
        // Re-sends through getMeDataInner, skipping the cache checks in getMeData.
        observer.loader.getMeDataInner(observer.id, observer.listener);
    }

    @Override
    public void onSuccess() {
        // Null data skips dealData, so neither the listener nor the queued listeners are called.
        if (response.getData() != null) {
            UserInfo entity = (UserInfo) ((Map) response.getData()).get(observer.id);
            observer.loader.dealData(entity, observer.listener);
        }
    }
}
