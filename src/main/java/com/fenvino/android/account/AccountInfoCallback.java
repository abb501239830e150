/*
 * Handles a user-info response for AccountInfoObserver. onRequest sends the same lookup again, and
 * onSuccess picks this user out of the response map and turns it into an account. When nothing
 * usable came back, onSuccess closes the id's cache entry with status 3.
 */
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
        // Calls getMeDataInner directly and skips getMeData's cache checks, so the id's entry
        // stays at status 1 while the resend runs.
        observer.loader.getMeDataInner(observer.id, observer.listener);
    }

    @Override
    public void onSuccess() {
        // Null data, or no such user, ends the request as an error does, so the id is no longer in
        // flight.
        if (response.getData() != null) {
            UserInfo entity = (UserInfo) ((Map) response.getData()).get(observer.id);
            observer.loader.dealData(entity, observer.listener);
            if (entity == null || entity.getBase() == null) {
                observer.loader.dealAccountCacheData(3, observer.id, null);
            }
        } else {
            observer.loader.dealAccountCacheData(3, observer.id, null);
        }
    }
}
