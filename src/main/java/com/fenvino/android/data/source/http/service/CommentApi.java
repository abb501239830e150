/*
 * Declares twenty-two form-encoded POST calls on collection, thumb, relation, comment, dynamic and
 * home-page paths. Each turns its params map into form fields and returns a cold Observable. The
 * collection and thumb add/delete ops each appear twice with identical signatures, once under
 * fenvino_pass_interplay and once under fenvino_service, so the method a caller picks decides
 * which path is hit. The resList path is declared twice with different result types.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.CommentLikeEntity;
import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MainRecycEntity;
import com.fenvino.android.entity.VideoDetailEntity;
import com.fenvino.android.entity.mainPartentity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface CommentApi {

    @FormUrlEncoded
    @POST("fenvino_pass_channel_userChannelList")
    Observable<MbaseResponse<mainPartentity>> fenvino_pass_channel_userChannelList(
            @FieldMap Map<String, String> params);

    /**
     * Mirrors fenvino_service_collection_add below: same map and Object result, different path.
     */
    @FormUrlEncoded
    @POST("fenvino_pass_interplay_collection_add")
    Observable<MbaseResponse<Object>> fenvino_pass_interplay_collection_add(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_interplay_collection_delete")
    Observable<MbaseResponse<Object>> fenvino_pass_interplay_collection_delete(
            @FieldMap Map<String, String> params);

    /**
     * Mirrors fenvino_service_thumb_add; the two differ only in path.
     */
    @FormUrlEncoded
    @POST("fenvino_pass_interplay_thumb_add")
    Observable<MbaseResponse<Object>> fenvino_pass_interplay_thumb_add(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_interplay_thumb_delete")
    Observable<MbaseResponse<Object>> fenvino_pass_interplay_thumb_delete(
            @FieldMap Map<String, String> params);

    /**
     * The relation add and delete calls both bind Object, so neither hands a typed result to the
     * caller.
     */
    @FormUrlEncoded
    @POST("fenvino_pass_relation_add")
    Observable<MbaseResponse<Object>> fenvino_pass_relation_add(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_relation_del")
    Observable<MbaseResponse<Object>> fenvino_pass_relation_del(
            @FieldMap Map<String, String> params);

    /**
     * Shares its path with fenvino_service_app_resList3. This method decodes the result as
     * List<MainRecycDataEntity>, the other as a single MainRecycEntity. Whichever type does not
     * match the reply's shape fails to decode, and the error reaches subscribers through onError.
     */
    @FormUrlEncoded
    @POST("fenvino_service_app_resList")
    Observable<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_app_resList(
            @FieldMap Map<String, String> params);

    /**
     * The single-object twin of the list call above, on the same path.
     */
    @FormUrlEncoded
    @POST("fenvino_service_app_resList")
    Observable<MbaseResponse<MainRecycEntity>> fenvino_service_app_resList3(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_collection_add")
    Observable<MbaseResponse<Object>> fenvino_service_collection_add(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_collection_delete")
    Observable<MbaseResponse<Object>> fenvino_service_collection_delete(
            @FieldMap Map<String, String> params);

    /**
     * Unlike the delete call, this add binds a typed CommentRespEntity result, not Object.
     */
    @FormUrlEncoded
    @POST("fenvino_service_comment_add")
    Observable<MbaseResponse<CommentRespEntity>> fenvino_service_comment_add(
            @FieldMap Map<String, String> params);

    /**
     * Binds List<CommentsEntity>. An empty list arrives as a normal value, while a failed request
     * arrives through onError.
     */
    @FormUrlEncoded
    @POST("fenvino_service_comment_commentList")
    Observable<MbaseResponse<List<CommentsEntity>>> fenvino_service_comment_commentList(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_comment_delete")
    Observable<MbaseResponse<Object>> fenvino_service_comment_delete(
            @FieldMap Map<String, String> params);

    /**
     * ApiService declares the same path and type as fenvino_service_page_queryHomePage3.
     */
    @FormUrlEncoded
    @POST("fenvino_service_page_queryHomePage")
    Observable<MbaseResponse<FoundEntity>> fenvino_service_page_queryHomePage(
            @FieldMap Map<String, String> params);

    /**
     * Binds List<HomeCategoryEntity>. AppletApi's method of a similar name posts to
     * fenvino_pass_applet_businessAppletList and binds MyAppletsEntity.
     */
    @FormUrlEncoded
    @POST("fenvino_service_pass_applet_businessAppletList")
    Observable<MbaseResponse<List<HomeCategoryEntity>>> fenvino_service_pass_applet_businessAppletList(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_pass_dynamic_delete")
    Observable<MbaseResponse<Object>> fenvino_service_pass_dynamic_delete(
            @FieldMap Map<String, String> params);

    /**
     * Binds a list of VideoDetailEntity, not one object.
     */
    @FormUrlEncoded
    @POST("fenvino_service_pass_dynamic_detail")
    Observable<MbaseResponse<List<VideoDetailEntity>>> fenvino_service_pass_dynamic_detail(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_pass_dynamic_forward")
    Observable<MbaseResponse<Object>> fenvino_service_pass_dynamic_forward(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_thumb_add")
    Observable<MbaseResponse<Object>> fenvino_service_thumb_add(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_thumb_delete")
    Observable<MbaseResponse<Object>> fenvino_service_thumb_delete(
            @FieldMap Map<String, String> params);

    /**
     * Binds a list of CommentLikeEntity, while the thumb add and delete calls above return Object.
     */
    @FormUrlEncoded
    @POST("fenvino_service_thumb_userList")
    Observable<MbaseResponse<List<CommentLikeEntity>>> fenvino_service_thumb_userList(
            @FieldMap Map<String, String> params);
}
