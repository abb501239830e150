/*
 * Observer for the direct-message share report. It keeps the message list and ShareEntity so
 * ShareDirectMsgCallback can resend the same report.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * Typed with Object because no data from this response is read, either here or in its callback.
 */
class ShareDirectMsgObserver extends MylObserver<Object, MRequest> {
  final ShareRepository repository;
  final Context context;
  final List messages;
  final ShareEntity entity;

  ShareDirectMsgObserver(ShareRepository repository, Context context, List messages, ShareEntity entity) {
    super();
    this.repository = repository;
    this.context = context;
    this.messages = messages;
    this.entity = entity;
  }

  @Override
  public void onNext(MbaseResponse<Object> objectMbaseResponse) {
    super.onNext(objectMbaseResponse);
    // Unlike the other share callbacks, this one is built without the response, since neither of
    // its paths uses the data.
    TokenManager.INSTANCE.dealStatus(objectMbaseResponse, context, new ShareDirectMsgCallback(this));
  }

  @Override
  public MRequest onType() {
    return new MRequest("fenvino_service_interplay_share_directMsg");
  }

  @Override
  public void onError(Throwable d) {
    super.onError(d);
  }

  @Override
  public void onSubscribe(Disposable d) {
    super.onSubscribe(d);
  }
}
