package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.TgtEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface AccountService {

    @FormUrlEncoded
    @POST("fenvino_account_getSSOTickets")
    Observable<MbaseResponse<TgtEntity>> fenvino_account_getSSOTickets(
            @FieldMap Map<String, String> params);
}
