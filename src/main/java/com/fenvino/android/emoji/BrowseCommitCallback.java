/*
 * Callback for the browse-task commit. onRequest repeats browseCommit with the saved appletId and
 * listener, and onSuccess notifies the listener and posts an event.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.data.event.RxEvent;
import com.fenvino.android.callback.RequestCallback;

import me.fenvino.android.bus.RxBus;

class BrowseCommitCallback implements RequestCallback {
  final BrowseCommitObserver observer;

  BrowseCommitCallback(BrowseCommitObserver observer) {
    this.observer = observer;
  }

  @Override
  public void onRequest() {
    observer.repository.browseCommit(observer.context, observer.appletId, observer.listener);
  }

  @Override
  public void onSuccess() {
    if (observer.listener != null) {
      observer.listener.onSuccess("0");
    }
    // The ACTION_TODAY_TASK_BROWSE event is posted on the RxBus even when no listener was given.
    RxBus.getDefault().post(new RxEvent("ACTION_TODAY_TASK_BROWSE", ""));
  }
}
