/*
 * Declares six form-encoded POST calls whose list results come in two element types. The
 * businessAppletList and mineList paths bind List<MyAppletsEntity>, while businessApplet and
 * mineMenuInfo bind List<MyAppletsEntity.Applets>. A caller must use the method whose element type
 * matches the reply.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.MyAppletsEntity;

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
public interface AppletApi {

    @FormUrlEncoded
    @POST("fenvino_pass_applet_addRecord")
    Observable<MbaseResponse<Object>> fenvino_pass_applet_addRecord(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_applet_businessApplet")
    Observable<MbaseResponse<List<MyAppletsEntity.Applets>>> fenvino_pass_applet_businessApplet(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_applet_businessAppletList")
    Observable<MbaseResponse<List<MyAppletsEntity>>> fenvino_pass_applet_businessAppletList(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_applet_delete")
    Observable<MbaseResponse<Object>> fenvino_pass_applet_delete(
            @FieldMap Map<String, String> params);

    /**
     * The only call here that takes Object values. Each value becomes a single form field holding
     * its string form, so a collection value is sent as one field, not expanded.
     */
    @FormUrlEncoded
    @POST("fenvino_pass_applet_mineMenuInfo")
    Observable<MbaseResponse<List<MyAppletsEntity.Applets>>> fenvino_pass_applet_mineMenuInfo(
            @FieldMap Map<String, Object> params);

    /**
     * Its path starts with fenvino_service_pass, unlike the other applet paths here.
     */
    @FormUrlEncoded
    @POST("fenvino_service_pass_applet_mineList")
    Observable<MbaseResponse<List<MyAppletsEntity>>> fenvino_service_pass_applet_mineList(
            @FieldMap Map<String, String> params);
}
