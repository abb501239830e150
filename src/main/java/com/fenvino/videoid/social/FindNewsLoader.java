/*
 * getNewFindData sends findType with the base parameters on an io thread and handles the reply on
 * the main thread. TokenManager.dealStatus then either calls onRequest, which sends the same
 * request again, or onSuccess, which stores the dynamicId under LOCAL_KEY before handing the
 * entity to the caller. The stored id stays until deleteFindNewLocalChace overwrites it.
 */
package com.fenvino.videoid.social;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.VidFindNewEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.videoid.api.VidSdkApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.SharedPrefs;

/** Asks the backend for the newest video dynamic and keeps its id locally until the module is opened. */
public class FindNewsLoader {
    static final String LOCAL_KEY = "VID_FIND_NEW_DYNAMIC_ID";
    /**
     * getNewFindData uses its own context parameter, which shadows this field.
     */
    private final Context context;

    public interface FindNewsCallback {
        void onSuccess(VidFindNewEntity data);

        void onError();
    }

    public FindNewsLoader(Context context) {
        this.context = context;
    }

    /**
     * type is sent as the findType string, for example 1 becomes "1".
     */
    public void getNewFindData(Context context, int type, FindNewsCallback callback) {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_dynamic_findNew");
        params.put("findType", String.valueOf(type));
        RetrofitClient.getInstance().create(VidSdkApi.class).fenvino_service_dynamic_findNew(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<VidFindNewEntity, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<VidFindNewEntity> response) {
                        // Status 2 is not reported: the token handler retries and the retry reports.
                        if (!"2".equals(response.getStatus()) && (!"0".equals(response.getStatus()) || response.getData() == null)) {
                            // Traced: "0" with data skips this, "0" with null data reports here
                            // and onSuccess then adds nothing, and a status such as "1" reports
                            // here before dealStatus runs.
                            callback.onError();
                        }
                        TokenManager.INSTANCE.dealStatus(response, context, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // The retry carries the same type and callback, so the caller
                                // hears the outcome of the repeated request.
                                getNewFindData(context, type, callback);
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    // The id is stored before the callback runs, so code in the
                                    // callback that reads LOCAL_KEY sees the new value.
                                    SharedPrefs.getInstance().put(LOCAL_KEY, response.getData().getDynamicId());
                                    callback.onSuccess(response.getData());
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure of the request stream itself, after MylObserver's own
                        // handling, is reported as an error too.
                        callback.onError();
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_dynamic_findNew");
                    }
                });
    }

    public void deleteFindNewLocalChace() {
        // The key is kept with an empty value rather than removed.
        SharedPrefs.getInstance().put(LOCAL_KEY, "");
    }
}
