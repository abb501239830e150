/*
 * Sends the fenvino_public_account_login request with the phone number kept in SharedPrefs under
 * "PhoneNumber". The request runs on an io thread and its response is handled on the main thread.
 * A response counts as success only when its status is "0" and it carries data. In that case the
 * token and user id go into AppConstants, RetrofitClient takes the new token, those values plus
 * IS_LOGIN are saved, and the listener gets the login data. Any other response, and any error,
 * calls onFail.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.source.http.service.TokenService;
import com.fenvino.android.entity.LoginRegistereNEITY;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.config.AppConstants;

/** Logs in again with the stored phone number where the app has no login screen. */
public class AutoLoginHelper {

    /**
     * The listener must not be null, since every outcome calls it, and it is always called on the
     * main thread.
     */
    public void autoLogin(Context context, AutoLoginListener listener) {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_public_account_login");
        params.put("phoneNumber", SharedPrefs.getInstance().getString("PhoneNumber"));
        RetrofitClient.getInstance().create(TokenService.class).fenvino_public_account_login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<LoginRegistereNEITY, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<LoginRegistereNEITY> response) {
                        super.onNext(response);
                        LoginRegistereNEITY data = response.getData();
                        if (!"0".equals(response.getStatus()) || data == null) {
                            listener.onFail();
                            return;
                        }
                        AppConstants.token = data.getToken();
                        AppConstants.userId = data.getUserId();
                        // This runs after AppConstants.token and userId are set, so anything it
                        // reads from them sees the new login.
                        RetrofitClient.setNewToken();
                        SharedPrefs.getInstance().put("token", data.getToken());
                        SharedPrefs.getInstance().put("userId", data.getUserId());
                        SharedPrefs.getInstance().put("IS_LOGIN", true);
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.onFail();
                    }

                    @Override
                    public MRequest onType() {
                        // Tags this observer with the same request name used to build the
                        // parameters.
                        return new MRequest("fenvino_public_account_login");
                    }
                });
    }

    public interface AutoLoginListener {
        void onFail();

        void onSuccess(LoginRegistereNEITY neity);
    }
}
