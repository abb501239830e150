/*
 * Callback for the resource delete. onRequest repeats deleteRes with the observer's stored
 * arguments, and onSuccess tells a non-null listener that the delete succeeded.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;

class DeleteResCallback implements RequestCallback {
  final DeleteResObserver observer;

  DeleteResCallback(DeleteResObserver observer) {
    this.observer = observer;
  }

  @Override
  public void onRequest() {
    observer.repository.deleteRes(observer.context, observer.resId, observer.resType, observer.listener);
  }

  @Override
  public void onSuccess() {
    if (observer.listener != null) {
      observer.listener.onSuccess();
    }
  }
}
