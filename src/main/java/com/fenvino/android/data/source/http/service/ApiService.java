/*
 * Declares seven form-encoded POST calls, and several repeat paths declared on other service
 * interfaces. The two report ops match DynamicShieldService, the two nickname ops match
 * AccountApi, and queryHomePage matches CommentApi. Three method names end in a digit that is not
 * part of the path, so renaming them affects only Java callers.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.CheckNickNameEntity;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.ReportTypeEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface ApiService {

    /**
     * Object values let callers put non-string fields in the map, and Retrofit sends each one as
     * its string form.
     */
    @FormUrlEncoded
    @POST("fenvino_pass_else_other_addReportInfo")
    Observable<MbaseResponse<Object>> fenvino_pass_else_other_addReportInfo(
            @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("fenvino_pass_else_other_queryReportType")
    Observable<MbaseResponse<ReportTypeEntity>> fenvino_pass_else_other_queryReportType(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_public_account_checkNickname")
    Observable<MbaseResponse<CheckNickNameEntity>> fenvino_public_account_checkNickname(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_public_account_nickname")
    Observable<MbaseResponse<Object>> fenvino_public_account_nickname(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_collection_collectResInfoList")
    Observable<MbaseResponse<CollectionEntity>> fenvino_service_collection_collectResInfoList6(
            @FieldMap Map<String, String> params);

    /**
     * Binds MsgCommentsEntity as a single object, not a list.
     */
    @FormUrlEncoded
    @POST("fenvino_service_comment_dynamicList")
    Observable<MbaseResponse<MsgCommentsEntity>> fenvino_service_comment_dynamicList7(
            @FieldMap Map<String, String> params);

    /**
     * Same path and FoundEntity type as CommentApi.fenvino_service_page_queryHomePage; only the
     * Java name differs.
     */
    @FormUrlEncoded
    @POST("fenvino_service_page_queryHomePage")
    Observable<MbaseResponse<FoundEntity>> fenvino_service_page_queryHomePage3(
            @FieldMap Map<String, String> params);
}
