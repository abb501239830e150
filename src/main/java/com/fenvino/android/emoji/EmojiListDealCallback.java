/*
 * Processes an emoji-list response: it notifies the listener and caches, optionally downloads, and
 * registers the emojis with EmojiUtils. onRequest repeats getEmojiList with the observer's saved
 * arguments.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.ui.im.emoji.EmojiDownloader;
import com.fenvino.android.utils.EmojiUtils;

import me.fenvino.android.http.MbaseResponse;

class EmojiListDealCallback implements RequestCallback {
    final EmojiListObserver observer;
    final MbaseResponse response;

    EmojiListDealCallback(EmojiListObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.emojiHelper.getEmojiList(observer.context,observer.memeId,observer.download,observer.listener);
    }

    @Override
    public void onSuccess() {
        // Null data stops everything, including download and registration.
        if (response.getData() == null) {
            return;
        }

        // Caching is nested under the listener check, so calls from getPreEmojiList, which have no
        // listener, are never cached.
        if (observer.listener!=null){
            observer.listener.onSuccess((EmojiEntity)response.getData());
            if (observer.emojiHelper.emojiCacheModel!=null){
                observer.emojiHelper.emojiCacheModel.saveRequestChaceData(response);
            }
        }
        // Download happens before registration, and only when the original call asked for it.
        if (observer.download) {
            EmojiDownloader.downLoad2(((EmojiEntity) response.getData()).getEmojiList());
        }
        // Runs for every non-null response, with or without a listener or download.
        EmojiUtils.addEmojiAll(((EmojiEntity) response.getData()).getEmojiList());
    }
}
