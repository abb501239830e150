/*
 * Sends one delete request for an applet entry, keyed by its category id and applet id, and
 * reports the result through DeleteCallback. DeleteObserver receives the reply on the main thread.
 * When DeleteRetryCallback resends, it calls deleteApplet again with the same arguments, so each
 * retry builds a new parameter map and a new subscription.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.data.source.http.service.AppletApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

/**
 * 删除小程序请求类。
 */
public class AppletDeleter {
    public void deleteApplet(final Context context, final MyAppletsEntity.Applets applets, final DeleteCallback callback) {
        // The common base parameters go into a new map tagged with the request name, and the two
        // ids are added on top of them.
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_pass_applet_delete");
        baseData.put("categoryId", applets.getCategoryId());
        baseData.put("appletId", applets.getAppletId());
        // The call runs on the io scheduler and is observed on the main thread, so the callback
        // methods run on the main thread.
        RetrofitClient.getInstance().create(AppletApi.class).fenvino_pass_applet_delete(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteObserver(this, context, callback, applets));
    }

    public interface DeleteCallback {
        void onSuccess(MyAppletsEntity.Applets applets);

        /**
         * Runs for transport failures, and for replies whose status DeleteObserver does not hand
         * to onSuccess.
         */
        void onError();
    }
}
