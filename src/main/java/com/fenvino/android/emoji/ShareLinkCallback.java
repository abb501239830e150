/*
 * Callback for the share click flow. onRequest rebuilds the same getShareLink call from the
 * observer's fields, and onSuccess forwards the ShareEntity to a non-null listener when data is
 * present.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.ShareEntity;

import me.fenvino.android.http.MbaseResponse;

class ShareLinkCallback implements RequestCallback {
  final ShareLinkObserver observer;
  final MbaseResponse shareEntityMbaseResponse;

  ShareLinkCallback(ShareLinkObserver observer, MbaseResponse shareEntityMbaseResponse) {
    this.observer = observer;
    this.shareEntityMbaseResponse = shareEntityMbaseResponse;
  }

  @Override
  public void onRequest() {
    // Argument order matters here: observer.shareId fills the businessType parameter, which
    // getShareLink sends as shareId.
    observer.repository.getShareLink(observer.context, observer.sharePartyType, observer.menuId, observer.shareId, observer.entity, observer.listener);
  }

  @Override
  public void onSuccess() {
    if (shareEntityMbaseResponse.getData() != null && observer.listener != null){
      observer.listener.onShareLinkResult((ShareEntity) shareEntityMbaseResponse.getData());
    }
  }
}
