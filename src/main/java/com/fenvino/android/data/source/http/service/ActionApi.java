/*
 * Declares eight form-encoded POST calls. Six of them return an untyped Object result, so no
 * result shape is bound for them. The config_app_activity and lectureNotice calls bind
 * ActiveConfigEntity and ActionSignUpNoticeEntity.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.ActionSignUpNoticeEntity;
import com.fenvino.android.entity.ActiveConfigEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface ActionApi {

    /**
     * Paired with fenvino_service_interplay_wantojoin_add below, which posts under a different
     * path prefix. Neither binds a result type.
     */
    @FormUrlEncoded
    @POST("fenvino_interplay_wantojoin_delete")
    Observable<MbaseResponse<Object>> fenvino_interplay_wantojoin_delete(
            @FieldMap Map<String, String> params);

    /**
     * Binds the result to ActiveConfigEntity. A non-2xx reply or a decode failure reaches
     * subscribers through onError, not as a value.
     */
    @FormUrlEncoded
    @POST("fenvino_pass_config_app_activity")
    Observable<MbaseResponse<ActiveConfigEntity>> fenvino_pass_config_app_activity(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_dynamic_lectureNotice")
    Observable<MbaseResponse<ActionSignUpNoticeEntity>> fenvino_pass_dynamic_lectureNotice(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_dynamics_dismissActivity")
    Observable<MbaseResponse<Object>> fenvino_pass_dynamics_dismissActivity(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_dynamics_joinActivity")
    Observable<MbaseResponse<Object>> fenvino_pass_dynamics_joinActivity(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_dynamics_quitActivity")
    Observable<MbaseResponse<Object>> fenvino_pass_dynamics_quitActivity(
            @FieldMap Map<String, String> params);

    /**
     * The only call in this interface that takes Object values. Retrofit writes each value through
     * the converter's string form, which is toString by default, so a list or number goes out as
     * that text.
     */
    @FormUrlEncoded
    @POST("fenvino_service_dynamic_activity_invite")
    Observable<MbaseResponse<Object>> fenvino_service_dynamic_activity_invite(
            @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("fenvino_service_interplay_wantojoin_add")
    Observable<MbaseResponse<Object>> fenvino_service_interplay_wantojoin_add(
            @FieldMap Map<String, String> params);
}
