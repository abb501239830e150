/*
 * Callback for the skin query. onRequest repeats querySkin with the stored context, and onSuccess
 * stores the returned skin paths.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SkinEntity;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.ThreadUtils;

class SkinCallback implements RequestCallback {
  final SkinObserver observer;
  final MbaseResponse skinEntityMbaseResponse;

  SkinCallback(SkinObserver observer, MbaseResponse skinEntityMbaseResponse) {
    this.observer = observer;
    this.skinEntityMbaseResponse = skinEntityMbaseResponse;
  }

  @Override
  public void onRequest() {
    observer.repository.querySkin(observer.context);
  }

  @Override
  public void onSuccess() {
    // dealSkin writes SharedPrefs, so it is sent to ThreadUtils.runInBack instead of running on
    // the main thread where this observer delivers.
    ThreadUtils.runInBack(() -> {
      observer.repository.dealSkin((SkinEntity) skinEntityMbaseResponse.getData());
    },true);
  }
}
