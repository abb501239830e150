/*
 * Builds share data for a video post and hands it either to the host SDK's share listener or to a
 * share dialog that is loaded by reflection. share and shareSdkItemClick request a share link
 * through ShareRepository, share first obtaining a share id, and then finish in dealShare or
 * dealShareItemClick followed by shareResult. shareStart only requests a share id and reports it
 * through dealShareStart. showMyDialog and showMyMore copy the post into a Parcelable
 * ShareIntentEntity, create the dialog by class name, give it that argument and show it.
 * showMyMore also forwards the dialog's delete event to the listener set with setOnShareListener.
 */
package com.fenvino.videoid.share;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.fenvino.android.emoji.ShareRepository;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.ShareStartEntity;
import com.fenvino.android.entity.VidShareEntity;
import com.fenvino.android.share.OnShareListener;
import com.fenvino.videoid.VideoIdSdk;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import me.fenvino.android.utils.StringUtils;

public class ShareHelper {
    /**
     * Read only by showMyMore's proxy handler; while it is null, delete events are dropped.
     */
    private  OnShareListener shareListener;

    //填充分享参数
    void dealShare(ShareEntity data, ShareIntentEntity entityData) {
        // Nothing is built when the SDK has no share listener registered, so the share ends with
        // only shareResult.
        if (VideoIdSdk.getInstance().getOnMylVideoIdShareListener() != null) {
            VidShareEntity vidShareEntity = new VidShareEntity();
            vidShareEntity.setLinkUrl(data.getUrl());
            vidShareEntity.setShareId(data.getShareId());
            if (data.getConfig() != null) {
                vidShareEntity.setTitle(data.getConfig().getTitle());
                // The config image always gets the storage base prefixed, unlike the video path
                // below, which is checked first.
                vidShareEntity.setCoverUrl("https://files.example/v1/AUTH_ACCOUNT_ID/" + data.getConfig().getImage());
                vidShareEntity.setDesc(data.getConfig().getSubTitle());
            }
            vidShareEntity.setDynamicId(entityData.getDynamicId());

            // Links starting with http are used as given; anything else, empty or null included,
            // gets the storage base prefixed, so a null path becomes the base followed by "null".
            if (!StringUtils.isEmpty(entityData.getResUrl()) && entityData.getResUrl().startsWith("http") ) {
                vidShareEntity.setVideoUrl(entityData.getResUrl());
            } else {
                vidShareEntity.setVideoUrl("https://files.example/v1/AUTH_ACCOUNT_ID/" + entityData.getResUrl());
            }
            vidShareEntity.setWidth(entityData.getWidth());
            vidShareEntity.setHeight(entityData.getHeight());
            vidShareEntity.setNickName(entityData.getNikeName());
            vidShareEntity.setUserId(entityData.getDynamicUserId());
            VideoIdSdk.getInstance().getOnMylVideoIdShareListener().onShareStart(vidShareEntity);
        }

    }

    /**
     * Runs when shareStart's start request returns; the entity already holds the post fields and
     * gains only the share id here.
     */
    private void dealShareStart(ShareStartEntity startEntity, VidShareEntity vidShareEntity) {
        if (VideoIdSdk.getInstance().getOnMylVideoIdShareListener() != null) {
            vidShareEntity.setShareId(startEntity.getShareId());
            VideoIdSdk.getInstance().getOnMylVideoIdShareListener().onShareStart(vidShareEntity);
        }

    }

    void shareResult(Context context, ShareEntity shareEntity) {
        ShareRepository repository = new ShareRepository();
        // The result is always reported with true and an empty string.
        repository.shareWxResult(context, shareEntity.getShareId(), true, "");
    }

    /**
     * Requires the SDK share listener to be set, because it is called here without a null check.
     */
    public void dealShareItemClick(VidShareEntity vidShareEntity, ShareEntity shareEntity) {
        vidShareEntity.setLinkUrl(shareEntity.getUrl());
        vidShareEntity.setShareId(shareEntity.getShareId());
        if (shareEntity.getConfig() != null) {
            vidShareEntity.setTitle(shareEntity.getConfig().getTitle());
            vidShareEntity.setCoverUrl("https://files.example/v1/AUTH_ACCOUNT_ID/" + shareEntity.getConfig().getImage());
            vidShareEntity.setDesc(shareEntity.getConfig().getSubTitle());
        }

        VideoIdSdk.getInstance().getOnMylVideoIdShareListener().onShareItemClick(vidShareEntity);
    }


