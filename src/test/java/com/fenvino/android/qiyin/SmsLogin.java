package com.fenvino.android.qiyin;

import com.fenvino.android.data.source.http.service.TokenService;
import com.fenvino.android.entity.LoginRegistereNEITY;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.config.AppConstants;

/** The tests' login: the phone's user signs in with the code the login ops send; the token is the app's from then on. */
public final class SmsLogin {

    private SmsLogin() {
    }

    public static LoginRegistereNEITY logIn(String phone) {
        TokenService service = RetrofitClient.getInstance().create(TokenService.class);
        Map<String, String> code = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_public_account_code");
        code.put("phoneNumber", phone);
        Map<String, String> login = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_public_account_login");
        login.put("phoneNumber", phone);
        login.put("phoneCode", (String) service.fenvino_public_account_code(code).blockingFirst().getData());
        LoginRegistereNEITY reply = service.fenvino_public_account_login(login).blockingFirst().getData();
        AppConstants.token = reply.getToken();
        return reply;
    }
}
