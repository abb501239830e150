/*
 * Fetches one page of a tribe's message history from the server and can save messages into the
 * local message store. getHistory builds the request map, runs the call on the io scheduler and
 * delivers the result on the main thread to a HistoryObserver. That observer keeps every argument
 * so the identical request can be sent again. add2Local inserts a list of messages on a background
 * thread, one at a time in list order.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.source.http.service.TribeService;
import com.fenvino.android.entity.HistoryMsgEntity;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.db.MessageStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ThreadUtils;

public class TribeHistoryApi {


    public void getHistory(Context context, String tribeId, String sumMsgNum, String endTime, HistoryCallback callback) {
        Map<String, String> data = new HashMap<>();
        // getBaseData's result replaces the map, so the history keys below must be put after this
        // call; on a shared key, the later put wins.
        data = RetrofitClient.getBaseData(data, "fenvino_external_queryTribeHistoryMsg");
        data.put("tribeId", tribeId);
        data.put("pagingParam", sumMsgNum);
        // Pages are fixed at 20 rows, and sumMsgNum is sent as the paging parameter rather than a
        // page number.
        data.put("pageSize", "20");
        data.put("latestTime", endTime);
        RetrofitClient.getInstance().create(TribeService.class)
                .fenvino_external_queryTribeHistoryMsg(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistoryObserver(this,context,callback,tribeId,sumMsgNum,endTime));
    }

    public interface HistoryCallback {
        void onSuccess(HistoryMsgEntity entity);
    }

    public void add2Local(final MessageStore messageStore, List<ImMessage> msgs) {
        ThreadUtils.runInBack(() -> {
            // The null check runs inside the background task, so a null store or list returns
            // silently with nothing inserted.
            if (messageStore == null || msgs == null) return;
            for (int i = 0; i < msgs.size(); i++) {
                messageStore.insertMessage(msgs.get(i));
            }
        }, true);
    }
}
