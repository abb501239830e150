/*
 * Observer for the direct share link request. It keeps the repository, context, listener and the
 * original businessType and resId, so that ShareDirectCallback can either repeat the request
 * unchanged or deliver the result.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ShareDirectObserver extends MylObserver<ShareEntity, MRequest> {
  final ShareRepository repository;
  final Context context;
  final ShareRepository.OnShareLinkListener listener;
  final String businessType;
  final String resId;

  ShareDirectObserver(ShareRepository repository, Context context, ShareRepository.OnShareLinkListener listener, String businessType, String resId) {
    super();
    this.repository = repository;
    this.context = context;
    this.listener = listener;
    this.businessType = businessType;
    this.resId = resId;
  }

  @Override
  public void onNext(MbaseResponse<ShareEntity> responsePackageBaseResponse) {
    super.onNext(responsePackageBaseResponse);
    // Status handling is left to TokenManager.dealStatus, which receives a callback bound to this
    // observer and this response. Nothing here inspects the status itself.
    TokenManager.INSTANCE.dealStatus(responsePackageBaseResponse, context, new ShareDirectCallback(this,responsePackageBaseResponse));
  }

  @Override
  public MRequest onType() {
    // Carries the same type string the request map was built with.
    return new MRequest("fenvino_service_interplay_share_direct");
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
