/*
 * Lets dealStatus either re-run getChannel with the stored business name or deliver the channel
 * entity to the repository's listener and save the response.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SchoolyardChannelEntity;

import me.fenvino.android.http.MbaseResponse;

class ChannelDealCallback implements RequestCallback {
    final ChannelObserver observer;
    final MbaseResponse response;

    ChannelDealCallback(ChannelObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Builds a new request and a new observer; the listener is read from the repository, so a
        // newer listener receives the repeated result.
        observer.channelRepository.getChannel(observer.businessName);
    }

    @Override
    public void onSuccess() {

        if (observer.channelRepository.channelResultListener!=null){
            observer.channelRepository.channelResultListener.onChannelResult((SchoolyardChannelEntity)response.getData());
        }
        // Saved regardless of the listener; requires the repository to have been built with a
        // cache model.
        observer.channelRepository.channelCacheModel.saveRequestChaceData(response);
    }
}
