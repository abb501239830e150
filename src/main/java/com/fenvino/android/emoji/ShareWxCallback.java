/*
 * Callback for the share report. onRequest resends shareWxResult with the stored values, and the
 * success path does nothing further.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

class ShareWxCallback implements RequestCallback {
  final ShareWxObserver observer;

  ShareWxCallback(ShareWxObserver observer) {
    this.observer = observer;
  }

  @Override
  public void onRequest() {
    observer.repository.shareWxResult(observer.context, observer.shareId, observer.success, observer.failureMsg);
  }

  @Override
  public void onSuccess() {
  }
}
