package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.CopyrightEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface AgreementApi {

    @FormUrlEncoded
    @POST("fenvino_else_other_getCopyrightAgreementConfig")
    Observable<MbaseResponse<CopyrightEntity>> fenvino_else_other_getCopyrightAgreementConfig(
            @FieldMap Map<String, String> params);
}
