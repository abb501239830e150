package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.WxAuthEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface WxApi {

    @FormUrlEncoded
    @POST("fenvino_account_pay_wechatBullet")
    Observable<MbaseResponse<WxAuthEntity>> fenvino_account_pay_wechatBullet(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_account_pay_wechatThirdAccount")
    Observable<MbaseResponse<WxAuthEntity>> fenvino_account_pay_wechatThirdAccount(
            @FieldMap Map<String, String> params);
}
