/*
 * Fetches the channel list for a business name and delivers it to a single registered listener,
 * caching successful responses in a ChannelCacheModel. getChannel sends the request and
 * ChannelObserver handles the reply, using this repository's listener and cache model fields.
 * Separately, initChacheMode loads a cache model and copies its data into the static channelCache
 * for global reads. getChacheMode only builds a new model.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.data.source.http.service.ChannelService;
import com.fenvino.android.entity.SchoolyardChannelEntity;
import com.fenvino.android.ui.main.ChannelCacheModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;

/**
     * 获取频道信息
     */
    public class ChannelRepository  {
        /**
         * Set only by the one-argument constructor; the observer and deal callback write to it, so
         * the no-argument constructor leaves it null for any save they reach.
         */
        ChannelCacheModel channelCacheModel;
        /**
         * Single slot: setRequestChannelListener replaces any earlier listener.
         */
        ChannelResultListener channelResultListener;

        public ChannelRepository() {
        }

        /**
         * Returns a fresh model each call; it is not stored in any field.
         */
        public static ChannelCacheModel getChacheMode() {
            return new ChannelCacheModel("fenvino_channel_getChannelListByBusiness", "fenvino_find");
        }

        /**
         * Static and shared by all instances; written only from initChacheMode's listener, and
         * left unchanged when a null response arrives.
         */
        public static SchoolyardChannelEntity channelCache;

        public void initChacheMode(){
            // This model is local to the method, so channelCacheModel is not set.
            ChannelCacheModel cacheModel = new ChannelCacheModel("fenvino_channel_getChannelListByBusiness", "fenvino_find");
            cacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<SchoolyardChannelEntity>>() {
                @Override
                public void onLoad() {

                }

                @Override
                public void onSuccess(MbaseResponse<SchoolyardChannelEntity> objectMbaseResponse, boolean isChace) {
                    // Only a non-null response overwrites the static cache, and its data may
                    // itself be null.
                    if (objectMbaseResponse!=null){
                        channelCache =objectMbaseResponse.getData();
                    }

                }
            });
            cacheModel.getRequestChaceDataAndLoad(true);
        }

        public ChannelRepository(ChannelCacheModel cacheModel){
            this.channelCacheModel = cacheModel;
        }

        public interface ChannelResultListener{
            void onChannelResult(SchoolyardChannelEntity entity);
        }

        public void setRequestChannelListener(ChannelResultListener channelResultListener){
            this.channelResultListener = channelResultListener;
        }

        /**
         * businessType is sent as "businessName"; the observer keeps it to repeat the request.
         */
        public void getChannel(String businessType){
            Map<String,String> paramMap = new HashMap<>();
            paramMap = RetrofitClient.getBaseData(paramMap, "fenvino_channel_getChannelListByBusiness");
            paramMap.put("businessName",businessType);
            RetrofitClient.getInstance().create(ChannelService.class)
                    .fenvino_channel_getChannelListByBusiness(paramMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new ChannelObserver(this,businessType));

        }

    }