    public void setOnShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * The intent entity is filled first and captured by the link request, so the same object
     * reaches ShareLinkCallback.
     */
    public void share(Context context, MainRecycDataEntity.DynamicInfoBean data) {
        ShareIntentEntity shareIntentEntity = new ShareIntentEntity();
        shareIntentEntity.setDynamicId(data.getDynamicId());
        shareIntentEntity.setShareType("19");
        if (data.getVideoInfo() != null) {
            shareIntentEntity.setCoverUrl(data.getVideoInfo().getCoverUrl());
            shareIntentEntity.setResUrl(data.getVideoInfo().getUrl());
            shareIntentEntity.setTime(data.getVideoInfo().getTime());
            shareIntentEntity.setWidth(data.getVideoInfo().getCoverW());
            shareIntentEntity.setHeight(data.getVideoInfo().getCoverH());
        }
        if (data.getUserInfo() != null) {
            shareIntentEntity.setNikeName(data.getUserInfo().getAccountNickName());
            shareIntentEntity.setDynamicUserId(data.getUserInfo().getUserId());
            shareIntentEntity.setAvatarUrl(data.getUserInfo().getHeadAvatar());
        }


        ShareRepository repository = new ShareRepository();
        // Two requests run in order: getShareStart yields a share id, which getShareLink then uses
        // with party type "1"; the link result goes to ShareLinkCallback.
        repository.getShareStart(context, "19", data.getDynamicId(),
                shareEntity -> repository.getShareLink(context, "1", "", shareEntity.getShareId(), shareIntentEntity, new ShareLinkCallback(this, shareIntentEntity, context)));
    }

    public void shareSdkItemClick(Context context, VidShareEntity vidShareEntity) {
        ShareIntentEntity shareIntentEntity = new ShareIntentEntity();
        shareIntentEntity.setDynamicId(vidShareEntity.getDynamicId());
        shareIntentEntity.setShareType("19");

        ShareRepository repository = new ShareRepository();
        String type = vidShareEntity.getSharePartyType();
        // An empty party type falls back to "1", the same type share uses.
        type = StringUtils.isEmpty(type) ? "1" : type;
        repository.getShareLink(context, type, "", vidShareEntity.getShareId(), shareIntentEntity, new ShareRepository.OnShareLinkListener() {
            @Override
            public void onShareLinkResult(ShareEntity shareEntity) {
                dealShareItemClick(vidShareEntity, shareEntity);
                shareResult(context, shareEntity);
            }
        });
    }

    public void shareStart(Context context, MainRecycDataEntity.DynamicInfoBean data, String buttonType, String isOwn) {
        // Only post fields are set here; the share id arrives later through dealShareStart.
        VidShareEntity vidShareEntity = new VidShareEntity();

        vidShareEntity.setButtonType(buttonType);
        vidShareEntity.setIsOwn(isOwn);
        vidShareEntity.setDynamicId(data.getDynamicId());


        if (data.getVideoInfo() != null) {
            // Cover and video paths follow the same rule: values starting with http are kept,
            // others get the storage base prefixed.
            if (!StringUtils.isEmpty(data.getVideoInfo().getCoverUrl()) && data.getVideoInfo().getCoverUrl().startsWith("http") ) {
                vidShareEntity.setCoverUrl(data.getVideoInfo().getCoverUrl());
            } else {
                vidShareEntity.setCoverUrl("https://files.example/v1/AUTH_ACCOUNT_ID/" + data.getVideoInfo().getCoverUrl());
            }
            if (!StringUtils.isEmpty(data.getVideoInfo().getUrl()) && data.getVideoInfo().getUrl().startsWith("http")) {
                vidShareEntity.setVideoUrl(data.getVideoInfo().getUrl());
            } else {
                vidShareEntity.setVideoUrl("https://files.example/v1/AUTH_ACCOUNT_ID/" + data.getVideoInfo().getUrl());
            }
            vidShareEntity.setWidth(data.getVideoInfo().getCoverW());
            vidShareEntity.setHeight(data.getVideoInfo().getCoverH());
        }
        if (data.getUserInfo() != null) {
            vidShareEntity.setNickName(data.getUserInfo().getAccountNickName());
            vidShareEntity.setUserId(data.getUserInfo().getUserId());
        }


        ShareRepository repository = new ShareRepository();
        repository.getShareStart(context, "19", data.getDynamicId(), startEntity -> dealShareStart(startEntity, vidShareEntity));
    }


