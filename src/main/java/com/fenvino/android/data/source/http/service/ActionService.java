package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.ActionEidt;
import com.fenvino.android.entity.ActionListEntity;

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
public interface ActionService {

    @FormUrlEncoded
    @POST("fenvino_service_dynamic_activity_publishApp")
    Observable<MbaseResponse<ActionListEntity.ActionListBean>> fenvino_service_dynamic_activity_publishApp(
            @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("fenvino_service_dynamic_activity_updateApp")
    Observable<MbaseResponse<ActionListEntity.ActionListBean>> fenvino_service_dynamic_activity_updateApp(
            @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("fenvino_service_pass_dynamic_activityUpdateInfo")
    Observable<MbaseResponse<ActionEidt>> fenvino_service_pass_dynamic_activityUpdateInfo(
            @FieldMap Map<String, String> params);

    /** The caller's activities, published and joined, paged by pagingParam and pageSize. */
    @FormUrlEncoded
    @POST("fenvino_service_dynamic_activity_mineList")
    Observable<MbaseResponse<List<ActionListEntity.ActionListBean>>> fenvino_service_dynamic_activity_mineList(
            @FieldMap Map<String, String> params);

    /** Every activity, paged by pagingParam and pageSize. */
    @FormUrlEncoded
    @POST("fenvino_service_dynamic_activity_list")
    Observable<MbaseResponse<List<ActionListEntity.ActionListBean>>> fenvino_service_dynamic_activity_list(
            @FieldMap Map<String, String> params);
}
