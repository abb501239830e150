/*
 * Fetches the channel list for a business from the common service and caches it. getChannel sends
 * the request on an IO thread and handles it on the main thread. It forwards the data to the
 * listener set through setRequestChannelListener and saves the response in the cache model passed
 * to the constructor. initChacheMode separately loads a stored response into the static
 * cachedChannels, which getChannel never updates.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.data.source.http.service.CommonService;
import com.fenvino.android.entity.SchoolyardChannelEntity;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.ui.main.ChannelCacheModel;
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

/*
 *频道类目
 *缓存选择
 *
 *
 * */

public class ChannelManager {

    /**
     * Shared by all instances; only the cache listener in initChacheMode writes it.
     */
    public static SchoolyardChannelEntity cachedChannels ;

    /**
     * Set only by the one-argument constructor. getChannel saves responses into it, so getChannel
     * needs an instance made with that constructor.
     */
    ChannelCacheModel channelCache ;


    public interface ChannelResultListener {
        void onChannelResult(SchoolyardChannelEntity dataBean);
    }
    /**
     * Only one channel listener is held; setRequestChannelListener replaces any earlier one.
     */
    ChannelResultListener onChannelResult;

    public void getChannel(String appFlag) {

        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_channel_getChannelListByBusiness");
        // appFlag is sent as the "businessName" field, which picks the business whose channels are
        // returned.
        baseData.put("businessName", appFlag);
        RetrofitClient.getInstance().create(CommonService.class).
                fenvino_channel_getChannelListByBusiness(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<SchoolyardChannelEntity, MRequest>() {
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
                    public void onNext(MbaseResponse<SchoolyardChannelEntity> response) {
                        super.onNext(response);

                        // onRequest repeats the request with the same business name. onSuccess
                        // reports the data and then saves the whole response.
                        TokenManager.INSTANCE.dealStatus(response, BaseApplication.getInstance(), new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getChannel(appFlag);
                            }

                            @Override
                            public void onSuccess() {
                                if (null != onChannelResult) {
                                    onChannelResult.onChannelResult(response.getData());
                                }
                                channelCache.saveRequestChaceData(response);

                            }
                        });

                        // Outside dealStatus, every status other than "0" is still passed to the
                        // listener with whatever data it carries, so the listener may be called
                        // with null data. Status "1" is also saved to the cache.
                        if (!"0".equals(response.getStatus())) {
                            if (null != onChannelResult) {
                                onChannelResult.onChannelResult(response.getData());
                            }
                        }

                        if ("1".equals(response.getStatus())) {
                            channelCache.saveRequestChaceData(response);
                        }

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_channel_getChannelListByBusiness");
                    }
                });


    }

    public void setRequestChannelListener(ChannelResultListener listener) {
        this.onChannelResult = listener;

    }

    /**
     * Returns a new cache model on every call, with the same key and "channel" tag that
     * initChacheMode uses. It loads nothing.
     */
    public static ChannelCacheModel getChacheMode(){
        ChannelCacheModel channelCache = new ChannelCacheModel("fenvino_channel_getChannelListByBusiness", "channel");
       return channelCache;
    }

    /**
     * The local channelCache hides the field, so loading here never sets the instance's cache
     * model. Only cachedChannels changes, and only when a non-null response arrives.
     */
    public void initChacheMode(){
        CacheModel<MbaseResponse<SchoolyardChannelEntity>> channelCache = new ChannelCacheModel("fenvino_channel_getChannelListByBusiness", "channel");
        channelCache.setiBaseModelListener(new ModelListener<MbaseResponse<SchoolyardChannelEntity>>() {
            @Override
            public void onSuccess(MbaseResponse<SchoolyardChannelEntity> cacheData, boolean fromCache) {

                if(null!=cacheData){
                    cachedChannels = cacheData.getData();
                }

            }

            @Override
            public void onLoad() {

            }


        });
        channelCache.getRequestChaceDataAndLoad(true);
    }

    public ChannelManager() {

    }

    public ChannelManager(ChannelCacheModel mCache) {
        this.channelCache = mCache;
    }






}
