/*
 * Sends the content of a scanned code to the server as the single "param" value. The parsed
 * ScanEntity or a failure comes back through ScanCallback. QrScanObserver decides failure from the
 * reply status, and QrScanRetryCallback delivers the entity.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.ScanEntity;
import com.fenvino.android.data.source.http.service.ScanApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

/**
 * 扫码事件处理类。
 */
public class QrScanner {
    public void qrScan(final Context context, final String param, final ScanCallback callback) {
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_applet_scanCode");
        // The param is sent as given, with no blank check, unlike the id-based requests in this
        // package.
        baseData.put("param", param);
        RetrofitClient.getInstance().create(ScanApi.class).fenvino_applet_scanCode(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QrScanObserver(this, context, callback));
    }

    public interface ScanCallback {
        void onSuccess(ScanEntity scanEntity);
        void onError();
    }
}
