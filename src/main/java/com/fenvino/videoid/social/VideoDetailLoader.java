/*
 * getVideoDetail sends dynamicId and shareId with the base parameters and handles the reply on the
 * main thread. The backend answers with a list, and only its first element reaches the callback
 * once TokenManager.dealStatus calls onSuccess; onRequest repeats the call with the same
 * arguments. The callback has only onSuccess, so a caller is not told when the request fails, the
 * status is an error or the list is empty.
 */
package com.fenvino.videoid.social;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.CommentApi;
import com.fenvino.android.entity.VideoDetailEntity;
import com.fenvino.android.utils.TokenManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

/** Loads one video dynamic (by its id, and the share it was opened from) from the backend. */
public class VideoDetailLoader {

    public interface VideoDetailCallback {
        void onSuccess(VideoDetailEntity data);
    }

    public void getVideoDetail(Context context, String dynamicId, String shareId, VideoDetailCallback callback) {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_pass_dynamic_detail");
        params.put("dynamicId", dynamicId);
        // A null shareId is sent as an empty string.
        params.put("shareId", shareId == null ? "" : shareId);
        RetrofitClient.getInstance().create(CommentApi.class).fenvino_service_pass_dynamic_detail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<VideoDetailEntity>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<List<VideoDetailEntity>> response) {
                        TokenManager.INSTANCE.dealStatus(response, context, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // The retry passes the same callback, so the caller gets the
                                // result of the repeated request.
                                getVideoDetail(context, dynamicId, shareId, callback);
                            }

                            @Override
                            public void onSuccess() {
                                List<VideoDetailEntity> data = response.getData();
                                // A null or empty list leaves the callback uncalled.
                                if (data != null && !data.isEmpty()) {
                                    callback.onSuccess(data.get(0));
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_dynamic_detail");
                    }
                });
    }
}
