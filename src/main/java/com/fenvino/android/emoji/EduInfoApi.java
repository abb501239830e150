/*
 * Fetches a SyncEduEntity for a listener. getEduInfo builds base parameters for the publishConfig
 * method and sends them through ConfigApi on the io scheduler. The result goes on the main thread
 * to EduInfoObserver, which keeps this instance, the context and the listener. EduInfoCallback
 * uses them to resend the request or to pass the response data to EduInfoListener.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.SyncEduEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

import com.fenvino.android.data.source.http.service.ConfigApi;

/**
 * 学校的接口
 */
public class EduInfoApi {

    /**
     * 获取教育信息
     */
    public void getEduInfo(Context context, final EduInfoListener listener) {
        Map<String, String> map = new HashMap<>();
        Map<String, String> params = RetrofitClient.getBaseData(map, "fenvino_service_pass_dynamic_publishConfig");
        ConfigApi service = RetrofitClient.getInstance().create(ConfigApi.class);
        service.fenvino_service_pass_dynamic_publishConfig(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EduInfoObserver(this, context, listener));
    }

    public interface EduInfoListener {

        /***
         * 教育信息返回
         */
        void onSuccess(SyncEduEntity eduEntity);

    }
}
