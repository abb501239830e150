/*
 * Posts the room id to the online-user endpoint on an IO thread and handles the reply on the main
 * thread in an inline observer. TokenManager.dealStatus decides which RequestCallback method runs.
 * onRequest repeats the whole request with the same arguments, and onSuccess hands the reply's
 * data to the callback. The callback is called only on that success path.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.LiveApi;
import com.fenvino.android.entity.LiveOnlineEntity;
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

/** Asks who is watching a live room; the users come to the callback (LiveOnlieAdapter shows them). */
public class OnlineUserApi {

    public interface Callback {
        void onSuccess(List<LiveOnlineEntity.LiveOnlineBean> users);
    }

    public void getOnlineUsers(Context context, String roomId, Callback callback) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_live_live_onlineUserList");
        map.put("roomId", roomId);
        RetrofitClient.getInstance().create(LiveApi.class).fenvino_service_live_live_onlineUserList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<LiveOnlineEntity.LiveOnlineBean>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<List<LiveOnlineEntity.LiveOnlineBean>> response) {
                        // The base observer's onNext runs before the status is handled.
                        super.onNext(response);
                        // dealStatus decides from the response which of onRequest or onSuccess
                        // runs, if either.
                        TokenManager.INSTANCE.dealStatus(response, context, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // A fresh request with the same context, room and callback; each
                                // repeat goes through this same status handling.
                                getOnlineUsers(context, roomId, callback);
                            }

                            @Override
                            public void onSuccess() {
                                // The data is passed on unchecked, and both activities give it
                                // straight to setList.
                                callback.onSuccess(response.getData());
                            }
                        });
                    }

                    // Names the request for MylObserver with the same endpoint string used for the
                    // parameters.
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_live_live_onlineUserList");
                    }
                });
    }
}
