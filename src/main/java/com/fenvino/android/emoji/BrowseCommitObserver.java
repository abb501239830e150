/*
 * Observer for the browse-task commit. It keeps the appletId and listener so a repeat call can be
 * made, and it reports failures itself while BrowseCommitCallback reports success.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.TodayTaskBrowseEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.StringUtils;

class BrowseCommitObserver extends MylObserver<TodayTaskBrowseEntity, MRequest> {
  final TaskRepository repository;
  final Context context;
  final TaskRepository.BrowseCommitListener listener;
  final String appletId;

  BrowseCommitObserver(TaskRepository repository, Context context, TaskRepository.BrowseCommitListener listener, String appletId) {
    super();
    this.repository = repository;
    this.context = context;
    this.listener = listener;
    this.appletId = appletId;
  }

  @Override
  public void onNext(MbaseResponse<TodayTaskBrowseEntity> responsePackageBaseResponse) {
    super.onNext(responsePackageBaseResponse);
    // dealStatus runs first; the status check below reports errors to the listener whatever
    // dealStatus decides.
    TokenManager.INSTANCE.dealStatus(responsePackageBaseResponse, context, new BrowseCommitCallback(this));
    // Checked independently of dealStatus: statuses "0" and "2" count as success. A status of "1"
    // therefore calls listener.onError, while "2" does not.
    boolean responseSuccess = StringUtils.equals("0", responsePackageBaseResponse.getStatus())
        || StringUtils.equals("2", responsePackageBaseResponse.getStatus());
    if (!responseSuccess) {
      if (listener != null) {
        listener.onError();
      }
    }
  }

  @Override
  public MRequest onType() {
    return new MRequest("fenvino_task_browse_completeTask");
  }

  @Override
  public void onError(Throwable d) {
    super.onError(d);
    // Transport errors reach the listener too, after MylObserver has handled them.
    if (listener != null) {
      listener.onError();
    }
  }

  @Override
  public void onComplete() {
    super.onComplete();
  }

  @Override
  public void onSubscribe(Disposable d) {
    super.onSubscribe(d);
  }
}
