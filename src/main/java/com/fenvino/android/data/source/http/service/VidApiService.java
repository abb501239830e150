/*
 * Declares four form-encoded POST calls for a user's space: the attention list, the fans list, the
 * dynamic list and the space info. Both relation lists return FansListEntity, so one type carries
 * either list. Each Observable sends its request only when subscribed.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.FansListEntity;
import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.entity.SpaceEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface VidApiService {

    @FormUrlEncoded
    @POST("fenvino_pass_relation_attentionList")
    Observable<MbaseResponse<FansListEntity>> fenvino_pass_relation_attentionList2(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_relation_fansList")
    Observable<MbaseResponse<FansListEntity>> fenvino_pass_relation_fansList(
            @FieldMap Map<String, String> params);

    /**
     * The space's dynamics come back as one SpaceEntity rather than as a list.
     */
    @FormUrlEncoded
    @POST("fenvino_service_space_dynamicList")
    Observable<MbaseResponse<SpaceEntity>> fenvino_service_space_dynamicList2(
            @FieldMap Map<String, String> params);

    /**
     * The space info comes back as a MeInfoEntity.
     */
    @FormUrlEncoded
    @POST("fenvino_service_space_getInfo")
    Observable<MbaseResponse<MeInfoEntity>> fenvino_service_space_getInfo4(
            @FieldMap Map<String, String> params);
}
