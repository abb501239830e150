/*
 * Callback for the share start flow. onRequest calls getShareStart again with the stored
 * businessType, resId and listener, and onSuccess delivers the response data.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.ShareStartEntity;

import me.fenvino.android.http.MbaseResponse;

class ShareStartCallback implements RequestCallback {
  final ShareStartObserver observer;
  final MbaseResponse shareStartEntityMbaseResponse;

  ShareStartCallback(ShareStartObserver observer, MbaseResponse shareStartEntityMbaseResponse) {
    this.observer = observer;
    this.shareStartEntityMbaseResponse = shareStartEntityMbaseResponse;
  }

  @Override
  public void onRequest() {
    observer.repository.getShareStart(observer.context, observer.businessType, observer.resId, observer.listener);
  }

  @Override
  public void onSuccess() {
    // Delivers only non-null data to a non-null listener. The raw response is cast to
    // ShareStartEntity because the field is untyped.
    if (shareStartEntityMbaseResponse.getData() != null && observer.listener != null) {
      observer.listener.onShareLinkResult((ShareStartEntity) shareStartEntityMbaseResponse.getData());
    }
  }
}
