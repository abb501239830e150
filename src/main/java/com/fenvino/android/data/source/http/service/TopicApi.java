package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.TopicDetailEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface TopicApi {

    @FormUrlEncoded
    @POST("fenvino_service_topic_getTopicDetail")
    Observable<MbaseResponse<TopicDetailEntity>> fenvino_service_topic_getTopicDetail(
            @FieldMap Map<String, String> params);
}
