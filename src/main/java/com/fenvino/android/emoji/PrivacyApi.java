/*
 * Fetches agreement content of type 6 for a listener. getPrivacy builds base parameters with an
 * extra third argument to getBaseData, adds agreementType and sends the request through ConfigApi
 * on the io scheduler. The response goes on the main thread to PrivacyObserver. That observer can
 * resend the call through PrivacyCallback and reports failures through PrivacyListener.onError.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.PrivacyEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

import com.fenvino.android.data.source.http.service.ConfigApi;

/**
 * 隐私清单等配置接口
 */
public class PrivacyApi {

    public void getPrivacy(Context context, final PrivacyListener listener) {
        Map<String, String> map = new HashMap<>();
        Map<String, String> mapData = RetrofitClient.getBaseData(map, "fenvino_else_agreement_getAgreementContent", "20220802abcdef00");
        mapData.put("agreementType", "6");
        ConfigApi service = RetrofitClient.getInstance().create(ConfigApi.class);
        service.fenvino_else_agreement_getAgreementContent(mapData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PrivacyObserver(this, context, listener));
    }

    public interface PrivacyListener {

        void onSuccess(PrivacyEntity data);

        void onError();
    }
}
