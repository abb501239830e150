/*
 * Observer for the share click request. It stores every argument of getShareLink, including the
 * full ShareIntentEntity, so ShareLinkCallback can send the identical request again or pass the
 * ShareEntity to the listener.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ShareLinkObserver extends MylObserver<ShareEntity, MRequest> {
  final ShareRepository repository;
  final Context context;
  final ShareRepository.OnShareLinkListener listener;
  final String sharePartyType;
  final String menuId;
  /**
   * Holds the value getShareLink received as businessType and sent as shareId. It must go back
   * into that same parameter on a repeat call.
   */
  final String shareId;
  final ShareIntentEntity entity;

  ShareLinkObserver(ShareRepository repository, Context context, ShareRepository.OnShareLinkListener listener, String sharePartyType, String menuId, String shareId, ShareIntentEntity entity) {
    super();
    this.repository = repository;
    this.context = context;
    this.listener = listener;
    this.sharePartyType = sharePartyType;
    this.menuId = menuId;
    this.shareId = shareId;
    this.entity = entity;
  }

  @Override
  public void onNext(MbaseResponse<ShareEntity> shareEntityMbaseResponse) {
    super.onNext(shareEntityMbaseResponse);
    // Status handling, including whether to repeat the request, is left to TokenManager.dealStatus
    // with a callback bound to this response.
    TokenManager.INSTANCE.dealStatus(shareEntityMbaseResponse, context, new ShareLinkCallback(this,shareEntityMbaseResponse));
  }

  @Override
  public MRequest onType() {
    return new MRequest("fenvino_service_interplay_share_click");
  }

  @Override
  public void onError(Throwable d) {
    super.onError(d);
  }

  @Override
  public void onComplete() {
  }

  @Override
  public void onSubscribe(Disposable d) {
    super.onSubscribe(d);
  }
}
