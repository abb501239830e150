package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.UpdateEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface UpgradeService {

    @FormUrlEncoded
    @POST("fenvino_pass_else_upgrade_getLatestClientInfo")
    Observable<MbaseResponse<UpdateEntity>> fenvino_pass_else_upgrade_getLatestClientInfo(
            @FieldMap Map<String, String> params);
}
