/*
 * Builds the base parameters for the like-icon query with no extra fields, runs the call on an IO
 * thread and delivers the reply on the main thread. Nothing comes back to the caller; the observer
 * owns the result.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.data.source.http.service.LiveApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.RetrofitClient;

/** Fetches the live rooms' like icons; LikeIconQueryObserver handles the reply. */
public class LikeCacheApi {

    /**
     * The context is passed only to the observer.
     */
    public void getCacheLikeList(Context context) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_live_thumb_queryIcon");
        RetrofitClient.getInstance().create(LiveApi.class).fenvino_service_live_thumb_queryIcon(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LikeIconQueryObserver(context));
    }
}
