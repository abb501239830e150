/*
 * Declares four form-encoded POST calls, of which only the wallet list binds a typed result; the
 * other three return Object. All take String maps, so every field value must already be text.
 */
package com.fenvino.android.data.source.http.service;

import com.fenvino.android.entity.BalanceDetailEntity;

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
public interface InteractionApi {

    /**
     * Binds no result type; whatever the reply holds is decoded as untyped Object.
     */
    @FormUrlEncoded
    @POST("fenvino_pass_else_lottery_receivePrize")
    Observable<MbaseResponse<Object>> fenvino_pass_else_lottery_receivePrize(
            @FieldMap Map<String, String> params);

    /** The caller's balance changes, newest first. */
    @FormUrlEncoded
    @POST("fenvino_pass_else_wallet_balanceDetailList")
    Observable<MbaseResponse<List<BalanceDetailEntity.BalanceDetail>>> fenvino_pass_else_wallet_balanceDetailList(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fenvino_pass_interplay_invite_checkContent")
    Observable<MbaseResponse<Object>> fenvino_pass_interplay_invite_checkContent(
            @FieldMap Map<String, String> params);

    /**
     * Also returns untyped Object, and like receivePrize it sends nothing until subscribed.
     */
    @FormUrlEncoded
    @POST("fenvino_service_task_assist")
    Observable<MbaseResponse<Object>> fenvino_service_task_assist(
            @FieldMap Map<String, String> params);
}
