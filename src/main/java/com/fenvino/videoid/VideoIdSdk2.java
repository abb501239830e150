/*
 * Singleton entry point that a host app configures once and then calls to log its user into the
 * video service, prefetch the latest dynamic and open the play list, a personal space or a shared
 * video. initMylVidSdk stores the application context and VidConfigEntity and sets up logging, the
 * video proxy cache and the version name; prepare depends on that config, while openCheck builds a
 * fallback config from stored preferences when none is set. Login state is spread across
 * SharedPrefs and the static AppConstants token, userId and packageName, which prepare and the
 * open methods read or refill before acting. Results and user actions are passed on to listeners
 * held by VideoIdSdk.getInstance().
 */
package com.fenvino.videoid;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;
import com.fenvino.android.entity.LoginRegistereNEITY;
import com.fenvino.android.entity.VidConfigEntity;
import com.fenvino.android.entity.VidFindNewEntity;
import com.fenvino.android.entity.VidShareEntity;
import com.fenvino.android.entity.VideoDetailEntity;
import com.fenvino.android.entity.VideoIdLoginEntity;
import com.fenvino.android.utils.AppInfoUtils;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.helper.PersonalSpaceRouter;
import com.fenvino.videoid.router.VideoRouter;
import com.fenvino.videoid.social.FindNewsLoader;
import com.fenvino.videoid.social.LoginHelper;
import com.fenvino.videoid.social.PlayListHolder;
import com.fenvino.videoid.social.VideoDetailLoader;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.AppUtils;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.config.AppConstants;

public class VideoIdSdk2 {
    private static VideoIdSdk2 instance;
    /**
     * Set by initMylVidSdk or built from preferences in openCheck; while it is null, prepare only
     * logs an error.
     */
    private VidConfigEntity config;
    private Context context;

    private FindNewsLoader findNewsLoader;
    /**
     * Dynamic type sent with the latest-dynamic request; each prepare call overwrites it and
     * findNews reads it, 0 by default.
     */
    private int findNewsType = 0;
    /**
     * Set to 1 after a successful fetch that returned data, and back to 0 on error or after
     * openMylVid; sent to the play list activity as haveFindNewsData.
     */
    private int findNewsFlag = 0;


    public VideoIdSdk2() {
    }

    /**
     * Double-checked lock: the outer test skips synchronization once the instance exists, and the
     * inner test stops two racing threads from each creating one.
     */
    public static VideoIdSdk2 getInstance() {
        if (instance == null) {
            synchronized (VideoIdSdk2.class) {
                if (instance == null) {
                    instance = new VideoIdSdk2();
                }
            }
        }
        return instance;
    }

    public Context getmContext() {
        return context;
    }

