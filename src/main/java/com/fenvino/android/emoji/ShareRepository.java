/*
 * Sends the share requests: fetching direct, click and start share data, and reporting
 * direct-message and shareWxResult outcomes. Each method builds RetrofitClient's base parameter
 * map, runs the call on an io thread and subscribes an observer that holds all of its original
 * arguments. That observer passes the response to TokenManager.dealStatus along with a callback.
 * The callback's onRequest calls the same method again with those arguments, and its onSuccess
 * hands the data on.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.source.http.service.InterplayMessageApi;
import com.fenvino.android.data.source.http.service.InterplayShareApi;
import com.fenvino.android.entity.IMShareInfo;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.ShareStartEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

/**
 * <pre>
 *
 * 说明: 分享
 *
 * </pre>
 */
public class ShareRepository {

  public interface OnShareLinkListener {

    void onShareLinkResult(ShareEntity shareId);
  }

  /**
   * Requests a direct share link. resType is sent under the key resId and is left out entirely
   * when empty, so the server then sees only businessType.
   */
  public void getShareDirectLink(Context context, String businessType, String resType,
      OnShareLinkListener listener) {
    Map<String, String> mBaseData = RetrofitClient
        .getBaseData(new HashMap<>(), "fenvino_service_interplay_share_direct");
    mBaseData.put("businessType", businessType);
    if(!StringUtils.isEmpty(resType)) {
      mBaseData.put("resId", resType);
    }
    RetrofitClient.getInstance().create(InterplayShareApi.class)
        .fenvino_service_interplay_share_direct(mBaseData).subscribeOn(Schedulers.io()).observeOn(
        AndroidSchedulers.mainThread()).subscribe(new ShareDirectObserver(this,context,listener,businessType,resType));
  }

  public void getShareLink(Context context, String sharePartyType, String menuId,
      String businessType, ShareIntentEntity entity, OnShareLinkListener listener) {
    // Uses the overload without a type argument and an Object-valued map, because shareParam below
    // is an object rather than a string. The type key is therefore set by hand.
    Map<String, Object> mBaseData = RetrofitClient.getBaseData(new HashMap<>());
    mBaseData.put("type", "fenvino_service_interplay_share_click");
    mBaseData.put("businessType", entity.getShareType());
    mBaseData.put("resId", getDynamicId(entity));
    mBaseData.put("menuId", menuId);
    // The businessType argument is sent as shareId. ShareLinkObserver stores it under that name
    // and passes it back into this same parameter slot on a repeat call.
    mBaseData.put("shareId", businessType);
    mBaseData.put("sharePartyType", sharePartyType);
    // Only share type "11" carries a shareParam object, built from the entity's title,
    // description, cover URL and resource URL.
    if ("11".equals(entity.getShareType())) {
      ShareEntity.ShareInfo info = new ShareEntity.ShareInfo();
      info.setTitle(entity.getTitle());
      info.setSubTitle(entity.getDesc());
      info.setImage(entity.getCoverUrl());
      info.setUrl(entity.getResUrl());
      mBaseData.put("shareParam", info);
    }
    RetrofitClient.getInstance().create(InterplayShareApi.class)
        .fenvino_service_interplay_share_click(mBaseData).subscribeOn(Schedulers.io()).observeOn(
        AndroidSchedulers.mainThread()).subscribe(new ShareLinkObserver(this,context,listener,sharePartyType,menuId,businessType,entity));
  }

  public interface OnShareStartListener {
    void onShareLinkResult(ShareStartEntity shareId);
  }

  /**
   * Like getShareDirectLink, except that resId is never omitted. With an empty resType,
   * businessType doubles as resId: businessType "3" with resType "" sends resId "3".
   */
  public void getShareStart(Context context, String businessType, String resType,
      OnShareStartListener listener) {
    Map<String, String> mBaseData = RetrofitClient
        .getBaseData(new HashMap<>(), "fenvino_service_interplay_share_start");
    mBaseData.put("businessType", businessType);
    if(!StringUtils.isEmpty(resType)) {
      mBaseData.put("resId", resType);
    }else{
      mBaseData.put("resId",businessType);
    }
    RetrofitClient.getInstance().create(InterplayShareApi.class)
        .fenvino_service_interplay_share_start(mBaseData).subscribeOn(Schedulers.io()).observeOn(
        AndroidSchedulers.mainThread()).subscribe(new ShareStartObserver(this,context,listener,businessType,resType));
  }

  /**
   * Chooses the resource id sent with a share. Type "10" uses the channel id. Otherwise the
   * dynamic id is used, unless isTrimEmpty reports it empty, in which case the share type itself
   * is used. For example, shareType "5" with an empty dynamicId yields "5".
   */
  public static String getDynamicId(ShareIntentEntity entity) {
    if ("10".equals(entity.getShareType())) {
      return entity.getChannelId();
    } else if (StringUtils.isTrimEmpty(entity.getDynamicId())) {
      return entity.getShareType();
    } else {
      return entity.getDynamicId();
    }
  }

  public void getPersonList(Context context){
  }

  /**
   * Reports messages shared by direct message. shareId is added only for a non-null entity, status
   * is always "0", and the list goes out as shareInfos, which is why the map holds Objects.
   */
  public void sendDirectMessagesResult(Context context,List<IMShareInfo> msg, ShareEntity entity){
    Map<String,Object> baseData = RetrofitClient.getBaseData(new HashMap<>());
    baseData.put("type", "fenvino_service_interplay_share_directMsg");
    if(entity!=null) {
      baseData.put("shareId", entity.getShareId());
    }
    baseData.put("status","0");
    baseData.put("shareInfos",msg);
    RetrofitClient.getInstance().create(InterplayMessageApi.class)
        .fenvino_service_interplay_share_directMsg(baseData).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ShareDirectMsgObserver(this,context,msg,entity));
  }

  public void shareWxResult(Context context,String shareId,boolean success,String failureMsg){
    Map<String,String> baseData = RetrofitClient.getBaseData(new HashMap<>(),
        "fenvino_service_interplay_share_add");
    baseData.put("shareId",shareId);
    // Success maps to status "0" and failure to "1"; failureMsg is sent as given either way.
    baseData.put("status",success?"0":"1");
    baseData.put("failureMsg",failureMsg);
    // Unlike the other methods, the result is also observed on an io thread, so ShareWxObserver
    // and its callback run off the main thread.
    RetrofitClient.getInstance().create(InterplayShareApi.class)
        .fenvino_service_interplay_share_add(baseData).subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new ShareWxObserver(this,context,shareId,success,failureMsg));
  }

}
