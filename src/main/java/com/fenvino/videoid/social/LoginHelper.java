/*
 * getRsa sends the host user's thirdUserId, phone number and nickname with the base parameters,
 * off the main thread, and handles the reply on it. When TokenManager.dealStatus calls onSuccess,
 * the returned token and userId go into AppConstants and SharedPrefs, RetrofitClient.setNewToken
 * runs, and only then is the caller told. onRequest sends the same login again; statuses other
 * than "0" and "2", and stream errors, end in onFail.
 */
package com.fenvino.videoid.social;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.LoginRegistereNEITY;
import com.fenvino.android.entity.VideoIdLoginEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.videoid.api.VidSdkApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.config.AppConstants;

/** Logs the host app's user into the module: the backend hands out the module's token and userId, which are kept. */
public class LoginHelper {

    public interface LoginCallback {
        void onSuccess(LoginRegistereNEITY entity);

        void onFail();
    }

    public void getRsa(Context context, VideoIdLoginEntity entity, LoginCallback callback) {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_public_account_rsa");
        params.put("thirdUserId", entity.getThirdUserId());
        params.put("phoneNumber", entity.getPhoneNumber());
        // A null or empty nickname is sent as an empty string, so the parameter is always present.
        params.put("accountNickname", StringUtils.isEmpty(entity.getAccountNickname()) ? "" : entity.getAccountNickname());
        // Stored before the request goes out, so the phone number stays saved even when the login
        // fails.
        SharedPrefs.getInstance().put("PhoneNumber", entity.getPhoneNumber());
        RetrofitClient.getInstance().create(VidSdkApi.class).fenvino_public_account_rsa(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<LoginRegistereNEITY, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<LoginRegistereNEITY> response) {
                        TokenManager.INSTANCE.dealStatus(response, context, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getRsa(context, entity, callback);
                            }

                            @Override
                            public void onSuccess() {
                                // dealStatus reaches onSuccess through the response itself, so the
                                // data of that response is the one read here.
                                LoginRegistereNEITY data = response.getData();
                                AppConstants.token = data.getToken();
                                AppConstants.userId = data.getUserId();
                                SharedPrefs.getInstance().put("token", data.getToken());
                                SharedPrefs.getInstance().put("userId", data.getUserId());
                                // Runs after AppConstants and SharedPrefs hold the new values and
                                // before the callback, so requests started from onSuccess already
                                // use the new token.
                                RetrofitClient.setNewToken();
                                callback.onSuccess(data);
                            }
                        });
                        // "2": the token is renewed and the login sent again, which reports then.
                        if (!"0".equals(response.getStatus()) && !"2".equals(response.getStatus())) {
                            // This check runs after dealStatus, so for a status like "1" onFail
                            // comes after whatever dealStatus did with it.
                            callback.onFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A stream failure ends the login as a failure after MylObserver's own
                        // handling.
                        callback.onFail();
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_account_rsa");
                    }
                });
    }
}
