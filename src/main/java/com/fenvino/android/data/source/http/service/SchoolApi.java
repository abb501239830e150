/*
 * Declares five form-encoded POST calls on schools and education info. setEduInfo and setEduInfo3
 * post to the same path with the same parameter and return types, so they send identical requests
 * and differ only in name. Each returns an Observable that sends on subscribe.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.ClassMemberEntity;
import com.fenvino.android.entity.SchoolEntity;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface SchoolApi {

    @FormUrlEncoded
    @POST("fenvino_pass_school_queryEdu")
    Observable<MbaseResponse<Object>> fenvino_pass_school_queryEdu(
            @FieldMap Map<String, String> params);

    /**
     * The org list comes back typed as an ArrayList of SchoolEntity, so it can be passed where an
     * ArrayList is required.
     */
    @FormUrlEncoded
    @POST("fenvino_pass_school_selectOrgList")
    Observable<MbaseResponse<ArrayList<SchoolEntity>>> fenvino_pass_school_selectOrgList(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_school_setEduInfo")
    Observable<MbaseResponse<Object>> fenvino_pass_school_setEduInfo(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_school_setEduInfo")
    Observable<MbaseResponse<Object>> fenvino_pass_school_setEduInfo3(
            @FieldMap Map<String, String> params);

    /**
     * The members of a class come back as one ClassMemberEntity rather than as a list.
     */
    @FormUrlEncoded
    @POST("fenvino_service_school_queryByClassId")
    Observable<MbaseResponse<ClassMemberEntity>> fenvino_service_school_queryByClassId(
            @FieldMap Map<String, String> params);
}
