/*
 * Reports a completed browse task for an applet. browseCommit sends appletId and lets
 * BrowseCommitObserver and BrowseCommitCallback report back to the listener.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.source.http.service.TaskApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class TaskRepository {

  /**
   * onSuccess always receives "0" from BrowseCommitCallback. onError covers both a failed call and
   * a response status other than "0" or "2".
   */
  public interface BrowseCommitListener {
    void onSuccess(String status);
    void onError();
  }

public void browseCommit(Context context, String appletId, BrowseCommitListener listener){
  Map<String, String> baseData = RetrofitClient
      .getBaseData(new HashMap<>(), "fenvino_task_browse_completeTask");
  baseData.put("appletId", appletId);
  RetrofitClient.getInstance().create(TaskApi.class)
      .fenvino_task_browse_completeTask(baseData).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread()).subscribe(new BrowseCommitObserver(this,context,listener,appletId));
}
}
