/*
 * Receives the tribe history response for one getHistory call. It holds that call's api, context,
 * callback, tribe id, paging value and end time in package-visible final fields, which
 * HistoryObserverCallback reads to resend or to report. onNext first runs MylObserver.onNext, then
 * passes the response and a new HistoryObserverCallback to TokenManager.dealStatus. The other
 * lifecycle overrides only defer to MylObserver.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.HistoryMsgEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class HistoryObserver extends MylObserver<HistoryMsgEntity,MRequest> {
    public HistoryObserver(TribeHistoryApi tribeHistoryApi, Context context, TribeHistoryApi.HistoryCallback callback, String tribeId, String sumMsgNum, String endTime) {
        super();
        api = tribeHistoryApi;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.sumMsgNum = sumMsgNum;
        this.endTime = endTime;
    }


    final TribeHistoryApi api;
    final Context context;
    final TribeHistoryApi.HistoryCallback callback;
    final String tribeId;
    final String sumMsgNum;
    final String endTime;

    @Override
    public MRequest onType() {
        // The request tag uses the same type string that getHistory passes to getBaseData.
        return new MRequest("fenvino_external_queryTribeHistoryMsg");
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe (d);
    }

    @Override
    public void onNext(MbaseResponse<HistoryMsgEntity> o) {
        super.onNext(o);
        // A new callback is built for each response, so each one refers to its own response
        // object.
        TokenManager.INSTANCE.dealStatus (o, context,new HistoryObserverCallback(this,o));
    }
}
