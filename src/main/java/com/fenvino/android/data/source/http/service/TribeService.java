/*
 * Declares form-encoded POST calls on joining tribes: auditing members, handling invites, reading
 * history messages and joining. userAddTribe and userAddTribe2 post to one path but read the
 * response differently, one as untyped data and one as a TribeInfoEntity. queryTribeCreateSet is
 * also declared in TribeApi with the same path and types. Each Observable sends its request only
 * on subscribe.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.HistoryMsgEntity;
import com.fenvino.android.entity.MottoEntity;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.entity.TribeSatuesEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface TribeService {

    /**
     * Auditing and handling invites both return a TribeSatuesEntity, so a caller can read either
     * result the same way.
     */
    @FormUrlEncoded
    @POST("fenvino_external_auditTribeMemeber")
    Observable<MbaseResponse<TribeSatuesEntity>> fenvino_external_auditTribeMemeber2(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_external_dealInvite")
    Observable<MbaseResponse<TribeSatuesEntity>> fenvino_external_dealInvite2(
            @FieldMap Map<String, String> params);

    /**
     * History messages come back as one HistoryMsgEntity.
     */
    @FormUrlEncoded
    @POST("fenvino_external_queryTribeHistoryMsg")
    Observable<MbaseResponse<HistoryMsgEntity>> fenvino_external_queryTribeHistoryMsg(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_external_userAddTribe")
    Observable<MbaseResponse<Object>> fenvino_external_userAddTribe(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_external_userAddTribe")
    Observable<MbaseResponse<TribeInfoEntity>> fenvino_external_userAddTribe2(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_queryTribeCreateSet")
    Observable<MbaseResponse<MottoEntity>> fenvino_service_queryTribeCreateSet(
            @FieldMap Map<String, String> params);
}
