/*
 * Receives the prize-receipt reply and passes it to TokenManager with a ReceivePrizeResultCallback
 * that reads the order id and prize type from this observer. Errors run only the superclass
 * handling and never reach the PrizeCallback.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ReceivePrizeObserver extends MylObserver<Object, MRequest> {
    final PrizeRepository prizeRepository;
    final Context context;
    final PrizeRepository.PrizeCallback callback;
    final String orderId;
    /**
     * Not sent with the request; kept only for the success step and for a repeated request.
     */
    final String prizeType;

    ReceivePrizeObserver(PrizeRepository prizeRepository, Context context, PrizeRepository.PrizeCallback callback, String orderId, String prizeType) {
        this.prizeRepository = prizeRepository;
        this.context = context;
        this.callback = callback;
        this.orderId = orderId;
        this.prizeType = prizeType;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, context, new ReceivePrizeResultCallback(ReceivePrizeObserver.this));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_else_lottery_prizeRecord");
    }
}
