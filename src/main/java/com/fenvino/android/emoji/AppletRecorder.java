/*
 * Records a click on an applet by sending its id to the server. Neither this class nor its
 * observer ever calls the callback. It is only carried through AddRecordObserver, so a retry can
 * call addRecord with the same context, id and callback.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.source.http.service.AppletApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

/**
 * 小程序点击记录类
 */
public class AppletRecorder {
    public void addRecord(final Context context, final String appletId, final AddRecordCallback callback) {
        // A blank or whitespace-only appletId ends the call with no request sent.
        if (StringUtils.isTrimEmpty(appletId)) return;
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_pass_applet_addRecord");
        baseData.put("appletId", appletId);
        RetrofitClient.getInstance().create(AppletApi.class).fenvino_pass_applet_addRecord(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddRecordObserver(this, context, appletId, callback));
    }

    /**
     * It declares no methods, so callers get no result through it.
     */
    public interface AddRecordCallback {

    }
}
