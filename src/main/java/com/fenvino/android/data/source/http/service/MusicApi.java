package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.MusicAlbumEntity;
import com.fenvino.android.entity.MusicBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend's music pages; each method posts to its op name: an album with
 * its songs (albumId), a ranking's songs in rank order (rankId).
 */
public interface MusicApi {

    @FormUrlEncoded
    @POST("fenvino_music_albumInfo")
    Observable<MbaseResponse<MusicAlbumEntity.MusicAlbumBean>> fenvino_music_albumInfo(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_music_rankInfo")
    Observable<MbaseResponse<List<MusicBean>>> fenvino_music_rankInfo(
            @FieldMap Map<String, String> params);
}
