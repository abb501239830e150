/*
 * Declares four form-encoded POST calls for signing in: requesting a code, logging in, signing in
 * and fetching a token. login and signIn share the LoginRegistereNEITY result type, while the code
 * request returns untyped data. Each Observable sends its request only when subscribed.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.LoginRegistereNEITY;
import com.fenvino.android.entity.TokenEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Sign-in and session token operations. */
public interface TokenService {
    @FormUrlEncoded
    @POST("fenvino_public_account_code")
    Observable<MbaseResponse<Object>> fenvino_public_account_code(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_public_account_login")
    Observable<MbaseResponse<LoginRegistereNEITY>> fenvino_public_account_login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_public_account_signIn")
    Observable<MbaseResponse<LoginRegistereNEITY>> fenvino_public_account_signIn(@FieldMap Map<String, String> params);

    /**
     * The token comes back as its own TokenEntity, apart from the login result type.
     */
    @FormUrlEncoded
    @POST("fenvino_public_account_token")
    Observable<MbaseResponse<TokenEntity>> fenvino_public_account_token(@FieldMap Map<String, String> params);
}
