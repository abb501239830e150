/*
 * Declares four form-encoded POST calls: Retrofit turns each params map into form fields and
 * returns a cold Observable, so no request goes out until a caller subscribes. Only getUserInfo
 * takes Object values, which Retrofit turns into strings, and its result is a map from String keys
 * to UserInfo.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.CheckNickNameEntity;
import com.fenvino.android.entity.UserInfo;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface AccountApi {

    /**
     * Same path and result type as the method of this name in ApiService.
     */
    @FormUrlEncoded
    @POST("fenvino_public_account_checkNickname")
    Observable<MbaseResponse<CheckNickNameEntity>> fenvino_public_account_checkNickname(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_public_account_nickname")
    Observable<MbaseResponse<Object>> fenvino_public_account_nickname(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_public_account_setAvatar")
    Observable<MbaseResponse<Object>> fenvino_public_account_setAvatar(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_account_getUserInfo")
    Observable<MbaseResponse<Map<String, UserInfo>>> fenvino_service_account_getUserInfo(
            @FieldMap Map<String, Object> params);
}
