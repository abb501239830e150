package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.YCMusicData;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 */
public interface InterplayPlayApi {

    @FormUrlEncoded
    @POST("fenvino_interplay_play_delete")
    Observable<MbaseResponse<YCMusicData>> fenvino_interplay_play_delete(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_music_deleteAlbum")
    Observable<MbaseResponse<Object>> fenvino_music_deleteAlbum(
            @FieldMap Map<String, String> params);
}
