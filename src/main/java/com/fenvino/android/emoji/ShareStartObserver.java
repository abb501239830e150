/*
 * Observer for the share start request. It holds the original arguments so ShareStartCallback can
 * repeat getShareStart with them or hand the ShareStartEntity to the listener.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.ShareStartEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ShareStartObserver extends MylObserver<ShareStartEntity, MRequest> {
  final ShareRepository repository;
  final Context context;
  final ShareRepository.OnShareStartListener listener;
  final String businessType;
  /**
   * Holds the caller's raw resType, which may be empty. A repeat call passes it back, so
   * getShareStart applies the businessType fallback again.
   */
  final String resId;

  ShareStartObserver(ShareRepository repository, Context context, ShareRepository.OnShareStartListener listener, String businessType, String resId) {
    super();
    this.repository = repository;
    this.context = context;
    this.listener = listener;
    this.businessType = businessType;
    this.resId = resId;
  }

  @Override
  public void onNext(MbaseResponse<ShareStartEntity> shareStartEntityMbaseResponse) {
    super.onNext(shareStartEntityMbaseResponse);
    // The response and this observer go to TokenManager.dealStatus, which chooses between the
    // callback's repeat path and its success path.
    TokenManager.INSTANCE.dealStatus(shareStartEntityMbaseResponse, context, new ShareStartCallback(this,shareStartEntityMbaseResponse));
  }

  @Override
  public MRequest onType() {
    return new MRequest("fenvino_service_interplay_share_start");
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
