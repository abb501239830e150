/*
 * Fetches the industry region selection and an IP-based location from the common service, and
 * keeps the latest region in the static cachedRegion. Each request is built from RetrofitClient
 * base data tagged with its method name, runs on an IO thread and is delivered on the main thread.
 * The response then goes to TokenManager.dealStatus: its onRequest callback repeats the same call
 * and its onSuccess callback handles the data. getRegion and getRegion2 report through the
 * listener set by setRequestRegionlListener, refresh cachedRegion and save the full response in
 * the instance's cache model. initChacheMode loads a stored response into cachedRegion, and failed
 * calls reach no listener.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.CommonService;
import com.fenvino.android.entity.IndustryRegionEntity;
import com.fenvino.android.entity.LocationAreaEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.model.CacheModel;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.config.AppConstants;
import com.fenvino.android.ui.main.IndustryRegionCacheModel;

public class IndustryRegionManager {


    /**
     * Cache model that getRegion and getRegion2 write successful responses into. Only the
     * one-argument constructor sets it, so those two methods need an instance built that way.
     */
    IndustryRegionCacheModel mModel;


    public IndustryRegionManager() {

    }

    public IndustryRegionManager(IndustryRegionCacheModel model) {
        this.mModel = model;
    }

    /**
     * This field is static, so every instance and the cache loader in initChacheMode overwrite the
     * same value. It is only ever assigned a non-null entity.
     */
    public static IndustryRegionEntity cachedRegion;


    public interface RegionResultListener {
        void onChannelResult(IndustryRegionEntity dataBean);
    }

    /**
     * Only one region listener is held; a later setRequestRegionlListener call replaces the
     * earlier one.
     */
    RegionResultListener onRegionResult;

    /**
     * Asks for the location of the caller's IP, sending appFlag as the "areaCode" field with
     * "platformType" fixed at "1". On success the listener gets the response data, which may be
     * null. When the call fails the listener hears nothing.
     */
    public void getLocationArea(Context mContext, String appFlag, LocationAreaListener  listener) {

        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_common_address_getLocateByIp");
        baseData.put("platformType", "1");

        baseData.put("areaCode", appFlag);

        RetrofitClient.getInstance().create(CommonService.class).
                fenvino_common_address_getLocateByIp(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<LocationAreaEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<LocationAreaEntity> response) {
                        super.onNext(response);
                        // Uses the longer dealStatus overload with the caller's Context, whereas
                        // the region requests pass the application instance.
                        TokenManager.INSTANCE.dealStatus(response, mContext, false, 0, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // Retries with the same context, area code and listener.
                                getLocationArea(mContext, appFlag,listener);

                            }

                            @Override
                            public void onSuccess() {
                                if(null!=listener){
                                    listener.onLocationData(response.getData());
                                }
                            }
                        }, false, false);

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_common_address_getLocateByIp");
                    }
                });


    }


    public void getRegion(String appFlag) {

        // Sends the configured client id and a fixed "version" of "2.0". The response is handled
        // the same way as in getRegion2; only the endpoint and these two fields differ.
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_common_industry_getSelectedArea");
        baseData.put("appTrueClientId", AppConstants.appTrueClientId);
        baseData.put("version", "2.0");

        RetrofitClient.getInstance().create(CommonService.class).
                fenvino_common_industry_getSelectedArea(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<IndustryRegionEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<IndustryRegionEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, BaseApplication.getInstance(), new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getRegion(appFlag);

                            }

                            @Override
                            public void onSuccess() {
                                // The listener is told first, even when the data is null.
                                // cachedRegion is then updated only for non-null data. The whole
                                // response is saved last, including one whose data is null.
                                if (null != onRegionResult){
                                    onRegionResult.onChannelResult(response.getData());
                                }


                                if (null != response.getData()) {
                                    cachedRegion = response.getData();

                                }
                                mModel.saveRequestChaceData(response);
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_common_industry_getSelectedArea");
                    }
                });


    }

    /**
     * Calls the public industry-region endpoint with only the base data. Its method name is the
     * same key that initChacheMode uses for its cache model.
     */
    public void getRegion2(String appFlag) {


        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_public_common_address_industryRegion");

        RetrofitClient.getInstance().create(CommonService.class).
                fenvino_public_common_address_industryRegion(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<IndustryRegionEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<IndustryRegionEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, BaseApplication.getInstance(), new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getRegion2(appFlag);

                            }

                            @Override
                            public void onSuccess() {
                                if (null != onRegionResult){
                                    onRegionResult.onChannelResult(response.getData());
                                }
                                if (null != response.getData()) {
                                    cachedRegion = response.getData();

                                }

                                mModel.saveRequestChaceData(response);
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_common_address_industryRegion");
                    }
                });


    }

    public void setRequestRegionlListener(RegionResultListener listener) {
        this.onRegionResult = listener;

    }

    /**
     * Builds a new cache model on every call, keyed by "fenvino_common_industry_areaList" with an
     * empty second argument. It neither loads data nor touches cachedRegion.
     */
    public static IndustryRegionCacheModel getChacheMode() {
        IndustryRegionCacheModel mModel = new IndustryRegionCacheModel("fenvino_common_industry_areaList", "");
        return mModel;
    }

    /**
     * Uses its own local cache model rather than the mModel field, keyed by the same method name
     * as getRegion2's request. The listener copies the data of any non-null response it receives
     * into cachedRegion. A null response leaves cachedRegion unchanged.
     */
    public void initChacheMode() {
        CacheModel<MbaseResponse<IndustryRegionEntity>> mModel = new IndustryRegionCacheModel("fenvino_public_common_address_industryRegion", "");
        mModel.setiBaseModelListener(new ModelListener<MbaseResponse<IndustryRegionEntity>>() {
            @Override
            public void onSuccess(MbaseResponse<IndustryRegionEntity> cacheData, boolean fromCache) {
                if (null != cacheData) {
                    cachedRegion = cacheData.getData();

                }
            }

            @Override
            public void onLoad() {

            }


        });
        mModel.getRequestChaceDataAndLoad(true);
    }

    /**
     * Receives the location data from getLocationArea when the call succeeds.
     */
    public interface LocationAreaListener{
        void onLocationData(LocationAreaEntity entity);
    }


}
