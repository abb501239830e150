/*
 * Reports a download statistic of the given type to the server. It builds base parameters for the
 * named method, adds downType and sends the request on the io scheduler. The response goes on the
 * main thread to AppDownloadObserver, which keeps this instance and the type so the same report
 * can be sent again.
 */
package com.fenvino.android.emoji;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

import com.fenvino.android.data.source.http.service.ConfigApi;

public class AppDownloadApi {

    /**
     * 下载统计
     */
    public void downAppAdd(String downType) {
        Map<String, String> map = new HashMap<>();
        Map<String, String> params = RetrofitClient.getBaseData(map, "fenvino_pass_else_app_down_add");
        params.put("downType", downType);
        ConfigApi service = RetrofitClient.getInstance().create(ConfigApi.class);
        service.fenvino_pass_else_app_down_add(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppDownloadObserver(this, downType));
    }

}
