/*
 * Callback for the direct-message report. onRequest resends it with the observer's list and
 * entity, and onSuccess calls the repository's getPersonList with the saved context.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

class ShareDirectMsgCallback implements RequestCallback {
  final ShareDirectMsgObserver observer;

  ShareDirectMsgCallback(ShareDirectMsgObserver observer) {
    this.observer = observer;
  }

  @Override
  public void onRequest() {
    observer.repository.sendDirectMessagesResult(observer.context, observer.messages, observer.entity);
  }

  @Override
  public void onSuccess() {
    observer.repository.getPersonList(observer.context);
  }
}
