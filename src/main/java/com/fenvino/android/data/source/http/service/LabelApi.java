package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.searchLableData;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface LabelApi {

    @FormUrlEncoded
    @POST("fenvino_service_label_labelDynamicList")
    Observable<MbaseResponse<searchLableData>> fenvino_service_label_labelDynamicList(
            @FieldMap Map<String, String> params);
}
