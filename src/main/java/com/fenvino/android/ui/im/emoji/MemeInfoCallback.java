/*
 * Carries one meme-detail response from MemeInfoObserver to EmojiPreviewActivity. onRequest sends
 * the same request again for the observer's memeId, and onSuccess passes the response data to
 * dealData.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.EmojiEntity;

import me.fenvino.android.http.MbaseResponse;

class MemeInfoCallback implements RequestCallback {
    final MbaseResponse response;
    final MemeInfoObserver observer;

    MemeInfoCallback(MemeInfoObserver memeInfoObserver, MbaseResponse memeInfoMbaseResponse) {
        this.observer = memeInfoObserver;
        this.response = memeInfoMbaseResponse;
    }

    @Override
    public void onRequest() {
        observer.activity.getMemeInfo(observer.memeId);
    }

    @Override
    public void onSuccess() {
        // A null data value reaches dealData, which then hides the meme row.
        observer.activity.dealData((EmojiEntity.MemeInfo) this.response.getData());
    }
}
