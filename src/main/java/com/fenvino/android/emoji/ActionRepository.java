/*
 * Sends the two "want" actions on a resource to the server: adding one with a type, and deleting
 * one. Each method builds the base parameters through RetrofitClient.getBaseData with its own
 * method name and adds its own fields. It then runs the request on the io scheduler and delivers
 * the response on the main thread. The subscribed observer keeps every argument, so its callback
 * can repeat the same call and report back through ResultCallback.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

import com.fenvino.android.data.source.http.service.ActionApi;

public class ActionRepository {

    /**
     * 我想上报接口
     */
    public void want(final Context context,
                     String resId,
                     String wantType,
                     final ActionRepository.ResultCallback callback) {

        Map<String, String> baseParams = new HashMap<>();
        // An empty map goes in, and the request fields are put into the map that getBaseData
        // returns.
        Map<String, String> params = RetrofitClient.getBaseData(
                baseParams, "fenvino_service_interplay_wantojoin_add");
        params.put("resId", resId);
        params.put("wantojoinType", wantType);

        ActionApi service = RetrofitClient.getInstance().create(ActionApi.class);
        service.fenvino_service_interplay_wantojoin_add(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WantJoinObserver(this, context, callback, resId, wantType));
    }

    /**
     * 我想删除接口
     */
    public void wantDelete(final Context context,
                           String resId,
                           final ActionRepository.ResultCallback callback) {

        Map<String, String> baseParams = new HashMap<>();
        Map<String, String> params = RetrofitClient.getBaseData(
                baseParams, "fenvino_interplay_wantojoin_delete");
        params.put("resId", resId);
        ActionApi service = RetrofitClient.getInstance().create(ActionApi.class);
        service.fenvino_interplay_wantojoin_delete(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WantDeleteObserver(this, context, callback, resId));
    }

    /**
     * Outcome hook shared by both calls. The observers call onError on transport errors or on an
     * unaccepted status, and the callbacks call onSuccess; each one checks for null first.
     */
    public interface ResultCallback {

        void onSuccess();

        void onError();
    }

}
