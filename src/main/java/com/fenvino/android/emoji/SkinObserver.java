/*
 * Observer for the skin query. It passes each response with a SkinCallback to
 * TokenManager.dealStatus, which leads either back to querySkin or on to dealSkin.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SkinObserver extends MylObserver<SkinEntity, MRequest> {
  final SkinRepository repository;
  final Context context;

  SkinObserver(SkinRepository repository, Context context) {
    super();
    this.repository = repository;
    this.context = context;
  }

  @Override
  public void onNext(MbaseResponse<SkinEntity> skinEntityMbaseResponse) {
    super.onNext(skinEntityMbaseResponse);
    // The response is kept in the callback so the success path can read its SkinEntity later.
    TokenManager.INSTANCE.dealStatus(skinEntityMbaseResponse, context, new SkinCallback(this,skinEntityMbaseResponse));
  }

  @Override
  public MRequest onType() {
    // Matches the type used in querySkin's base data.
    return new MRequest("fenvino_pass_config_app_querySkin");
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
