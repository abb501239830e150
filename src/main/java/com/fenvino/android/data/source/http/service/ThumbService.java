/*
 * Declares six form-encoded POST calls for collection, comment and like message lists, plus
 * setting the avatar. thumbResInfoList and thumbResInfoList7 post to one path with the same types,
 * so either sends the same request. Each returns an Observable that sends its request only when
 * subscribed.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.MsgLikeEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface ThumbService {

    /**
     * Only form fields are posted here, not a multipart body like the one the file upload call
     * takes.
     */
    @FormUrlEncoded
    @POST("fenvino_public_account_setAvatar")
    Observable<MbaseResponse<Object>> fenvino_public_account_setAvatar(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_collection_messageList")
    Observable<MbaseResponse<CollectionEntity>> fenvino_service_collection_messageList(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_comment_messageList")
    Observable<MbaseResponse<MsgCommentsEntity>> fenvino_service_comment_messageList7(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_thumb_thumbResInfoList")
    Observable<MbaseResponse<MsgLikeEntity>> fenvino_service_thumb_thumbResInfoList(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_thumb_thumbResInfoList")
    Observable<MbaseResponse<MsgLikeEntity>> fenvino_service_thumb_thumbResInfoList7(
            @FieldMap Map<String, String> params);

    /**
     * This call shares MsgLikeEntity with both thumbResInfoList calls, so all three lists bind to
     * one type.
     */
    @FormUrlEncoded
    @POST("fenvino_service_thumb_toThumbedResInfoList")
    Observable<MbaseResponse<MsgLikeEntity>> fenvino_service_thumb_toThumbedResInfoList7(
            @FieldMap Map<String, String> params);
}
