/*
 * Deletes a resource through the interplay play API. deleteRes sends resId and resType, and
 * DeleteResObserver and DeleteResCallback report the outcome to a DeleteResListener.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.source.http.service.InterplayPlayApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class ResRepository {
  /**
   * onSuccess comes from DeleteResCallback's success path and onError from a failed call. The
   * listener may be null, since both sides check it.
   */
  public interface DeleteResListener {
    void onSuccess();
    void onError();
  }

/**
 * 删除Res
 *
 * @param context  上下文
 * @param resId    资源ID
 * @param resType  资源类型
 * @param listener DeleteResListener
 */
public void deleteRes(Context context, String resId,String resType,DeleteResListener listener){
  Map<String, String> baseData = RetrofitClient
      .getBaseData(new HashMap<>(), "fenvino_interplay_play_delete");
  baseData.put("resId", resId);
  baseData.put("resType", resType);
  RetrofitClient.getInstance().create(InterplayPlayApi.class)
      .fenvino_interplay_play_delete(baseData).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteResObserver(this,context,listener,resId,resType));
}
}
