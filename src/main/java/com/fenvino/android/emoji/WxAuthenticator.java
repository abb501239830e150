/*
 * Runs two separate server requests that share WxAuthCallback. wxAuthed sends only the base
 * parameters, and wxOpedId also sends an authorization code. Each subscribes its own observer,
 * whose retry callback calls the same method again with the original arguments. On success, one
 * string from WxAuthEntity goes to onSuccess: getIsHave for wxAuthed, getOpenId for wxOpedId.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.source.http.service.WxApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

/**
 * 微信授权处理类。
 */
public class WxAuthenticator {
    public void wxAuthed(final Context context, final WxAuthCallback callback) {
        // No request-specific fields are added, so only the base map is sent.
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_account_pay_wechatBullet");
        RetrofitClient.getInstance().create(WxApi.class).fenvino_account_pay_wechatBullet(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WxAuthObserver(this, context, callback));
    }

    public void wxOpedId(final Context context, final String code, final WxAuthCallback callback) {
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_account_pay_wechatThirdAccount");
        // The code is sent as given, with no blank check. The observer keeps it so a retry sends
        // the same code.
        baseData.put("code", code);
        RetrofitClient.getInstance().create(WxApi.class).fenvino_account_pay_wechatThirdAccount(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WxOpenIdObserver(this, context, callback, code));
    }

    public interface WxAuthCallback {
        void onSuccess(String openId);
        /**
         * Both methods share this callback, so onError alone does not tell which request failed.
         */
        void onError();
    }
}
