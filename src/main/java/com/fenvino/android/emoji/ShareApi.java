/*
 * Wraps four share-related server calls and one contact-list refresh. Each request method follows
 * the same path: it builds a parameter map from RetrofitClient base data plus request-specific
 * keys, sends it on an IO thread and observes the reply on the main thread. Each reply goes
 * through TokenManager.dealStatus, which gets two callbacks: onRequest resends the same request
 * with the original arguments, and onSuccess hands the response data to the caller's listener. The
 * class keeps no fields, so concurrent calls share no state. sendDirectMessagesResult calls
 * getPersonList after a successful report.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.InterplayMessageApi;
import com.fenvino.android.data.source.http.service.InterplayShareApi;
import com.fenvino.android.entity.IMShareInfo;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.ShareStartEntity;
import com.fenvino.android.share.PersonShareLoader;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;

public class ShareApi {

    /**
     * Callback for the direct-link and click requests. It runs on the main thread and only when
     * the response carries non-null data.
     */
    public interface ShareLinkListener {
        void onShareLinkResult(ShareEntity entity);
    }

    /**
     * Callback for the share-start request. Its single method reuses the name onShareLinkResult
     * but receives a ShareStartEntity.
     */
    public interface ShareStartListener {
        void onShareLinkResult(ShareStartEntity entity);
    }

    /**
     * Requests the share-start data for a business type. resType is optional: when it is null or
     * empty, the business type is sent as resId in its place.
     */
    public void getShareStart(Context context, final String businessType, String resType, final ShareStartListener shareLinkListener) {
        Map<String, String> stringMap = new HashMap<>();
        // The two-argument getBaseData receives the request type name and returns the map to use.
        // Later puts go into that returned map, so the assignment must not be dropped.
        stringMap = RetrofitClient.getBaseData(stringMap,"fenvino_service_interplay_share_start");
        stringMap.put("businessType", businessType);
        // Example: with businessType "5" and an empty resType, the map gets businessType=5 and
        // resId=5.
        if(!StringUtils.isEmpty(resType)){
            stringMap.put("resId",resType);
        }else{
            stringMap.put("resId", businessType);
        }
        // subscribeOn(io) keeps the network call off the caller's thread. observeOn(mainThread)
        // makes onNext, and therefore the listener, run on the Android main thread.
        RetrofitClient.getInstance().create(InterplayShareApi.class)
                .fenvino_service_interplay_share_start(stringMap)
                .subscribeOn(Schedulers.io()).observeOn(mainThread())
                .subscribe(new MylObserver<ShareStartEntity, MRequest>() {

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_interplay_share_start");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onNext(@NonNull MbaseResponse<ShareStartEntity> shareEntityMbaseResponse) {
                        super.onNext(shareEntityMbaseResponse);
                        // dealStatus decides which callback runs. The listener is reached only
                        // through onSuccess, so any status routed to onRequest never reaches the
                        // caller.
                        TokenManager.INSTANCE.dealStatus(shareEntityMbaseResponse, context, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // Resending recurses with the same arguments. Each pass creates a
                                // new observer and subscription, and the shown code sets no count
                                // limit.
                                getShareStart(context, businessType, resType, shareLinkListener);
                            }

                            @Override
                            public void onSuccess() {
                                // A successful status with null data is silently ignored, so the
                                // listener may never be called for a request.
                                if (shareEntityMbaseResponse.getData() != null) {
                                    if (shareLinkListener != null) {
                                        shareLinkListener.onShareLinkResult(shareEntityMbaseResponse.getData());
                                    }
                                }
                            }
                        });
                    }

                    // Errors go only to the base observer. The listener is not told, so callers
                    // cannot tell a failure from a pending reply.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                    // Results are delivered from onNext, so completion needs no handling here.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the direct-share link. Unlike getShareStart, an empty resType means resId is left
     * out of the map entirely rather than filled from businessType.
     */
    public void getShareDirectLink(Context context, final String businessType, String resType, final ShareLinkListener shareLinkListener) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap = RetrofitClient.getBaseData(stringMap,"fenvino_service_interplay_share_direct");
        stringMap.put("businessType", businessType);
        if(!StringUtils.isEmpty(resType)){
            stringMap.put("resId",resType);
        }
        RetrofitClient.getInstance().create(InterplayShareApi.class)
                .fenvino_service_interplay_share_direct(stringMap)
                .subscribeOn(Schedulers.io()).observeOn(mainThread())
                .subscribe(new MylObserver<ShareEntity, MRequest>() {

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_interplay_share_direct");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onNext(@NonNull MbaseResponse<ShareEntity> shareEntityMbaseResponse) {
                        super.onNext(shareEntityMbaseResponse);
                        // Same status routing as the share-start request: onRequest resends with
                        // the original four arguments, and onSuccess forwards only non-null data.
                        TokenManager.INSTANCE.dealStatus(shareEntityMbaseResponse, context, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getShareDirectLink(context, businessType,resType,shareLinkListener);
                            }

                            @Override
                            public void onSuccess() {
                                if (shareEntityMbaseResponse.getData() != null) {
                                    if (shareLinkListener != null) {
                                        shareLinkListener.onShareLinkResult(shareEntityMbaseResponse.getData());
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Reports a share click and fetches the link for it. entity is dereferenced at once for its
     * share type and dynamic id, so it must not be null. The other string arguments are put into
     * the map as given, null included.
     */
    public void getShareLink(Context context, final String sharePartyType, final String menuId, final String shareId, final ShareIntentEntity entity, final ShareLinkListener shareLinkListener) {
        Map<String, Object> stringMap = new HashMap<>();
        // This getBaseData overload takes no type name, so the request type is put into the map on
        // the next line instead.
        stringMap = RetrofitClient.getBaseData(stringMap);
        stringMap.put("type", "fenvino_service_interplay_share_click");
        stringMap.put("businessType",entity.getShareType());
        // resId comes from ShareDialog.getDynamicId rather than from a caller argument.
        stringMap.put("resId", ShareDialog.getDynamicId(entity));
        stringMap.put("menuId", menuId);
        stringMap.put("shareId", shareId);
        stringMap.put("sharePartyType", sharePartyType);
        // Only for share type "11" does the request also carry a shareParam object. It is built
        // from the entity's title, description, cover URL and resource URL, mapped in that order
        // onto title, subTitle, image and url.
        if("11".equals(entity.getShareType())){
            ShareEntity.ShareInfo info = new ShareEntity.ShareInfo();
            info.setTitle(entity.getTitle());
            info.setSubTitle(entity.getDesc());
            info.setImage(entity.getCoverUrl());
            info.setUrl(entity.getResUrl());
            stringMap.put("shareParam",info);
        }


        // The map holds an Object value in shareParam, which is why this request uses a
        // Map<String, Object> rather than the string maps of the other two.
        RetrofitClient.getInstance().create(InterplayShareApi.class)
                .fenvino_service_interplay_share_click(stringMap)
                .subscribeOn(Schedulers.io()).observeOn(mainThread())
                .subscribe(new MylObserver<ShareEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_interplay_share_click");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onNext(@NonNull MbaseResponse<ShareEntity> shareEntityMbaseResponse) {
                        super.onNext(shareEntityMbaseResponse);
                        TokenManager.INSTANCE.dealStatus(shareEntityMbaseResponse, context, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // The resend reuses the same entity, so a shareParam is rebuilt on
                                // each attempt.
                                getShareLink(context, sharePartyType, menuId,shareId, entity, shareLinkListener);
                            }

                            @Override
                            public void onSuccess() {
                                if (shareEntityMbaseResponse.getData() != null) {
                                    if (shareLinkListener != null) {
                                        shareLinkListener.onShareLinkResult(shareEntityMbaseResponse.getData());
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上报私信分享结果，成功后刷新分享联系人列表
     */
    public void sendDirectMessagesResult(Context context, List<IMShareInfo> mInterplayShareInfoList, ShareEntity mInterplayShareEntity) {
        // Builds a map of Object values because shareInfos carries the list itself, not a string.
        Map<String, Object> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map);
        map.put("type", "fenvino_service_interplay_share_directMsg");
        // When no share entity is given, shareId is omitted and the report goes out without it.
        if(mInterplayShareEntity!=null){
            map.put("shareId", mInterplayShareEntity.getShareId());
        }
        // status is always the constant "0", whatever the list contains.
        map.put("status", "0");
        // The list is put as passed; a null or empty list is still sent.
        map.put("shareInfos", mInterplayShareInfoList);

        RetrofitClient.getInstance().create(InterplayMessageApi.class)
                .fenvino_service_interplay_share_directMsg(map)
                .subscribeOn(Schedulers.io()).observeOn(mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_interplay_share_directMsg");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull MbaseResponse<Object> objectMbaseResponse) {
                        super.onNext(objectMbaseResponse);
                        // The response body is typed Object and is not read. Only the status
                        // routing matters here.
                        TokenManager.INSTANCE.dealStatus(objectMbaseResponse, context, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                sendDirectMessagesResult(context,mInterplayShareInfoList,mInterplayShareEntity);
                            }

                            @Override
                            public void onSuccess() {
                                // On success the shared-contact list is reloaded so the people
                                // just messaged can be shown. A failed report skips this refresh.
                                getPersonList(context);
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Creates a new PersonShareLoader on every call and asks it for share persons, passing null as
     * the argument.
     */
    public void getPersonList(Context context) {
        new PersonShareLoader(context).getSharePerson(null);
    }


}
