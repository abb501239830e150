/*
 * Handles the menu response: onRequest repeats the menu fetch with the same listener, and
 * onSuccess hands the menu list to the listener and then writes the whole response to the helper's
 * menu cache model.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.EmojiMenuEntity;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;

class EmojiMenuDealCallback implements RequestCallback {
    final EmojiMenuObserver observer;
    final MbaseResponse response;

    EmojiMenuDealCallback(EmojiMenuObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.emojiHelper.getEmojiMenu(observer.context,observer.listener);
    }

    @Override
    public void onSuccess() {
        if (observer.listener!=null){
            // The unchecked cast relies on the response coming from a List<EmojiMenuEntity>
            // observer; null data is passed through as null.
            observer.listener.onSuccess((List<EmojiMenuEntity>)response.getData());
        }
        // The response is cached even when listener is null.
        if (observer.emojiHelper.emojiMenuModel!=null){
            observer.emojiHelper.emojiMenuModel.saveRequestChaceData(response);
        }
    }
}
