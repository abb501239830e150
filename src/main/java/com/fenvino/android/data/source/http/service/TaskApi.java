/*
 * Declares three form-encoded POST calls on daily tasks and levels: fetching today's task list,
 * completing a browse task and reading the user's level. Each sends its params as form fields and
 * yields an Observable that makes the request when subscribed.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.LevelEntity;
import com.fenvino.android.entity.TodayTaskBrowseEntity;
import com.fenvino.android.entity.TodayTaskData;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface TaskApi {

    @FormUrlEncoded
    @POST("fenvino_service_task_todayTaskList")
    Observable<MbaseResponse<TodayTaskData>> fenvino_service_task_todayTaskList(
            @FieldMap Map<String, String> params);

    /**
     * Completing a task returns a typed TodayTaskBrowseEntity rather than untyped data.
     */
    @FormUrlEncoded
    @POST("fenvino_task_browse_completeTask")
    Observable<MbaseResponse<TodayTaskBrowseEntity>> fenvino_task_browse_completeTask(
            @FieldMap Map<String, String> params);

    /**
     * The user's level comes back as a LevelEntity.
     */
    @FormUrlEncoded
    @POST("fenvino_task_experience_getUserLevel")
    Observable<MbaseResponse<LevelEntity>> fenvino_task_experience_getUserLevel(
            @FieldMap Map<String, String> params);
}
