/*
 * Fire-and-forget: playCount builds the form fields, posts them on an io thread, and ignores both
 * the response and any error, so callers get no result.
 */
package com.fenvino.android.video.request;

import com.fenvino.android.entity.YCMusicReq;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Reports a play of a resource (id, type, play type, share watched) to the backend. */
public class PlayCountRequester {

    /**
     * The Retrofit form-POST interface; RetrofitClient creates an implementation on each call.
     */
    interface PlayApi {
        @FormUrlEncoded
        @POST("fenvino_interplay_play_add")
        Observable<MbaseResponse<Object>> fenvino_interplay_play_add(@FieldMap Map<String, String> params);
    }

    public void playCount(YCMusicReq req) {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_interplay_play_add");
        params.put("resId", req.getResId());
        params.put("resType", req.getResType());
        params.put("playType", req.getPlayType());
        // playPercentage is sent only when set; the other three fields are put as they are.
        if (req.getPlayPercentage() != null) params.put("playPercentage", req.getPlayPercentage());
        RetrofitClient.getInstance().create(PlayApi.class)
                .fenvino_interplay_play_add(params)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> { }, error -> { });
    }
}
