/*
 * Declares three form-encoded POST calls. The two report ops repeat ApiService's declarations
 * exactly, and the shield op returns untyped Object.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.ReportTypeEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface DynamicShieldService {

    /**
     * Object values let a caller pass non-string fields, and Retrofit sends each one as its string
     * form.
     */
    @FormUrlEncoded
    @POST("fenvino_pass_else_other_addReportInfo")
    Observable<MbaseResponse<Object>> fenvino_pass_else_other_addReportInfo(
            @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("fenvino_pass_else_other_queryReportType")
    Observable<MbaseResponse<ReportTypeEntity>> fenvino_pass_else_other_queryReportType(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_pass_dynamic_shield")
    Observable<MbaseResponse<Object>> fenvino_service_pass_dynamic_shield(
            @FieldMap Map<String, String> params);
}
