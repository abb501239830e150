/*
 * Declares five form-encoded POST calls on different path families. Each binds its own entity
 * except app_down_add, which returns Object. All params maps are String to String, so callers must
 * turn numbers and flags into text before the call.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.PrivacyEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.entity.SyncEduEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface ConfigApi {

    /**
     * Binds PrivacyEntity for the agreement-content path.
     */
    @FormUrlEncoded
    @POST("fenvino_else_agreement_getAgreementContent")
    Observable<MbaseResponse<PrivacyEntity>> fenvino_else_agreement_getAgreementContent(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_config_app_configList")
    Observable<MbaseResponse<ConfigEntity>> fenvino_pass_config_app_configList(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_config_app_querySkin")
    Observable<MbaseResponse<SkinEntity>> fenvino_pass_config_app_querySkin(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_else_app_down_add")
    Observable<MbaseResponse<Object>> fenvino_pass_else_app_down_add(
            @FieldMap Map<String, String> params);

    /**
     * Decodes the result into SyncEduEntity; changing that type changes what every subscriber of
     * this call receives.
     */
    @FormUrlEncoded
    @POST("fenvino_service_pass_dynamic_publishConfig")
    Observable<MbaseResponse<SyncEduEntity>> fenvino_service_pass_dynamic_publishConfig(
            @FieldMap Map<String, String> params);
}
