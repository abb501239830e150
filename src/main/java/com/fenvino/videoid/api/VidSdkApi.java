/*
 * Declares two Retrofit ops, each a form-encoded POST whose path is the op's own name and whose
 * fields are the given map, replied to as an Observable of MbaseResponse.
 */
package com.fenvino.videoid.api;

import com.fenvino.android.entity.LoginRegistereNEITY;
import com.fenvino.android.entity.VidFindNewEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The short-video module's own backend ops: the host user's login and the newest video. */
public interface VidSdkApi {

    @FormUrlEncoded
    @POST("fenvino_public_account_rsa")
    Observable<MbaseResponse<LoginRegistereNEITY>> fenvino_public_account_rsa(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_service_dynamic_findNew")
    Observable<MbaseResponse<VidFindNewEntity>> fenvino_service_dynamic_findNew(@FieldMap Map<String, String> params);
}