    /**
     * Uses share type "19" and passes the post as the "data" argument; the dialog is created
     * through its no-argument constructor, given the Bundle through setArguments and shown with
     * the tag share_dialog.
     */
    public void showMyDialog(FragmentManager fragmentManager, MainRecycDataEntity.DynamicInfoBean data) {
        Bundle bundle = new Bundle();
        ShareIntentEntity entity = new ShareIntentEntity();
        entity.setDynamicId(data.getDynamicId());
        entity.setDynamicType(data.getDynamicType());
        entity.setTitle(data.getDynamicContent());
        entity.setLikeNum(data.getLikeNum());
        entity.setCommentNum(data.getCommentNum());
        if (data.getVideoInfo() != null) {
            entity.setCoverUrl(data.getVideoInfo().getCoverUrl());
            entity.setResUrl(data.getVideoInfo().getUrl());
            entity.setTime(data.getVideoInfo().getTime());
            entity.setWidth(data.getVideoInfo().getCoverW());
            entity.setHeight(data.getVideoInfo().getCoverH());
        }
        if (data.getUserInfo() != null) {
            entity.setNikeName(data.getUserInfo().getAccountNickName());
            entity.setDynamicUserId(data.getUserInfo().getUserId());
            entity.setAvatarUrl(data.getUserInfo().getHeadAvatar());
        }
        entity.setShareType("19");
        bundle.putParcelable("data", entity);
        Class idWLwCLas;
        // Every reflection failure is caught and printed, so if the dialog class or its methods
        // are absent the call returns without showing anything.
        try {
            idWLwCLas = Class.forName("com.fenvino.android.share.ShareDialog");
            Method idWWLwCTor = null;
            Object object = idWLwCLas.newInstance();
            idWWLwCTor = idWLwCLas.getMethod("setArguments", Bundle.class);
            idWWLwCTor.invoke(object, bundle);

            Method method = idWLwCLas.getMethod("show", FragmentManager.class, String.class);
            method.invoke(object, fragmentManager, "share_dialog");

            Log.e("info", "show================");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Works like showMyDialog but with share type "1", and after the dialog is shown it attaches a
     * delete listener to it.
     */
    public void showMyMore(FragmentManager fragmentManager, MainRecycDataEntity.DynamicInfoBean data) {
        Bundle bundle = new Bundle();
        ShareIntentEntity entity = new ShareIntentEntity();
        entity.setDynamicId(data.getDynamicId());
        entity.setDynamicType(data.getDynamicType());
        entity.setTitle(data.getDynamicContent());
        entity.setLikeNum(data.getLikeNum());
        entity.setCommentNum(data.getCommentNum());
        if (data.getVideoInfo() != null) {
            entity.setCoverUrl(data.getVideoInfo().getCoverUrl());
            entity.setResUrl(data.getVideoInfo().getUrl());
            entity.setTime(data.getVideoInfo().getTime());
            entity.setWidth(data.getVideoInfo().getCoverW());
            entity.setHeight(data.getVideoInfo().getCoverH());
        }
        if (data.getUserInfo() != null) {
            entity.setNikeName(data.getUserInfo().getAccountNickName());
            entity.setDynamicUserId(data.getUserInfo().getUserId());
            entity.setAvatarUrl(data.getUserInfo().getHeadAvatar());
        }
        entity.setShareType("1");
        bundle.putParcelable("data", entity);
        Class clz ;
        try {
            clz = Class.forName("com.fenvino.android.share.ShareDialog");
            Object object = clz.newInstance();
            Method constructor = clz.getMethod("setArguments", Bundle.class);
            constructor.invoke(object, bundle);

            Method method = clz.getMethod("show", FragmentManager.class, String.class);
            method.invoke(object, fragmentManager, "share_dialog");

            Log.e("info", "show================");

            // 设置监听器
            Class<?> listenerInterface = Class.forName("com.fenvino.android.share.ShareDialog$OnShareListener");
            // Only onDelete is handled: its first argument is taken as the id and passed to
            // shareListener; every other call returns null.
            InvocationHandler handler = (proxy, method1, args) -> {
                if ("onDelete".equals(method1.getName())) {
                    System.out.println("Clicked with ID: " + String.valueOf(args[0]));
                    String id = "";
                    if (args != null && args.length > 0) {
                        id = (String) args[0];
                    }
                    if (shareListener != null) {
                        shareListener.onDelete(id);
                    }

                }
                return null;
            };

            // The proxy uses the dialog class's loader so it implements the same interface class
            // that setOnShareListener expects.
            Object listener =  Proxy.newProxyInstance(
                    clz.getClassLoader(),
                    new Class<?>[]{listenerInterface},
                    handler
            );

            // getDeclaredMethod searches only methods declared on the dialog class itself, not
            // inherited ones.
            Method setListenerMethod = clz.getDeclaredMethod("setOnShareListener", listenerInterface);
            setListenerMethod.invoke(object, listener);


        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }
}
