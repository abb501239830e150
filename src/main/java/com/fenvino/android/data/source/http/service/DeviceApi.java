package com.fenvino.android.data.source.http.service;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface DeviceApi {

    @FormUrlEncoded
    @POST("fenvino_public_account_addDevice")
    Observable<MbaseResponse<Object>> fenvino_public_account_addDevice(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_public_account_reportDeviceInfo")
    Observable<MbaseResponse<Object>> fenvino_public_account_reportDeviceInfo(
            @FieldMap Map<String, String> params);
}
