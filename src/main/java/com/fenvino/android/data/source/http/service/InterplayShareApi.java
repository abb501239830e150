/*
 * Declares four form-encoded POST calls. click and direct both bind ShareEntity, start binds
 * ShareStartEntity and add returns Object.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareStartEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface InterplayShareApi {

    @FormUrlEncoded
    @POST("fenvino_service_interplay_share_add")
    Observable<MbaseResponse<Object>> fenvino_service_interplay_share_add(
            @FieldMap Map<String, String> params);

    /**
     * The only call here that takes Object values, and Retrofit's string converter turns each one
     * into a form field. Retrofit rejects a null value in a field map, so an absent value must be
     * left out of the map rather than stored as null.
     */
    @FormUrlEncoded
    @POST("fenvino_service_interplay_share_click")
    Observable<MbaseResponse<ShareEntity>> fenvino_service_interplay_share_click(
            @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("fenvino_service_interplay_share_direct")
    Observable<MbaseResponse<ShareEntity>> fenvino_service_interplay_share_direct(
            @FieldMap Map<String, String> params);

    /**
     * Has its own result type, ShareStartEntity, unlike click and direct.
     */
    @FormUrlEncoded
    @POST("fenvino_service_interplay_share_start")
    Observable<MbaseResponse<ShareStartEntity>> fenvino_service_interplay_share_start(
            @FieldMap Map<String, String> params);
}
