/*
 * Reports one view of a pushed message to the server, identified by pushId, and gives no result
 * back to the caller. PushCountObserver handles the reply, and its retry callback may call
 * pushCount again with the same id.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.data.source.http.service.PushApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

/**
 * 上传推送点击数量类。
 */
public class PushCountReporter {
    public void pushCount(final String pushId) {
        // Ids that StringUtils.isTrimEmpty rejects return here, so no request is built or
        // subscribed.
        if (StringUtils.isTrimEmpty(pushId)) return;
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_external_push_userBrowseMsg");
        baseData.put("pushId", pushId);
        RetrofitClient.getInstance().create(PushApi.class).fenvino_external_push_userBrowseMsg(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PushCountObserver(this, pushId));
    }
}
