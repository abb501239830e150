/*
 * Fetches the app skin configuration and stores the home top and publish button image paths in
 * SharedPrefs. querySkin sends the request, SkinObserver and SkinCallback receive it, and dealSkin
 * writes the result.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.source.http.service.ConfigApi;
import com.fenvino.android.entity.SkinEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.SharedPrefs;

/**
 * <pre>
 *
 * 说明: 皮肤
 *
 * </pre>
 */

public class SkinRepository {

  /**
   * 获取皮肤
   */
  public void querySkin(Context context) {
    Map<String, String> mBaseData = RetrofitClient
        .getBaseData(new HashMap<>(), "fenvino_pass_config_app_querySkin");
    RetrofitClient.getInstance().create(ConfigApi.class)
        .fenvino_pass_config_app_querySkin(mBaseData).subscribeOn(Schedulers.io()).observeOn(
        AndroidSchedulers.mainThread()).subscribe(new SkinObserver(this,context));
  }

  /**
   * Called off the main thread by SkinCallback. A null entity leaves both stored paths untouched.
   */
  final void dealSkin(SkinEntity entity){
    if (entity != null) {
      if (entity.getHomeTop() != null) {
        SharedPrefs.getInstance()
            .put("CONFIG_HOME_TOP_SKIN", entity.getHomeTop().getPath());
      } else {
        // A missing part writes an empty string instead of keeping the old value, so an earlier
        // stored path does not survive a response without that part.
        SharedPrefs.getInstance().put("CONFIG_HOME_TOP_SKIN", "");
      }
      if (entity.getPublishButton() != null) {
        SharedPrefs.getInstance()
            .put("CONFIG_HOME_PUBLISH_BUTTON", entity.getPublishButton().getPath());
      } else {
        SharedPrefs.getInstance().put("CONFIG_HOME_PUBLISH_BUTTON", "");
      }
    }
  }
}
