/*
 * onRequest reissues the deletion with the stored ids; onSuccess calls the manager's
 * CollectionListener as it stands at that moment, and does nothing when none is set.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

class DelCollectCallback implements RequestCallback {

    final DelCollectObserver observer;

    DelCollectCallback(DelCollectObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.manager.delcollectionFace(observer.context, observer.emojiIdList);
    }

    @Override
    public void onSuccess() {
        if (observer.manager.listener != null)
            observer.manager.listener.onResult();
    }
}
