/*
 * onRequest repeats collectionFace with the stored context and bean. onSuccess first posts the
 * bean through EmojiManager.postEmojiAdd so RxBus subscribers learn of it, then shows the response
 * description as a toast rather than returning it to a caller.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.ToastUtils;

class CollectFaceCallback implements RequestCallback {
    final CollectFaceObserver observer;
    final MbaseResponse response;

    CollectFaceCallback(CollectFaceObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.manager.collectionFace(observer.context, observer.bean);
    }

    @Override
    public void onSuccess() {
        observer.manager.postEmojiAdd(observer.bean);
        ToastUtils.showToastText(response.getDesc());
    }
}
