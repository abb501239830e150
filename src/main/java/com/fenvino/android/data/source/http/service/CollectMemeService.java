/*
 * Declares eight form-encoded POST calls, all on paths under fenvino_else_emoji. Each returns a
 * cold Observable that sends its request when subscribed and sends it again on every new
 * subscription. Results bind to different parts of EmojiEntity: queryMemeEmojis binds the whole
 * entity, add binds the nested EmojiAddBean and memeDetail binds MemeInfo.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.EmojiMenuEntity;
import com.fenvino.android.entity.MemeEntity;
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
 */
public interface CollectMemeService {

    /**
     * Takes Object values, as delCollectEmojis does. Retrofit writes each value through its string
     * converter, so the server receives it as text.
     */
    @FormUrlEncoded
    @POST("fenvino_else_emoji_add")
    Observable<MbaseResponse<EmojiEntity.EmojiAddBean>> fenvino_else_emoji_add(
            @FieldMap Map<String, Object> params);

    /**
     * Binds a list of SearchHistoryEntity, not an emoji type.
     */
    @FormUrlEncoded
    @POST("fenvino_else_emoji_collectEmoji")
    Observable<MbaseResponse<List<SearchHistoryEntity>>> fenvino_else_emoji_collectEmoji(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_else_emoji_collectMeme")
    Observable<MbaseResponse<MemeEntity>> fenvino_else_emoji_collectMeme(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_else_emoji_delCollectEmojis")
    Observable<MbaseResponse<Object>> fenvino_else_emoji_delCollectEmojis(
            @FieldMap Map<String, Object> params);

    /**
     * The delete call binds MemeEntity, the same type collectMeme returns, whereas
     * delCollectEmojis returns untyped Object.
     */
    @FormUrlEncoded
    @POST("fenvino_else_emoji_delCollectMeme")
    Observable<MbaseResponse<MemeEntity>> fenvino_else_emoji_delCollectMeme(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_else_emoji_memeDetail")
    Observable<MbaseResponse<EmojiEntity.MemeInfo>> fenvino_else_emoji_memeDetail(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_else_emoji_queryEmojiMenu")
    Observable<MbaseResponse<List<EmojiMenuEntity>>> fenvino_else_emoji_queryEmojiMenu(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_else_emoji_queryMemeEmojis")
    Observable<MbaseResponse<EmojiEntity>> fenvino_else_emoji_queryMemeEmojis(
            @FieldMap Map<String, String> params);
}
