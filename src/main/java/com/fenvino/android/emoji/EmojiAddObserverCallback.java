package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.EmojiEntity;

import me.fenvino.android.http.MbaseResponse;

/**
 * Completes an emoji add: onSuccess converts the reply with the repository's changeEntity and
 * gives the bean to the caller, and onRequest repeats addFace with the stored params.
 */
class EmojiAddObserverCallback implements RequestCallback {
    public EmojiAddObserverCallback(EmojiAddObserver emojiAddObserver, MbaseResponse o) {
        observer=emojiAddObserver;
        response=o;
    }

    final EmojiAddObserver observer;
    final MbaseResponse response;
    @Override
    public void onRequest() {
        // Sends the same request again
        observer.repository.addFace(observer.context,observer.params,observer.callback);
    }

    @Override
    public void onSuccess() {
        // A reply without data produces no bean and no callback.
        if (response.getData() != null) {
            EmojiEntity.EmojiBean bean = observer.repository.changeEntity((EmojiEntity.EmojiAddBean)response.getData());
            if (observer.callback != null) {
                observer.callback.onEmojiAdd(bean);
            }
        }
    }
}
