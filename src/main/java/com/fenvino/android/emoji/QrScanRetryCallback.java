/*
 * Holds the raw scan reply so onSuccess can cast its data to ScanEntity and pass it on. Nothing is
 * sent when the data or the callback is null.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.ScanEntity;

import me.fenvino.android.http.MbaseResponse;

class QrScanRetryCallback implements RequestCallback {
    final QrScanObserver observer;
    /**
     * Kept as a raw type, so getData needs the cast in onSuccess.
     */
    final MbaseResponse vo;

    QrScanRetryCallback(QrScanObserver observer, MbaseResponse vo) {
        this.observer = observer;
        this.vo = vo;
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess() {
        if (vo.getData() != null && observer.callback != null) {
            observer.callback.onSuccess((ScanEntity) vo.getData());
        }
    }
}
