package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchHistoryEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the backend; each method posts to its op name without a trailing number.
 * The home search: one section (SearchEntity) per kind of result found for keyWord.
 */
public interface SearchApi {

    @FormUrlEncoded
    @POST("fenvino_service_search_all")
    Observable<MbaseResponse<List<SearchEntity>>> fenvino_service_search_all(
            @FieldMap Map<String, String> params);

    /** The topics the home search offers to discover. */
    @FormUrlEncoded
    @POST("fenvino_service_search_discover")
    Observable<MbaseResponse<List<SearchHistoryEntity>>> fenvino_service_search_discover(
            @FieldMap Map<String, String> params);
}
