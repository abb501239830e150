package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.AtMeEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface AtMeApi {

    @FormUrlEncoded
    @POST("fenvino_service_at_getBeAtedDynamicList")
    Observable<MbaseResponse<AtMeEntity>> fenvino_service_at_getBeAtedDynamicList(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_at_getBeAtedDynamicList")
    Observable<MbaseResponse<AtMeEntity>> fenvino_service_at_getBeAtedDynamicList3(
            @FieldMap Map<String, String> params);
}