    /**
     * 初始化
     *
     * @param context
     * @param config  配置初始化
     */
    public void initMylVidSdk(Context context, VidConfigEntity config) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
        this.config = config;
        //工具类初始化
        AppUtils.init(this.context);
        // Logan caches under internal app storage and writes its logs to an external logan_v1
        // directory.
        com.dianping.logan.Logan.init(new com.dianping.logan.LoganConfig.Builder().setCachePath(this.context.getFilesDir().getAbsolutePath())
                .setPath(FileUtils2.getDiskExternalDir("logan_v1").getAbsolutePath())
                .setEncryptKey16("0123456789012345".getBytes())
                .setEncryptIV16("0123456789012345".getBytes())
                .build());
        //视频缓存配置
        getHttpProxyCacheServer(context);
        //获取app版本号
        AppConstants.versionName = AppInfoUtils.getVersion(context);
        // IS_LOGIN is written as true on every init, before any login has run.
        SharedPrefs.getInstance().put("IS_LOGIN", true);
    }

    /**
     * Registers the host Application with BaseApplication and AppUtils; separate from
     * initMylVidSdk, which gives AppUtils only the application context.
     */
    public void setApplication(Application application) {
        BaseApplication.setApplication(application);
        AppUtils.init(application);
    }

    /**
     * 最新视频dong动态获取
     *
     * @param context
     */
    public void prepare(Context context) {
        // Uses dynamic type 0.
        prepare(context, 0);
    }

    /**
     * Validates the config and fills the package name, then either logs in again when
     * checkIsNewUserId says the user changed, or reuses the stored token and userId; both paths
     * end in findNews. A failed login is ignored, so no latest-dynamic listener call happens.
     */
    public void prepare(Context context, int type) {
        findNewsType = type;
        if (config != null) {
            // Login sends both values, so an empty user id or phone stops here without any
            // listener call.
            if (StringUtils.isEmpty(config.getUserId()) || StringUtils.isEmpty(config.getPhoneNumber())) {
                Log.e("MylVideoIdSdk", "userId or phone can not be null");
                return;
            }
            checkPackage();
            if (checkIsNewUserId()) {
                // Stored before login runs, so checkIsNewUserId compares against this user on
                // later calls.
                SharedPrefs.getInstance().put("VID_INIT_USER_ID", config.getUserId());
                //重新登录，最新动态
                login(context, config.getUserId(), config.getPhoneNumber(), "", new LoginHelper.LoginCallback() {
                    @Override
                    public void onSuccess(LoginRegistereNEITY entity) {
                        findNews(context);
                    }

                    @Override
                    public void onFail() {
                    }
                });
            } else {
                //刚登录状态，直接获取最新动态
                AppConstants.token = SharedPrefs.getInstance().getString("token");
                AppConstants.userId = SharedPrefs.getInstance().getString("userId");
                findNews(context);
            }
        } else {
            Log.e("MylVideoIdSdk", "请初始化配置参数");
        }

    }

    /**
     * True when no userId is stored yet, or when the user recorded by the last prepare or
     * openCheck differs from the config's; false without a config. Example: VID_INIT_USER_ID "a",
     * config user "b", stored userId nonempty gives true and forces a login.
     */
    private boolean checkIsNewUserId() {
        if (config != null) {
            String userId = SharedPrefs.getInstance().getString("VID_INIT_USER_ID");
            String oldUserId = SharedPrefs.getInstance().getString("userId");
            if (StringUtils.isEmpty(oldUserId)) {
                return true;
            }
            return !StringUtils.equals(userId, config.getUserId());
        }
        return false;
    }

    /**
     * 最新视频动态接口
     *
     * @param context
     */
    private void findNews(Context context) {
        // Created once with the first context and reused by later calls.
        if (findNewsLoader == null) {
            findNewsLoader = new FindNewsLoader(context);
        }
        findNewsLoader.getNewFindData(context, findNewsType, new FindNewsLoader.FindNewsCallback() {
            @Override
            public void onSuccess(VidFindNewEntity data) {
                if (data != null) {
                    // Cleared first so preLoad refills the play list from scratch for this
                    // dynamic.
                    PlayListHolder.playList.clear();
                    preLoad(context, data.getDynamicId());
                    // A null result in onSuccess does nothing: no listener call and the flag keeps
                    // its old value.
                    setfindNewsCallback(data);
                    findNewsFlag = 1;
                }
            }

            @Override
            public void onError() {
                // On error the listener still hears back, with null, and the play list is
                // preloaded with an empty dynamic id.
                setfindNewsCallback(null);
                findNewsFlag = 0;
                preLoad(context, "");
            }
        });
    }

    private void preLoad(Context context,String dynamicId){
        new PlayListHolder().getData(context,dynamicId);
    }

    /**
     * Only takes this context when init never ran; loads the play list without a dynamic id.
     */
    public void mySelf(Context context) {
        if (this.context == null) {
            this.context = context;
        }
        new PlayListHolder().getData(context);
    }

    /**
     * Hands the listener a new entity carrying six copied fields, with the avatar path prefixed by
     * the file server base so it becomes a full address; no listener means no call.
     */
    private void setfindNewsCallback(VidFindNewEntity param) {
        if (VideoIdSdk.getInstance().getOnMylRecentDynamicListener() != null) {
            if (param == null) {
                VideoIdSdk.getInstance().getOnMylRecentDynamicListener().onMylRecentDynamic(null);
            } else {
                VidFindNewEntity entity = new VidFindNewEntity();
                entity.setDynamicId(param.getDynamicId());
                entity.setUserId(param.getUserId());
                entity.setAccountNickName(param.getAccountNickName());
                entity.setHeadAvatar("https://files.example/v1/AUTH_ACCOUNT_ID/"+param.getHeadAvatar());
                entity.setDynamicType(param.getDynamicType());
                entity.setMsgType(param.getMsgType());
                VideoIdSdk.getInstance().getOnMylRecentDynamicListener().onMylRecentDynamic(entity);
            }
        }
    }

    /**
     * Proxy cache is capped at 1024*1024*1024 bytes, 1 GiB, in the external video_cache directory.
     */
    public static HttpProxyCacheServer buildHttpProxyCacheServer(Context context) {
        return new HttpProxyCacheServer.Builder(context.getApplicationContext())
                .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                .cacheDirectory(FileUtils2.getDiskExternalDir("video_cache"))
                .build();
    }

    private static HttpProxyCacheServer httpProxyCacheServer;

    /**
     * Built on the first call, which initMylVidSdk makes; context arguments on later calls are
     * ignored.
     */
    public static HttpProxyCacheServer getHttpProxyCacheServer(Context context) {
        if (httpProxyCacheServer == null) {
            synchronized (VideoIdSdk2.class) {
                if (httpProxyCacheServer == null) {
                    httpProxyCacheServer = buildHttpProxyCacheServer(context);
                }
            }
        }
        return httpProxyCacheServer;
    }

    /**
     * Sets AppConstants.packageName only while it is empty: the config's package name wins, else
     * the host app's own. With no config nothing is set, and openCheck calls this before building
     * its fallback config.
     */
    private void checkPackage() {
        if (StringUtils.isEmpty(AppConstants.packageName)) {
            if (config != null) {
                if (!StringUtils.isEmpty(config.getPackageName())) {
                    AppConstants.packageName = config.getPackageName();
                } else {
                    AppConstants.packageName = AppInfoUtils.getPackgeName(context);
                }
            }
        }
    }


    /**
     * Makes sure a user is available before an open action: with a new user it logs in and lets
     * login drive the callback; otherwise it restores stored credentials and calls onSuccess at
     * once with a null entity.
     */
    private void openCheck(Context context, LoginHelper.LoginCallback callback) {
        checkPackage();
        if (this.config == null) {
            // Fallback config rebuilt from the preferences saved by earlier calls; it carries no
            // package name.
            this.config = new VidConfigEntity();
            this.config.setUserId(SharedPrefs.getInstance().getString("VID_INIT_USER_ID"));
            this.config.setPhoneNumber(SharedPrefs.getInstance().getString("PhoneNumber"));
        }
        if (StringUtils.isEmpty(this.config.getUserId()) || StringUtils.isEmpty(this.config.getPhoneNumber())) {
            Log.e("MylVideoIdSdk", "userId or phone can not be null");
            return;
        }
        if (checkIsNewUserId()) {
            SharedPrefs.getInstance().put("VID_INIT_USER_ID", this.config.getUserId());
            login(context, this.config.getUserId(), this.config.getPhoneNumber(), "", callback);
        } else {
            AppConstants.token = SharedPrefs.getInstance().getString("token");
            AppConstants.userId = SharedPrefs.getInstance().getString("userId");
            if (callback != null) {
                // The callbacks passed in by the open methods do not use the entity, so null is
                // enough here.
                callback.onSuccess(null);
            }
        }


    }

    /**
     * Wraps the host user id, phone and nickname (callers here pass an empty nickname) into a
     * VideoIdLoginEntity; LoginHelper.getRsa runs the login and reports through the callback.
     */
    private void login(Context context, String userId, String phoneNumber, String nickName, LoginHelper.LoginCallback callback) {
        LoginHelper helper = new LoginHelper();
        VideoIdLoginEntity e = new VideoIdLoginEntity();
        e.setThirdUserId(userId);
        e.setPhoneNumber(phoneNumber);
        e.setAccountNickname(nickName);
        helper.getRsa(context, e, callback);
    }

    /**
     * Launches the play list only when a user id is known, from AppConstants or preferences; the
     * cached latest dynamic is deleted and the flag reset whether or not it launched.
     */
    public void openMylVid(Context context) {
        checkPackage();
        checkUserId();
        if (context != null && !StringUtils.isEmpty(AppConstants.userId)) {
            Intent intent = new Intent(context, VidPlayListActivity.class);
            intent.putExtra("haveFindNewsData", findNewsFlag);
            context.startActivity(intent);
        }
        if (findNewsLoader != null) {
            findNewsLoader.deleteFindNewLocalChace();
        }
        findNewsFlag = 0;
    }


    /**
     * Falls back to the stored userId only when AppConstants has none.
     */
    private void checkUserId() {
        if (StringUtils.isEmpty(AppConstants.userId)) {
            AppConstants.userId = SharedPrefs.getInstance().getString("userId");
        }
    }

    /**
     * Prefers the share's user id; otherwise it loads the dynamic's detail by dynamic id and share
     * id to find its author. With neither id, or a null entity, nothing happens.
     */
    private void go2PersonalSpace(Context context, VidShareEntity entity) {
        if (entity != null) {
            if (!StringUtils.isEmpty(entity.getUserId())) {
                PersonalSpaceRouter.go2PersonalSpace(context, entity.getUserId());
            } else if (!StringUtils.isEmpty(entity.getDynamicId())) {
                VideoDetailLoader loader = new VideoDetailLoader();
                loader.getVideoDetail(context, entity.getDynamicId(), entity.getShareId(), new VideoDetailLoader.VideoDetailCallback() {
                    @Override
                    public void onSuccess(VideoDetailEntity data) {
                        // Navigates only when every nested part of the detail is present.
                        if (data != null && data.getDynamicInfo() != null && data.getDynamicInfo().getUserInfo() != null) {
                            PersonalSpaceRouter.go2PersonalSpace(context, data.getDynamicInfo().getUserInfo().getUserId());
                        }
                    }
                });
            }
        }
    }

    /**
     * Without a package name or user id, openCheck runs first and navigation happens in its
     * onSuccess; a failed login drops the request silently.
     */
    public void openMylVidPersonalSpace(Context context, VidShareEntity entity) {
        if (StringUtils.isEmpty(AppConstants.packageName) || StringUtils.isEmpty(AppConstants.userId)) {
            openCheck(context, new LoginHelper.LoginCallback() {
                @Override
                public void onSuccess(LoginRegistereNEITY loginEntity) {
                    go2PersonalSpace(context, entity);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            go2PersonalSpace(context, entity);
        }
    }

    /**
     * Forwards a share item click to the host listener; a no-op when none is registered.
     */
    public void mylVidShareItemClick(VidShareEntity entity) {
        if (VideoIdSdk.getInstance().getOnMylVidShareItemClickListener() != null) {
            VideoIdSdk.getInstance().getOnMylVidShareItemClickListener().onShareItemClick(entity);
        }
    }


    /**
     * Same gating as openMylVidPersonalSpace, but ends by opening the video for the shared
     * dynamic.
     */
    public void openMylVidShare(Context context, VidShareEntity entity) {
        if (StringUtils.isEmpty(AppConstants.packageName) || StringUtils.isEmpty(AppConstants.userId)) {
            openCheck(context, new LoginHelper.LoginCallback() {
                @Override
                public void onSuccess(LoginRegistereNEITY loginEntity) {
                    VideoRouter.go2VideoVidByDynamic(context, entity);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            VideoRouter.go2VideoVidByDynamic(context, entity);
        }
    }

    /**
     * Passes the deleted dynamic id to the host's delete listener, if one is set.
     */
    public void mylVidDeleteMyRes(String dyid) {
        if (VideoIdSdk.getInstance().getOnMylDeleteVideoListener() != null) {
            VideoIdSdk.getInstance().getOnMylDeleteVideoListener().onDeleteVideo(dyid);
        }
    }

}
