/*
 * Declares two form-encoded POST calls. Each sends its params map as form fields and returns an
 * RxJava Observable of the wrapped response, which makes the request only when subscribed.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.NewsDetailEntity;
import com.fenvino.android.entity.NewsHomeEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface NewsApi {

    /**
     * The channel's dynamic list comes back as one NewsHomeEntity rather than as a list.
     */
    @FormUrlEncoded
    @POST("fenvino_service_channel_newsChannelDynamicList")
    Observable<MbaseResponse<NewsHomeEntity>> fenvino_service_channel_newsChannelDynamicList(
            @FieldMap Map<String, String> params);

    /**
     * The detail comes back as a NewsDetailEntity.
     */
    @FormUrlEncoded
    @POST("fenvino_service_pass_dynamic_newsDetail")
    Observable<MbaseResponse<NewsDetailEntity>> fenvino_service_pass_dynamic_newsDetail(
            @FieldMap Map<String, String> params);
}
