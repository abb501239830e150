package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.fileEntity;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface RecycleDataCacheModel {

    @POST("fenvino_public_common_file_upload")
    Observable<MbaseResponse<fileEntity>> fenvino_public_common_file_upload(
            @Body MultipartBody body);
}
