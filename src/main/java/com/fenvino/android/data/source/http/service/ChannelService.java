package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.SchoolyardChannelEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface ChannelService {

    @FormUrlEncoded
    @POST("fenvino_channel_getChannelListByBusiness")
    Observable<MbaseResponse<SchoolyardChannelEntity>> fenvino_channel_getChannelListByBusiness(
            @FieldMap Map<String, String> params);
}
