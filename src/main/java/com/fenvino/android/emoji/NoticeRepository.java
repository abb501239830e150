/*
 * Fetches the notice text for an activity by dynamicId through ActionApi on the io scheduler and
 * delivers it on the main thread through NoticeObserver. The observer keeps this repository so its
 * result callback can repeat getNotice with the same id.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.source.http.service.ActionApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class NoticeRepository {


    public interface NoticeCallback {
        void onSuccess(String text);
    }


    public void getNotice(Context context, String dynamicId, NoticeCallback callback) {
        Map<String, String> map = new HashMap();
        map = RetrofitClient.getBaseData(map, "fenvino_pass_dynamic_lectureNotice");
        map.put("dynamicId", dynamicId);
        RetrofitClient.getInstance().create(ActionApi.class).fenvino_pass_dynamic_lectureNotice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoticeObserver(this, context, callback, dynamicId));

    }

}
