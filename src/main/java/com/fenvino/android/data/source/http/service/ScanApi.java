package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.ScanEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface ScanApi {

    @FormUrlEncoded
    @POST("fenvino_applet_scanCode")
    Observable<MbaseResponse<ScanEntity>> fenvino_applet_scanCode(
            @FieldMap Map<String, String> params);
}
