/*
 * Requests fenvino_service_live_live_recommendPop on an io thread and handles the result on the
 * main thread. Each response goes to TokenManager.dealStatus with a RequestCallback. When
 * dealStatus reports success, the response data is stored in the static recommendList and the
 * Callback's onSuccess runs. When it asks for the request again, recommendPop calls itself with
 * the same context and callback. A network error calls onError.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.LiveApi;
import com.fenvino.android.entity.LiveRecommedEntity;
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

/**
 * Fetches the live rooms recommended at start-up into recommendList, then tells the Callback.
 */
public class RecommendApi {

    /**
     * Shared by every instance and overwritten by each successful response. It stays null until
     * the first one, and it is null again if a successful response carries no data.
     */
    public static List<LiveRecommedEntity> recommendList;

    public interface Callback {
        void onSuccess();

        void onError();
    }

    public void recommendPop(Context context, Callback callback) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_live_live_recommendPop");
        RetrofitClient.getInstance().create(LiveApi.class).fenvino_service_live_live_recommendPop(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<LiveRecommedEntity>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<List<LiveRecommedEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, context, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // Each retry makes a fresh request with a fresh observer; how
                                // often this happens is decided by dealStatus.
                                recommendPop(context, callback);
                            }

                            @Override
                            public void onSuccess() {
                                recommendList = response.getData();
                                callback.onSuccess();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError();
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_live_live_recommendPop");
                    }
                });
    }
}
