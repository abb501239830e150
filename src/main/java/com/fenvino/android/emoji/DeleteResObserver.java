/*
 * Observer for the resource delete. It keeps resId, resType and the listener so DeleteResCallback
 * can repeat deleteRes, and it calls onError on the listener when the call itself fails.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.YCMusicData;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * Typed with YCMusicData, although the callback never reads the response data.
 */
class DeleteResObserver extends MylObserver<YCMusicData, MRequest> {
  final ResRepository repository;
  final Context context;
  final ResRepository.DeleteResListener listener;
  final String resId;
  final String resType;

  DeleteResObserver(ResRepository repository, Context context, ResRepository.DeleteResListener listener, String resId, String resType) {
    super();
    this.repository = repository;
    this.context = context;
    this.listener = listener;
    this.resId = resId;
    this.resType = resType;
  }

  @Override
  public void onNext(MbaseResponse<YCMusicData> responsePackageBaseResponse) {
    super.onNext(responsePackageBaseResponse);
    // A response with a non-success status gets no listener call from this class; only the
    // callback passed to dealStatus can report it.
    TokenManager.INSTANCE.dealStatus(responsePackageBaseResponse, context, new DeleteResCallback(this));
  }

  @Override
  public void onError(Throwable d) {
    super.onError(d);
    if (listener != null) {
      listener.onError();
    }
  }

  @Override
  public void onComplete() {
  }

  @Override
  public void onSubscribe(Disposable d) {
    super.onSubscribe(d);
  }

  @Override
  public MRequest onType() {
    return new MRequest("fenvino_interplay_play_delete");
  }
}
