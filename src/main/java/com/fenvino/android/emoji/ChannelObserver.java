/*
 * Handles the channel-list response. It runs TokenManager.dealStatus with a ChannelDealCallback,
 * then applies its own status checks to notify the repository's listener and save to its cache
 * model. Both paths can act on the same response.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.entity.SchoolyardChannelEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ChannelObserver extends MylObserver<SchoolyardChannelEntity, MRequest> {
        /**
         * Gives access to the repository's listener and cache model, and lets the deal callback
         * call getChannel again.
         */
        final ChannelRepository channelRepository;
        /**
         * Kept only for repeating the request with the same business name.
         */
        final String businessName;

        ChannelObserver(ChannelRepository channelRepository, String businessName) {
            this.channelRepository = channelRepository;
            this.businessName = businessName;
        }

        /**
         * No behaviour beyond MylObserver in these lifecycle methods.
         */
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

            // Uses the application context, since the repository holds no Context.
            TokenManager.INSTANCE.dealStatus(response, BaseApplication.getInstance(), new ChannelDealCallback(this,response));

            // Independent of dealStatus: for status "0" nothing is delivered, for "1" or any other
            // string such as "2" the listener gets the data.
            if (!"0".equals(response.getStatus())&&channelRepository.channelResultListener!=null){
                channelRepository.channelResultListener.onChannelResult(response.getData());
            }

            // Only status "1" is saved, for example "2" notifies but does not cache;
            // channelCacheModel must be non-null here.
            if ("1".equals(response.getStatus())) {
                channelRepository.channelCacheModel.saveRequestChaceData(response);
            }
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_channel_getChannelListByBusiness");
        }
    }
