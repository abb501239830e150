/*
 * Declares nine form-encoded POST calls on live paths, all taking String maps and each returning a
 * cold Observable. closeLive, joinLiveRoom and cancalPauseLive all bind LiveRoomEntity, while
 * exitLiveRoom and pauseLive return Object.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.LiveLikeIcon;
import com.fenvino.android.entity.LiveOnlineEntity;
import com.fenvino.android.entity.LiveRecommedEntity;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.entity.LivingRoomInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend's live ops that the tab shell sends at start; each method posts
 * to its op name.
 */
public interface LiveApi {

    /**
     * The only call that binds LivingRoomInfo instead of LiveRoomEntity.
     */
    @FormUrlEncoded
    @POST("fenvino_service_live_live_getUserLivingRoomInfo")
    Observable<MbaseResponse<LivingRoomInfo>> fenvino_service_live_live_getUserLivingRoomInfo(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_live_live_closeLive")
    Observable<MbaseResponse<LiveRoomEntity>> fenvino_service_live_live_closeLive(
            @FieldMap Map<String, String> params);

    /**
     * Binds a list of LiveLikeIcon. An empty list is still emitted once as a normal value, not
     * sent through onError.
     */
    @FormUrlEncoded
    @POST("fenvino_service_live_thumb_queryIcon")
    Observable<MbaseResponse<List<LiveLikeIcon>>> fenvino_service_live_thumb_queryIcon(
            @FieldMap Map<String, String> params);

    /**
     * Returns a list, as queryIcon and onlineUserList do.
     */
    @FormUrlEncoded
    @POST("fenvino_service_live_live_recommendPop")
    Observable<MbaseResponse<List<LiveRecommedEntity>>> fenvino_service_live_live_recommendPop(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_live_live_joinLiveRoom")
    Observable<MbaseResponse<LiveRoomEntity>> fenvino_service_live_live_joinLiveRoom(
            @FieldMap Map<String, String> params);

    /**
     * Binds Object, as pauseLive does.
     */
    @FormUrlEncoded
    @POST("fenvino_service_live_live_exitLiveRoom")
    Observable<MbaseResponse<Object>> fenvino_service_live_live_exitLiveRoom(
            @FieldMap Map<String, String> params);

    /**
     * pauseLive returns Object, while its counterpart cancalPauseLive binds LiveRoomEntity, so
     * only the latter gives subscribers a LiveRoomEntity.
     */
    @FormUrlEncoded
    @POST("fenvino_service_live_live_pauseLive")
    Observable<MbaseResponse<Object>> fenvino_service_live_live_pauseLive(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_live_live_cancalPauseLive")
    Observable<MbaseResponse<LiveRoomEntity>> fenvino_service_live_live_cancalPauseLive(
            @FieldMap Map<String, String> params);

    /**
     * Binds a list of the nested LiveOnlineEntity.LiveOnlineBean, not the outer LiveOnlineEntity.
     */
    @FormUrlEncoded
    @POST("fenvino_service_live_live_onlineUserList")
    Observable<MbaseResponse<List<LiveOnlineEntity.LiveOnlineBean>>> fenvino_service_live_live_onlineUserList(
            @FieldMap Map<String, String> params);
}
