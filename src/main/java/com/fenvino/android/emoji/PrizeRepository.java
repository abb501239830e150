/*
 * Requests receipt of a lottery prize by order id and reports back through PrizeCallback.
 * prizeType is not sent to the server; it travels in ReceivePrizeObserver so the result callback
 * can act on it after success. A repeated request reuses both values.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.source.http.service.InteractionApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class PrizeRepository {

    public interface PrizeCallback {
        void onSuccess(String orderId);
    }


    public void getReceivePrize(Context context, String orderId, String prizeType, PrizeCallback callback) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_pass_else_lottery_receivePrize");
        map.put("orderId", orderId);
        RetrofitClient.getInstance().create(InteractionApi.class).fenvino_pass_else_lottery_receivePrize(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReceivePrizeObserver(this, context, callback, orderId, prizeType));
    }

}
