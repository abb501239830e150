/*
 * Receives the single-user lookup sent by getMeDataInner and hands it to TokenManager.dealStatus,
 * together with an AccountInfoCallback that can resend the lookup or process the data. Network
 * errors close the id's cache entry with status 3.
 */
package com.fenvino.android.account;

import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.StringUtils;

/**
 * 获取用户信息
 *
 */
class AccountInfoObserver extends MylObserver<Map<String, UserInfo>, MRequest> {
    final AccountInfoLoader loader;
    final String id;
    final AccountListener listener;

    AccountInfoObserver(AccountInfoLoader accountInfoLoader, String userId, AccountListener accountListener) {
        this.loader = accountInfoLoader;
        this.id = userId;
        this.listener = accountListener;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // Status 3 removes the entry and drops the queued listeners without calling them. The
        // listener passed in is not called either.
        loader.dealAccountCacheData(3,id,null);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Map<String, UserInfo>> value) {
        super.onNext(value);
        TokenManager.INSTANCE.dealStatus(value, BaseApplication.getInstance(), new AccountInfoCallback(this,value));
        // A response status of "1" marks the entry failed, so getMeData waits 30000 ms before
        // asking again. This runs after dealStatus and only affects an entry that is still in the
        // map.
        if(value != null && StringUtils.equals("1",value.getStatus())){
            loader.setFailStatues(id);
        }
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_account_getUserInfo");
    }

    @Override
    public void onComplete() {

    }
}
