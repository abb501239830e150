/*
 * Bridges TokenManager.dealStatus back to the share flow. onRequest reissues getShareDirectLink
 * with the arguments saved on the observer, and onSuccess passes the response data to the
 * listener.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.ShareEntity;

import me.fenvino.android.http.MbaseResponse;

class ShareDirectCallback implements RequestCallback {
  final ShareDirectObserver observer;
  final MbaseResponse responsePackageBaseResponse;

  ShareDirectCallback(ShareDirectObserver observer, MbaseResponse responsePackageBaseResponse) {
    this.observer = observer;
    this.responsePackageBaseResponse = responsePackageBaseResponse;
  }

  @Override
  public void onRequest() {
    observer.repository.getShareDirectLink(observer.context, observer.businessType, observer.resId, observer.listener);
  }

  @Override
  public void onSuccess() {
    // Skips the listener when the data is null or no listener was given, so callers never receive
    // a null ShareEntity.
    if (responsePackageBaseResponse.getData() != null && observer.listener != null) {
      observer.listener.onShareLinkResult((ShareEntity) responsePackageBaseResponse.getData());
    }
  }
}
