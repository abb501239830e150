/*
 * Declares form-encoded POST calls on tribes: creating, listing and searching them, their members
 * and roles, per-user settings, and their resource feeds. createTribe, getTribes and
 * inviterJoinTribe take a Map of String to Object, whose values Retrofit turns into strings; the
 * rest take String maps. Action calls return untyped data, while the feed calls return lists of
 * MainRecycDataEntity. Each Observable sends its request only when subscribed.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MottoEntity;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.entity.TribeSetEntity;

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
public interface TribeApi {

    /**
     * Each Object value is converted to a string before it is form-encoded, and Retrofit rejects a
     * null key or value in the map.
     */
    @FormUrlEncoded
    @POST("fenvino_external_createTribe")
    Observable<MbaseResponse<Object>> fenvino_external_createTribe(
            @FieldMap Map<String, Object> params);

    /**
     * Tribe info comes back as a map keyed by string rather than as a list, so callers look each
     * tribe up by its key.
     */
    @FormUrlEncoded
    @POST("fenvino_external_getTribes")
    Observable<MbaseResponse<Map<String, TribeInfoEntity>>> fenvino_external_getTribes(
            @FieldMap Map<String, Object> params);

    /**
     * This call and the next two each change one setting and return untyped data.
     */
    @FormUrlEncoded
    @POST("fenvino_external_tribe_setAudit")
    Observable<MbaseResponse<Object>> fenvino_external_tribe_setAudit(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_external_tribe_setNotDisturb")
    Observable<MbaseResponse<Object>> fenvino_external_tribe_setNotDisturb(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_external_tribe_setTop")
    Observable<MbaseResponse<Object>> fenvino_external_tribe_setTop(
            @FieldMap Map<String, String> params);

    /** The members of the tribe tribeId, with their roles. */
    @FormUrlEncoded
    @POST("fenvino_service_tribe_memberList")
    Observable<MbaseResponse<List<TribeSetEntity.Member>>> fenvino_service_tribe_memberList(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_external_updateUserTribeRole")
    Observable<MbaseResponse<Object>> fenvino_external_updateUserTribeRole(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_external_userRemoveTribeRes")
    Observable<MbaseResponse<Object>> fenvino_external_userRemoveTribeRes(
            @FieldMap Map<String, String> params);

    /**
     * Topping and untopping are separate ops rather than one call with a flag.
     */
    @FormUrlEncoded
    @POST("fenvino_external_userTopTribeRes")
    Observable<MbaseResponse<Object>> fenvino_external_userTopTribeRes(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_external_userUnTopTribeRes")
    Observable<MbaseResponse<Object>> fenvino_external_userUnTopTribeRes(
            @FieldMap Map<String, String> params);

    /**
     * This call and getTribeRes return the same MainRecycDataEntity list type, so one item type
     * can show either feed.
     */
    @FormUrlEncoded
    @POST("fenvino_service_getTribeNewsRes")
    Observable<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_getTribeNewsRes(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_getTribeRes")
    Observable<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_getTribeRes(
            @FieldMap Map<String, String> params);

    /**
     * TribeService declares this same op with the same path and types.
     */
    @FormUrlEncoded
    @POST("fenvino_service_queryTribeCreateSet")
    Observable<MbaseResponse<MottoEntity>> fenvino_service_queryTribeCreateSet(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_tribe_inviterJoinTribe")
    Observable<MbaseResponse<Object>> fenvino_service_tribe_inviterJoinTribe(
            @FieldMap Map<String, Object> params);

    /**
     * The TribeListBean items come back directly as a list, not inside a TribeListEntity.
     */
    @FormUrlEncoded
    @POST("fenvino_service_tribe_userTribeList")
    Observable<MbaseResponse<List<TribeListEntity.TribeListBean>>> fenvino_service_tribe_userTribeList(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_tribe_searchTribeRes")
    Observable<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_tribe_searchTribeRes(
            @FieldMap Map<String, String> params);
}
