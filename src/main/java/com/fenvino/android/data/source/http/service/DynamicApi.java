package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.ActionDetailEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface DynamicApi {

    @FormUrlEncoded
    @POST("fenvino_service_pass_dynamic_activityDetail")
    Observable<MbaseResponse<ActionDetailEntity>> fenvino_service_pass_dynamic_activityDetail(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_pass_dynamic_publish")
    Observable<MbaseResponse<Object>> fenvino_service_pass_dynamic_publish(
            @FieldMap Map<String, String> params);
}
