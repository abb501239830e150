/*
 * Declares three form-encoded POST calls on roommates. Adding and deleting return untyped Object
 * data, while the list call returns a RoomMateEntity. Each call returns an Observable that sends
 * its request only when subscribed.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.RoomMateEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface RelationApi {

    /**
     * The data is typed Object, so callers get no typed result from adding or deleting.
     */
    @FormUrlEncoded
    @POST("fenvino_relation_addRoommate")
    Observable<MbaseResponse<Object>> fenvino_relation_addRoommate(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_relation_delRoommate")
    Observable<MbaseResponse<Object>> fenvino_relation_delRoommate(
            @FieldMap Map<String, String> params);

    /**
     * This is the only call here with a typed result.
     */
    @FormUrlEncoded
    @POST("fenvino_relation_roommateList")
    Observable<MbaseResponse<RoomMateEntity>> fenvino_relation_roommateList(
            @FieldMap Map<String, String> params);
}
