/*
 * Observer for the shareWxResult report. It keeps shareId, the success flag and failureMsg so
 * ShareWxCallback can send the same report again.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * Runs on an io thread, because shareWxResult observes on Schedulers.io() rather than on the main
 * thread.
 */
class ShareWxObserver extends MylObserver<Object, MRequest> {
  final ShareRepository repository;
  final Context context;
  final String shareId;
  final boolean success;
  final String failureMsg;

  ShareWxObserver(ShareRepository repository, Context context, String shareId, boolean success, String failureMsg) {
    super();
    this.repository = repository;
    this.context = context;
    this.shareId = shareId;
    this.success = success;
    this.failureMsg = failureMsg;
  }

  @Override
  public void onNext(MbaseResponse<Object> objectMbaseResponse) {
    super.onNext(objectMbaseResponse);
    // The response data is ignored. The callback is built from this observer alone, and dealStatus
    // picks its path.
    TokenManager.INSTANCE.dealStatus(objectMbaseResponse, context, new ShareWxCallback(this));
  }

  @Override
  public MRequest onType() {
    return new MRequest("fenvino_service_interplay_share_add");
  }

  @Override
  public void onError(Throwable d) {
    super.onError(d);
  }

  @Override
  public void onComplete() {
    // Unlike most observers here, completion is passed on to MylObserver.
    super.onComplete();
  }

  @Override
  public void onSubscribe(Disposable d) {
    super.onSubscribe(d);
  }
}
