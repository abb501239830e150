/*
 * Completes a tribe history request. onSuccess converts each NetMessage row with
 * ImUserIdResolver.parseNetHistoryMsg, using the current ImAccountUtil.userId. It stores the list
 * on the same HistoryMsgEntity as its local messages and hands that entity to the caller.
 * onRequest repeats getHistory with the observer's stored arguments and callback, so a resend
 * reports to the same caller.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.account.ImAccountUtil;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.HistoryMsgEntity;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.data.entity.NetMessage;
import com.fenvino.app.im.util.ImUserIdResolver;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.http.MbaseResponse;

class HistoryObserverCallback implements RequestCallback {
    public HistoryObserverCallback(HistoryObserver historyObserver, MbaseResponse o) {
        observer=historyObserver;
        this.response=o;
    }

    private final HistoryObserver observer;
    private final MbaseResponse response;
    @Override
    public void onRequest() {
        // Sends the same request again
        observer.api.getHistory(observer.context,observer.tribeId,observer.sumMsgNum,observer.endTime,observer.callback);
    }

    @Override
    public void onSuccess() {
        // Without a caller callback the rows are not converted at all.
        if (observer.callback != null) {
            List<ImMessage> list = new ArrayList<> ();
            // When rows are null the empty list is still set, so the caller always sees a non-null
            // local message list.
            if (((HistoryMsgEntity) response.getData ()).getRows () != null) {
                for (NetMessage netMessage:((HistoryMsgEntity) response.getData ()).getRows ()){
                    list.add (ImUserIdResolver.parseNetHistoryMsg (netMessage, ImAccountUtil.userId));
                }
            }
            ((HistoryMsgEntity) response.getData ()).setLocalMsgs (list);
            observer.callback.onSuccess ((HistoryMsgEntity) response.getData ());
        }
    }
}
