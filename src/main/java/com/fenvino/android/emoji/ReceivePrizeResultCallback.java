/*
 * onRequest repeats getReceivePrize with the same order id and prize type; onSuccess returns the
 * order id and opens the wallet screen only when prizeType is "3".
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.utils.NavigationUtils;

class ReceivePrizeResultCallback implements RequestCallback {
    final ReceivePrizeObserver observer;

    ReceivePrizeResultCallback(ReceivePrizeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.prizeRepository.getReceivePrize(observer.context, observer.orderId, observer.prizeType, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback != null)
            observer.callback.onSuccess(observer.orderId);
        // Runs after the callback; the literal is compared first, so a null prizeType simply skips
        // the navigation.
        if ("3".equals(observer.prizeType))
            NavigationUtils.go2Wallet(observer.context);
    }
}
