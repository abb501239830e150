/*
 * Hosts the app's main screen. It has a five-slot bottom tab bar whose selection swaps fragments
 * inside one container, plus a publish button, and it starts a chain of startup work. initData
 * builds the fragment list and tab bar for one of two layouts, chosen by AppConfig.isZxqx(), then
 * posts initDataPost so the upgrade check, IM login, RxBus subscription, unread listener,
 * foreground listener and live socket start after the view is attached. Every tab switch goes
 * through commitAllowingStateLoss, which finds fragments by their index string used as a tag.
 * lastIndex tracks the shown tab so that login redirects and RxBus navigation events can restore a
 * selection or skip a redundant one. onDestroy undoes the subscription, the listener registrations
 * and the socket connection.
 */
package com.fenvino.android.ui.tab_bar.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.Album;
import com.fenvino.android.account.DynamicRepository;
import com.fenvino.android.account.ImAccountDao;
import com.fenvino.android.account.ImAccountUtil;
import com.fenvino.android.account.ImDataChangeNotifier;
import com.fenvino.android.account.OnMessageNoReadListener;
import com.fenvino.android.app.Foreground;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.LoginData;
import com.fenvino.android.data.event.RxEvent;
import com.fenvino.android.data.source.local.db.DbManager;
import com.fenvino.android.data.source.http.service.UpgradeService;
import com.fenvino.android.databinding.ActivityTabBarBinding;
import com.fenvino.android.dialog.LiveTipDialog;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.dialog.PublishRetryDialog;
import com.fenvino.android.dialog.RecommendTipDialog;
import com.fenvino.android.dialog.ReleaseFragment;
import com.fenvino.android.dialog.ReleaseFragmentQy;
import com.fenvino.android.dialog.UpdateDialogView;
import com.fenvino.android.emoji.ApkDownloader;
import com.fenvino.android.emoji.ConfigManager;
import com.fenvino.android.emoji.CookieUtils;
import com.fenvino.android.emoji.DeviceInfoUploader;
import com.fenvino.android.emoji.AppDownloadApi;
import com.fenvino.android.emoji.InviteRepository;
import com.fenvino.android.emoji.ShareApi;
import com.fenvino.android.emoji.RecommendApi;
import com.fenvino.android.emoji.SkinRepository;
import com.fenvino.android.entity.AdEntity;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.entity.LiveRecommedEntity;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.entity.LivingRoomInfo;
import com.fenvino.android.entity.UpdateEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.ad.AdShowView;
import com.fenvino.android.ui.main.AddressBookFragment;
import com.fenvino.android.ui.main.ChatListFragment;
import com.fenvino.android.ui.main.FoundYardFragment;
import com.fenvino.android.ui.main.SchoolyardFragment;
import com.fenvino.android.ui.main.TanMainFragment;
import com.fenvino.android.ui.main.me.MeFragment;
import com.fenvino.android.ui.main.me.MeFragment3;
import com.fenvino.android.ui.music.MusicFloatController;
import com.fenvino.android.ui.music.MusicFloatWindow;
import com.fenvino.android.ui.weight.TextTabItemView;
import com.fenvino.android.utils.AdCache;
import com.fenvino.android.utils.AlbumMediaLoader;
import com.fenvino.android.utils.DateUtils;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.utils.PlayerUtils;
import com.fenvino.android.utils.PublishDialogHolder;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.video.FabuBigDialog;
import com.fenvino.android.video.PublishDraftStore;
import com.fenvino.app.im.util.ImUserIdResolver;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.livebroadcast.dialog.LivingInfoDialog;
import com.fenvino.livebroadcast.focus.LikeCacheApi;
import com.fenvino.livebroadcast.focus.LiveCloseRoomApi;
import com.fenvino.livebroadcast.focus.LivingRoomApi;
import com.fenvino.livebroadcast.socket.LiveSocketManager;
import com.fenvino.videoid.VideoIdSdk2;
import com.sitech.oncon.api.core.im.manager.IMConnectionManager;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;
import me.fenvino.android.base.AppManager;
import me.fenvino.android.base.BaseActivity;
import me.fenvino.android.base.BaseViewModel;
import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.task.StartupTask;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.DialogUtils;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.config.AppConstants;

import qiu.niorgai.StatusBarCompat;

public class TabBarActivity extends BaseActivity<ActivityTabBarBinding, BaseViewModel> implements View.OnClickListener, Foreground.Listener, OnMessageNoReadListener {
    /**
     * RxBus subscription created in subscribe(). It is added to DisposableManager there and handed
     * to DisposableManager.remove in onDestroy.
     */
    private Disposable mSubscription = null;
    /**
     * Stays null until initBottomTab or initBottomTabZxqx runs. The RxBus handlers check for null
     * before calling setSelect.
     */
    private NavigationController navigationController;
    /**
     * Position i holds the fragment shown for tab index i, added under the tag "i". Position 2 is
     * null in both layouts, so callers must never commit index 2; both tab listeners skip it.
     */
    private List<Fragment> mFragments;
    /**
     * Tab item that carries the unread badge written by noRead. It is index 1 in the default
     * layout and index 3 in the isZxqx layout.
     */
    private TextTabItemView chat;
    /**
     * Index of the tab whose fragment is currently shown. It is restored when the login check
     * rejects a switch, and compared against to skip setSelect on the tab that is already current.
     */
    private int lastIndex = 0;
    /**
     * Tab indexes used by the default layout's listener. Index 2, the item with empty text, is
     * never given a constant.
     */
    private static final int FoundYardIdx = 0;
    private static final int ChatListIdx = 1;
    private static final int AddressBookIdx = 3;
    private static final int MeIdx = 4;
    /**
     * Popup built by showAD. It is kept in a field so the ad's onFinish callback can dismiss it.
     */
    private AdShowView adShowView;


    /**
     * Asks AdCache for the locally cached ad resource with argument 1 and shows it. Nothing
     * happens when no ad is cached. This runs on every foreground transition.
     */
    public void getLocalInfo() {
        AdEntity.AdRes adRes = AdCache.getLocalAdRes(1);
        if (adRes != null) {
            showAD(adRes);
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_tab_bar;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    /**
     * Order matters here. initFragment must fill mFragments before a tab bar exists, because the
     * tab listeners commit by list position.
     */
    @Override
    public void initData() {
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.changeToLightStatusBar(this);
        // Shows fragment 0 before any tab listener is attached, so the first page appears without
        // an onSelected callback.
        initFragment();
        if (AppConfig.isZxqx()) {
            initBottomTabZxqx();
            // On this path VideoIdSdk2.mySelf runs here and again inside initDataPost.
            videoId();
        } else {
            initBottomTab();
        }

        // A post to the button's queue runs initDataPost on the main thread after the current
        // message, once the view is attached.
        binding.publishButton.post(() -> initDataPost());
        //每次app启动都登录gtg
        gtgLogin();
    }

    private void videoId() {
        VideoIdSdk2.getInstance().mySelf(this);
    }

    /**
     * getNotFaBuData starts a worker thread and returns at once, so none of the later calls wait
     * for the draft check, the device report or the config fetch. The foreground listener is
     * registered only here, after the first post, so onBecameForeground and onBecameBackground
     * cannot run before this method does.
     */
    private void initDataPost() {
        getNotFaBuData();
        binding.publishButton.setOnClickListener(this);
        getUpdate();
        StartupTask.start();
        // IM login is attempted only when IS_LOGIN is set and the IM connection is not already up,
        // which avoids opening a second connection.
        if (SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
            LogUtils.e("imlogin connect=" + IMConnectionManager.getInstance().isConnected());
            if (!IMConnectionManager.getInstance().isConnected()) {
                ImAccountUtil.imlogin();
            }
        }

        subscribe();
        initMessageNoRead();
        resigeterLifeCircle();
        getSkin();
        showLiveTip();
        buildAlbum();
        videoId();
        //直播协议
        LiveSocketManager.getInstance().start("ws://live.example/websocket");
        // The like cache is fetched only when AppConstants.loadLikeCache is set.
        if (AppConstants.loadLikeCache) {
            //获取直播缓存的
            new LikeCacheApi().getCacheLikeList(this);
        }
        // getLivingRoomInfo does its own IS_LOGIN check, so a logged-out user gets no request.
        getLivingRoomInfo();

    }


    /**
     * Sets a global Album configuration that uses AlbumMediaLoader. Album pickers opened later
     * from any screen use this configuration.
     */
    private void buildAlbum() {
        AlbumConfig variationAlbumConfig = AlbumConfig.newBuilder(this).setAlbumLoader(new AlbumMediaLoader()).build();
        Album.initialize(variationAlbumConfig);
    }


    /**
     * Builds the five-entry list for the active layout. The isZxqx layout puts SchoolyardFragment
     * at 0, TanMainFragment at 1, ChatListFragment at 3 and MeFragment at 4. The default layout
     * puts FoundYardFragment at 0, ChatListFragment at 1, AddressBookFragment at 3 and MeFragment3
     * at 4.
     */
    private void initFragment() {
        mFragments = new ArrayList<>();
        if (AppConfig.isZxqx()) {
            mFragments.add(new SchoolyardFragment());
            mFragments.add(new TanMainFragment());
            mFragments.add(null);
            mFragments.add(new ChatListFragment());
            mFragments.add(new MeFragment());
            commitAllowingStateLoss(0);

        } else {
            mFragments.add(new FoundYardFragment());
            mFragments.add(new ChatListFragment());
            mFragments.add(null);
            mFragments.add(new AddressBookFragment());
            mFragments.add(new MeFragment3());
            commitAllowingStateLoss(0);
        }

    }

    /**
     * Reports a download statistic. If no START_VERSION is stored, it sends "1" or "0" depending
     * on AppConstants.downAppFlag. If one is stored, it sends "1" only when that value differs
     * from AppConstants.versionName; when they are equal it sends nothing. This method never
     * writes START_VERSION itself. It runs on getNotFaBuData's worker thread.
     */
    private void isDownLoadApk() {
        String version = SharedPrefs.getInstance().getString("START_VERSION");
        if (StringUtils.isTrimEmpty(version)) {
            //统计
            if (AppConstants.downAppFlag) {
                new AppDownloadApi().downAppAdd("1");
            } else {
                new AppDownloadApi().downAppAdd("0");
            }


        } else {
            if (!version.equals(AppConstants.versionName)) {
                new AppDownloadApi().downAppAdd("1");
            }

        }
    }


    /**
     * Calls CookieUtils.getGtg("0") only when IS_LOGIN is true. It is called from initData, from
     * every foreground transition and after a successful login event, so it repeats often during a
     * session.
     */
    private void gtgLogin() {
        if (SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
            CookieUtils cookieUtils = new CookieUtils();
            cookieUtils.getGtg("0");
        }

    }

    /**
     * Runs on a plain background thread. It loads the nickname and avatar URL into AppConstants,
     * checks for saved publish drafts, and then reports device info and fetches config. When
     * drafts exist, the first one becomes the dialog's "bean" and the whole list becomes "beans".
     * The dialog is only parked in PublishDialogHolder.pendingDialog, and PublishRetryDialog.init
     * is posted to the UI thread.
     */
    private void getNotFaBuData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                AppConstants.nickName = SharedPrefs.getInstance().getString("NICKNAME");
                // The avatar URL is the stored HEADPATH appended to the fixed file-server base.
                AppConstants.headUrl = "https://files.example/v1/AUTH_PLACEHOLDER/" + SharedPrefs.getInstance().getString("HEADPATH");
                // The cast and the size() call require getPublish to return a non-null ArrayList.
                // Any other result throws on this worker thread, and the device and config calls
                // below are then skipped.
                ArrayList<FabuBean> fabuBeans = (ArrayList<FabuBean>) PublishDraftStore.getPublish();
                LogUtils.e("fabuBeans size=" + fabuBeans.size());
                if (fabuBeans.size() > 0) {
                    FabuBean bean = fabuBeans.get(0);
                    LogUtils.d("BBEAN11111" + bean.toString());
                    FabuBigDialog bfragment1 = new FabuBigDialog();
                    Bundle args1 = new Bundle();

                    args1.putParcelable("bean", bean);
                    args1.putParcelableArrayList("beans", fabuBeans);
                    args1.putString("fail", "1");
                    args1.putString("fsp", "1");

                    bfragment1.setArguments(args1);
                    PublishDialogHolder.pendingDialog = bfragment1;
                    // Posted to the main thread because this code runs on the worker thread.
                    runOnUiThread(() -> {
                        PublishRetryDialog.init(bean.getSelectpath(), bean.getId(), false);
                    });

                }
                // These calls run after the draft check whether or not drafts exist, still on the
                // worker thread.
                isDownLoadApk();
                DeviceInfoUploader deviceInfoUploader = new DeviceInfoUploader();
                deviceInfoUploader.upDeviceInfo(false);
                deviceInfoUploader.reportDeviceInfo();
                ConfigManager configApi = new ConfigManager();
                configApi.getConfig();
            }
        }.start();

    }

    private void getSkin() {
        SkinRepository skinApi = new SkinRepository();
        skinApi.querySkin(this);
    }

    /**
     * Builds the request params through RetrofitClient.getBaseData, runs the request on the io
     * scheduler and handles the result on the main thread. TokenManager.dealStatus decides what to
     * do with the response status. Its onRequest callback issues the whole request again, and its
     * onSuccess callback reads the entity. onError and onComplete are empty, so a failed check
     * shows nothing to the user.
     */
    private void getUpdate() {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_else_upgrade_getLatestClientInfo");
        RetrofitClient.getInstance().create(UpgradeService.class)
                .fenvino_pass_else_upgrade_getLatestClientInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MbaseResponse<UpdateEntity>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull MbaseResponse<UpdateEntity> response) {
                        if (response != null) {
                            TokenManager.INSTANCE.dealStatus(response, TabBarActivity.this, new RequestCallback() {
                                @Override
                                public void onRequest() {
                                    getUpdate();
                                }

                                @Override
                                public void onSuccess() {
                                    // A dialog appears only when needUpgrade is "1" and
                                    // upgradeInfo is present. The top-level download URL is copied
                                    // into upgradeInfo first. isForce "1" picks the forced dialog,
                                    // which has no hourly limit; any other value picks the
                                    // throttled dialog.
                                    UpdateEntity updateEntity = response.getData();
                                    if (updateEntity != null && "1".equals(updateEntity.getNeedUpgrade())
                                            && updateEntity.getUpgradeInfo() != null) {
                                        updateEntity.getUpgradeInfo().setDownloadUrl(updateEntity.getDownloadUrl());
                                        if ("1".equals(updateEntity.getUpgradeInfo().getIsForce())) {
                                            showForceUpdateDialog(updateEntity.getUpgradeInfo());
                                        } else {
                                            showUpdateDialog(updateEntity.getUpgradeInfo());
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The success callback takes no argument. It reads the static RecommendApi.recommendList and
     * hands it to showRecommendDialog, and errors are ignored.
     */
    private void showLiveTip() {
        RecommendApi recommendApi = new RecommendApi();
        recommendApi.recommendPop(this, new RecommendApi.Callback() {
            @Override
            public void onSuccess() {
                showRecommendDialog(RecommendApi.recommendList);

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 拍摄直播首页推荐直播间
     */

    private void showLiveDialog(LiveRecommedEntity en) {
        // Returns silently on a null entity or a null channel, so LiveTipDialog always receives a
        // channel.
        if (en == null || en.getChannel() == null) {
            return;
        }
        new XPopup.Builder(this)
                .asCustom(new LiveTipDialog(this, en))
                .show();
    }

    /**
     * The ad view is built for whatever activity AppManager reports as current, while the popup
     * builder uses this activity. Back presses and outside touches cannot close it; only the ad's
     * onFinish callback dismisses it. Each call replaces adShowView, so onFinish dismisses the
     * view built most recently.
     */
    private void showAD(AdEntity.AdRes adRes) {
        adShowView = new AdShowView(AppManager.getAppManager().currentActivity(), adRes);
        adShowView.setOnAdListener(new AdShowView.OnAdListener() {
            @Override
            public void click(AdEntity.AdRes data) {
                // A click opens the ad's jump URL in a web view and does not dismiss the ad.
                NavigationUtils.go2WebView(AppManager.getAppManager().currentActivity(), data.getJumpUrl(), "");

            }

            @Override
            public void onFinish() {
                adShowView.dismiss();

            }
        });
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).popupAnimation(PopupAnimation.NoAnimation).asCustom(adShowView).show();
    }

    /**
     * Default layout. The items are added in the order textChat, chat, textQuestion, textFound,
     * textMe. Selecting index i commits mFragments.get(i), so what each position shows comes from
     * initFragment's list, not from the label order. The empty-text item sits at position 2.
     */
    private void initBottomTab() {
        TextTabItemView textFound = createTabItem(getString(R.string.tab1));
        TextTabItemView textChat = createTabItem(getString(R.string.tab2));
        TextTabItemView textQuestion = createTabItem("");
        chat = createTabItem(getString(R.string.tab3));
        TextTabItemView textMe = createTabItem("我的");


        navigationController = binding.bottomTab.custom()
                .addItem(textChat)
                .addItem(chat)
                .addItem(textQuestion)
                .addItem(textFound)
                .addItem(textMe)
                .build();
        // The select happens before the listener is attached, so no onSelected fires for it.
        // Fragment 0 was already committed by initFragment, and lastIndex is set to match.
        navigationController.setSelect(FoundYardIdx);
        lastIndex = FoundYardIdx;
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onRepeat(int index) {
                // Re-tapping tab 0 posts ACTION_REFUSH_CHANNLE with TanMainFragment's selected
                // channel id.
                if (index == FoundYardIdx) {
                    refushChannle();
                }
            }

            @Override
            public void onSelected(int index, int old) {
                Log.d("info", "tab========index=" + index);

                // Index 2 has no fragment, so selecting it does nothing here and leaves lastIndex
                // unchanged.
                if (index == 2) {


                } else {
                    if (index == AddressBookIdx) {
                        MusicFloatController.getInstance().dissmissFloatHome(MusicFloatController.TYPE_ADDRESS_BOOK);

                    }
                    // Tab 1 requires login. When logged out, it opens login and moves the
                    // selection back to lastIndex, then returns before the commit, so the shown
                    // fragment and lastIndex stay as they were.
                    if (index == ChatListIdx) {
                        if (!SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
                            NavigationUtils.go2Login(TabBarActivity.this);

                            navigationController.setSelect(lastIndex, false);

                            return;
                        } else {
                            MusicFloatController.getInstance().dissmissFloatHome(MusicFloatController.TYPE_CHAT);

                        }
                    }
                    // On every selection, sets MeFragment3's local-refresh flag and posts
                    // ACTION_REFUSH_ME.
                    if (index == MeIdx) {
                        MeFragment3.Companion.setNeedRefreshLocal(true);
                        refushMe();
                        MusicFloatController.getInstance().dissmissFloatHome(MusicFloatController.TYPE_ME);

                    }
                    // The commit comes after the per-tab checks, so a rejected tab 1 never swaps
                    // fragments.
                    commitAllowingStateLoss(index);
                    // Returning to tab 0 reshows the floating music window. Any other tab
                    // schedules a player pause 300 ms later and hides the window.
                    if (index == FoundYardIdx) {
                        MusicFloatWindow.reShow();
                        MusicFloatController.getInstance().dissmissFloatHome(MusicFloatController.TYPE_HOME);

                    } else {
                        pausePlayer();
                        MusicFloatWindow.hide();
                    }
                    lastIndex = index;
                }
            }
        });
        // If CONFIG_HOME_PUBLISH_BUTTON is blank, the bundled publish_black drawable is used.
        // Otherwise the stored path is joined to the file-server base and loaded, with transport
        // as the placeholder.
        String url = SharedPrefs.getInstance().getString("CONFIG_HOME_PUBLISH_BUTTON");
        if (StringUtils.isTrimEmpty(url)) {
            binding.publishButton.setImageResource(R.drawable.publish_black);
        } else {
            url = "https://files.example/v1/AUTH_PLACEHOLDER/" + url;
            ImageLoader.loadCoverClipMiddle(this, url, R.drawable.transport, binding.publishButton);
        }

    }

    /**
     * The pause runs 300 ms later and sets PlayerUtils.isPaused so other code can tell playback was
     * stopped by a tab switch.
     */
    private void pausePlayer() {
        binding.publishButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayerUtils.onPause();
                PlayerUtils.isPaused = true;
            }

        }, 300);

    }

    /**
     * Posts ACTION_AUTO_PLAY carrying TanMainFragment's selected channel id. Only the isZxqx
     * listener calls this, when tab 1 is selected.
     */
    private void autoPlay() {
        RxEvent rxEvent = new RxEvent("ACTION_AUTO_PLAY", TanMainFragment.Companion.getSelectChannleId());
        RxBus.getDefault().post(rxEvent);
    }

    /**
     * Same shape as autoPlay, posting ACTION_REFUSH_CHANNLE. It fires when the current tab is
     * tapped again.
     */
    private void refushChannle() {
        RxEvent rxEvent = new RxEvent("ACTION_REFUSH_CHANNLE", TanMainFragment.Companion.getSelectChannleId());
        RxBus.getDefault().post(rxEvent);
    }

    /**
     * Posts ACTION_REFUSH_ME with an empty payload.
     */
    private void refushMe() {
        RxEvent rxEvent = new RxEvent("ACTION_REFUSH_ME", "");
        RxBus.getDefault().post(rxEvent);
    }


    /**
     * isZxqx layout. The items are added in the order textFound, textChat, textQuestion, chat,
     * textMe, so chat, and with it the unread badge, sits at index 3, where ChatListFragment
     * lives. Unlike the default layout, it has no initial setSelect and no login gate, and
     * lastIndex starts at its field default of 0. It also sets the top navigation background.
     */
    private void initBottomTabZxqx() {
        TextTabItemView textFound = createTabItem(getString(R.string.tab1));
        TextTabItemView textChat = createTabItem(getString(R.string.tab2));
        TextTabItemView textQuestion = createTabItem("");
        chat = createTabItem(getString(R.string.tab3));
        TextTabItemView textMe = createTabItem("我的");


        navigationController = binding.bottomTab.custom()
                .addItem(textFound)
                .addItem(textChat)
                .addItem(textQuestion)
                .addItem(chat)
                .addItem(textMe)
                .build();
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onRepeat(int index) {
                // Re-tapping tab 1, the TanMainFragment slot, refreshes its channel.
                if (index == 1) {
                    refushChannle();
                }
            }

            @Override
            public void onSelected(int index, int old) {
                if (index == 2) {


                } else {
                    commitAllowingStateLoss(index);
                    // Entering tab 1 posts ACTION_AUTO_PLAY and clears PlayerUtils.isPaused. Any
                    // other tab schedules a pause, which sets isPaused again after 300 ms.
                    if (index == 1) {
                        autoPlay();
                        PlayerUtils.isPaused = false;
                    } else {
                        pausePlayer();
                    }
                    // Tab 3 turns on the light status bar, and leaving tab 3 cancels it. For
                    // example, 3 to 4 cancels, 1 to 3 turns it on, and 0 to 1 changes nothing.
                    // initData already turned it on at startup, so it stays light until tab 3 has
                    // been visited and then left.
                    if (lastIndex == 3 && index != 3) {
                        StatusBarCompat.cancelLightStatusBar(TabBarActivity.this);
                    }
                    if (index == 3) {
                        StatusBarCompat.changeToLightStatusBar(TabBarActivity.this);
                    }
                    // Tab 4 posts ACTION_REFUSH_ME on every selection.
                    if (index == 4) {
                        refushMe();
                    }
                    lastIndex = index;
                }
            }
        });
        String url = SharedPrefs.getInstance().getString("CONFIG_HOME_PUBLISH_BUTTON");
        if (StringUtils.isTrimEmpty(url)) {
            binding.publishButton.setImageResource(R.drawable.publish_black);
        } else {
            url = "https://files.example/v1/AUTH_PLACEHOLDER/" + url;
            ImageLoader.loadCoverClipMiddle(this, url, R.drawable.transport, binding.publishButton);
        }
        setNavBgBackground();
    }

    /**
     * If CONFIG_HOME_TOP_SKIN is blank, the gradient_home_header drawable is used. Otherwise the
     * stored path is joined to the file-server base and loaded, with transport as the placeholder.
     */
    private void setNavBgBackground() {
        String url = SharedPrefs.getInstance().getString("CONFIG_HOME_TOP_SKIN");
        if (StringUtils.isTrimEmpty(url)) {
            binding.navBackground.setBackgroundResource(R.drawable.gradient_home_header);
        } else {
            url = "https://files.example/v1/AUTH_PLACEHOLDER/" + url;
            ImageLoader.loadCoverClip(this, url, R.drawable.transport, binding.navBackground);
        }
    }

    /**
     * Every item gets the same two colours, gray_898989 and text_2A. The text may be empty, as it
     * is for the middle slot.
     */
    private TextTabItemView createTabItem(String text) {
        TextTabItemView tabItemView = new TextTabItemView(this);
        tabItemView.initialize(text, ContextCompat.getColor(this, R.color.gray_898989), ContextCompat.getColor(this, R.color.text_2A));
        return tabItemView;
    }


    /**
     * Runs two transactions. hideAllFragment hides every tagged fragment, and then this one shows
     * the fragment tagged with the index, or adds mFragments.get(index) under that tag when none
     * exists yet. The tag lookup, not the list, decides reuse: after the system recreates the
     * activity, the restored fragments tagged "0" to "4" are shown, and the fresh list entries for
     * those indexes are never added. For example, the first select of 3 adds the list's entry with
     * tag "3", and a later select of 3 finds and shows it.
     */
    private void commitAllowingStateLoss(int index) {
        LogUtils.e("commitAllowingStateLoss===" + index);
        hideAllFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment1 = getSupportFragmentManager().findFragmentByTag("" + index);
        if (fragment1 != null) {
            ft.show(fragment1);
        } else {
            ft.add(R.id.frameLayout, mFragments.get(index), "" + index);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Loops over the list size, five entries, so it checks the tags "0" to "4". Tag "2" is never
     * added.
     */
    private void hideAllFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment1 = getSupportFragmentManager().findFragmentByTag("" + i);
            if (fragment1 != null) {
                ft.hide(fragment1);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Requests the living room for AppConstants.userId only when logged in, and passes the result
     * to showLivingInfoDialog. Errors are ignored.
     */
    private void getLivingRoomInfo() {
        if (SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
            //登录后才能查
            LivingRoomApi livingRoomApi = new LivingRoomApi();
            livingRoomApi.getUserLivingRoomInfo(this, AppConstants.userId, new LivingRoomApi.Callback() {
                @Override
                public void onSuccess(LivingRoomInfo info) {
                    showLivingInfoDialog(info);
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Shows the dialog only when hasLivingRoom is "1", and outside touches do not dismiss it.
     * Cancel closes the room through LiveCloseRoomApi. Confirm goes through the camera and then
     * the audio permission before resuming as anchor. Both buttons act only when getLivingRoomInfo
     * is non-null; when it is null, the text uses an empty topic.
     */
    private void showLivingInfoDialog(LivingRoomInfo roomInfo) {
        if ("1".equals(roomInfo.getHasLivingRoom())) {
            LivingInfoDialog dialog = new LivingInfoDialog(this, new LivingInfoDialog.OnActionListener() {
                @Override
                public void onCancel() {
                    if (roomInfo.getLivingRoomInfo() != null) {
                        // 关闭直播间
                        LiveCloseRoomApi liveCloseRoomApi = new LiveCloseRoomApi();
                        liveCloseRoomApi.closeLiveStream(TabBarActivity.this, roomInfo.getLivingRoomInfo().getRoomId());
                    }
                }

                @Override
                public void onSure() {
                    if (roomInfo.getLivingRoomInfo() != null) {
                        // 跳页面
                        permissCamera4Live(roomInfo.getLivingRoomInfo());
                    }
                }
            });
            dialog.setContentStr("你的直播\"" + (roomInfo.getLivingRoomInfo() != null ? roomInfo.getLivingRoomInfo().getRoomTopic() : "") + "\"尚未结束,大家还在等你哦");
            new XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(dialog).show();
        }
    }


    /**
     * Shown at most once per hour, measured from UPDATE_DATE. For example, after a dialog at time
     * T, a check at T+30 min returns silently and one at T+61 min proceeds. The timestamp is
     * written before the URL check, so an empty URL still uses up the hour. Confirm dismisses the
     * dialog and then downloads. The dialog is not shown while the activity is finishing.
     */
    private void showUpdateDialog(UpdateEntity.UpgradeInfo upgradeInfo) {
        long lastDate = SharedPrefs.getInstance().getLong("UPDATE_DATE");
        if (System.currentTimeMillis() - lastDate > 60 * 60 * 1000) {
            SharedPrefs.getInstance().put("UPDATE_DATE", System.currentTimeMillis());
            if (StringUtils.isEmpty(upgradeInfo.getDownUrl())) {
                ToastUtils.showShort("下载连接失败！");
                return;
            }
            UpdateDialogView updateDialogView = new UpdateDialogView(this);
            updateDialogView.setContentStr(upgradeInfo.getOnlineDesc());
            updateDialogView.setOnClickListener(new UpdateDialogView.OnButtonClickListener() {
                @Override
                public void onSure(View view, UpdateDialogView updateDialogView) {
                    updateDialogView.dismisss();
                    downloadApk(upgradeInfo);
                }

                @Override
                public void onCancle(View view) {

                }
            });
            if (!isFinishing()) {
                updateDialogView.show();
            }

        }

    }

    /**
     * Single-button variant with no hourly throttle. Confirm starts the download without calling
     * dismisss, unlike the throttled dialog. An empty download path shows a toast and no dialog.
     */
    private void showForceUpdateDialog(UpdateEntity.UpgradeInfo upgradeInfo) {
        if (StringUtils.isEmpty(upgradeInfo.getDownUrl())) {
            ToastUtils.showShort("下载连接失败！");
            return;
        }
        UpdateDialogView updateDialogView = new UpdateDialogView(this);
        updateDialogView.setOneButton(true);
        updateDialogView.setContentStr(upgradeInfo.getOnlineDesc());
        updateDialogView.setOnClickListener(new UpdateDialogView.OnButtonClickListener() {
            @Override
            public void onSure(View view, UpdateDialogView updateDialogView) {
                downloadApk(upgradeInfo);
            }

            @Override
            public void onCancle(View view) {

            }
        });
        if (!isFinishing()) {
            updateDialogView.show();
        }
    }


    private void showRecommendDialog(List<LiveRecommedEntity> recommend) {

        // Shown only for a non-empty list. Neither back nor an outside touch dismisses it.
        if (recommend != null && recommend.size() > 0) {
            BasePopupView popupView = new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                    .asCustom(new RecommendTipDialog(this, recommend));
            popupView.show();
        }

    }


    /**
     * Hands mSubscription to DisposableManager.remove, pairing the add at the end of subscribe.
     */
    private void unSubscribe() {
        DisposableManager.remove(mSubscription);
    }

    /**
     * Teardown pairs with initDataPost's setup: the subscription, the unread listener, the
     * foreground listener, DynamicRepository and the live socket. It also clears saved Jzvd
     * progress and releases all videos.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();

        JZUtils.clearSavedProgress(getApplicationContext(), null);
        PlayerUtils.releaseAllVideos();
        ImDataChangeNotifier.getInstance().removeImMessageNoReadListener(this);
        unResigeterLifeCircle();
        DynamicRepository.getInstance().onStop();
        LiveSocketManager.getInstance().closeConnection();

    }

    /**
     * Badge updates are posted to the UI thread because the caller's thread is not fixed here. A
     * count of 0 or more shows the number and clears the dot, while a negative count shows only
     * the dot. For example, 5 shows "5" and -1 shows the dot. chat is set once either tab layout
     * is built.
     */
    @Override
    public void noRead(final int num) {
        runOnUiThread(() -> {
            if (num >= 0) {
                chat.setHasMessage(false);
                chat.setMessageNumber(num);
            } else {
                chat.setHasMessage(true);
            }
        });
    }

    /**
     * Registers as a listener before requesting the count, so any noRead notification the request
     * triggers reaches this activity. The DAO's map values are copied into a new list for the
     * count call.
     */
    private void initMessageNoRead() {
        ImDataChangeNotifier.getInstance().addImMessageNoReadListener(this);
        List<ChatInfo> chatInfoList = new ArrayList<>();
        Collection<ChatInfo> chatInfos = ImAccountDao.getInstance().getDatas().values();
        chatInfoList.addAll(chatInfos);
        ImAccountDao.getInstance().getMessageNoReadCount(chatInfoList);
    }


    /**
     * Only the publish button is wired to this listener. It opens the release sheet for the active
     * layout under the tag "dialog".
     */
    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        if (AppConfig.isZxqx()) {
            new ReleaseFragmentQy().show(getSupportFragmentManager(), "dialog");

        } else {
            new ReleaseFragment().show(getSupportFragmentManager(), "dialog");
        }
    }


    /**
     * Shows the downloading toast, joins getDownUrl onto the file-server base and hands the URL to
     * ApkDownloader.
     */
    private void downloadApk(UpdateEntity.UpgradeInfo upgradeInfo) {
        ToastUtils.showToastText(getResources().getString(R.string.app_down));
        //升级下载
        String DOWNLOAD_URL_PATH = "https://files.example/v1/AUTH_PLACEHOLDER/" + upgradeInfo.getDownUrl();
        ApkDownloader appDownloader = new ApkDownloader();
        appDownloader.dowloadApp(this, DOWNLOAD_URL_PATH);
    }

    /**
     * 拍摄Audio相机权限申请
     */
    @SuppressLint("CheckResult")
    private void permissCamera4Live(LiveRoomEntity room) {
        // Shows the camera explanation dialog, then requests the permission. Granted dismisses the
        // dialog and moves on to the audio step. Denied with a rationale only dismisses it.
        // Permanently denied shows the settings prompt and leaves the explanation dialog as it is.
        PermissionsIntroduceDialog.showCameraDialog(this);
        new RxPermissions(this)
                .requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(new io.reactivex.rxjava3.core.Observer<Permission>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Permission permission) {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            PermissionsIntroduceDialog.dismissDialog();
                            permissonAudio4Live(room);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            DialogUtils.showPermissionsDialog(TabBarActivity.this, "权限申请", "请打开相机以及录音权限");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 拍摄Audio录音权限申请
     */
    @SuppressLint("CheckResult")
    private void permissonAudio4Live(LiveRoomEntity room) {
        // Second step of the resume flow, with the same three outcomes as the camera step. Granted
        // opens the anchor resume screen for the given room.
        PermissionsIntroduceDialog.showVideoAudio(this);
        new RxPermissions(this)
                .requestEachCombined(Manifest.permission.RECORD_AUDIO)
                .subscribe(new io.reactivex.rxjava3.core.Observer<Permission>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Permission permission) {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            PermissionsIntroduceDialog.dismissDialog();
                            NavigationUtils.goResumeLiveAnchor(TabBarActivity.this, room);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            DialogUtils.showPermissionsDialog(TabBarActivity.this, "权限申请", "请打开相机以及录音权限");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Receives every RxEvent on the main thread and dispatches on the action string, which must be
     * non-null. An ACTION_LOGIN payload must be a LoginData. Inside the lambda, return ends
     * handling of the current event only.
     */
    private void subscribe() {
        mSubscription = RxBus.getDefault()
                .toObservable(RxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxEvent -> {
                    if (rxEvent.getAction().equals("ACTION_LOGIN")) {
                        if (rxEvent.getData() != null) {
                            // Login true closes the IM databases and drops the DAO state before
                            // reloading history and logging into IM, so history is read after the
                            // old state is gone. Login false logs out of IM, closes the DAO and
                            // the database, clears cookies and blanks IM_PWD.
                            if (((LoginData) (rxEvent.getData())).getIslogin()) {
                                ImUserIdResolver.closeAllDb();
                                ImAccountDao.getInstance().unInit();
                                ImAccountDao.getInstance().initHisitroyData();
                                ImAccountUtil.imlogin();
                                ImAccountUtil.reportDeviceInfo2IM();
                                DbManager.closeDb();
                                ShareApi personApi = new ShareApi();
                                personApi.getPersonList(this);
                                DeviceInfoUploader deviceInfoUploader = new DeviceInfoUploader();
                                deviceInfoUploader.reportDeviceInfo();
                                gtgLogin();
                            } else {
                                ImAccountUtil.imlogout();
                                ImAccountDao.getInstance().unInit();
                                DbManager.closeDb();
                                CookieUtils.clearCooikes();
                                SharedPrefs.getInstance().put("IM_PWD", "");
                            }

                        }


                    } else if ("ACTION_CLICK_VIDEO".equals(rxEvent.getAction())) {
                        // Switches tabs only in the isZxqx layout, to index 1.
                        // ACTION_GO_DYNAMICPAGE posts this same event, so in that layout it
                        // selects tab 0 and then tab 1.
                        if (AppConfig.isZxqx()) {
                            if (navigationController != null) {
                                //切换到视频
                                navigationController.setSelect(1);
                            }
                        }
                    } else if ("ACTION_GO_HOMEPAGE".equals(rxEvent.getAction())) {
                        // setSelect is skipped when tab 0 is already current.
                        // ACTION_CLICK_XIAOYUAN is posted either way, and this subscriber has no
                        // branch for it.
                        if (navigationController != null) {
                            if (lastIndex != 0) {
                                navigationController.setSelect(0);
                            }

                        }
                        RxBus.getDefault().post(new RxEvent("ACTION_CLICK_XIAOYUAN", ""));
                        MusicFloatController.getInstance().showMyActivity(this);

                    } else if ("ACTION_GO_DYNAMICPAGE".equals(rxEvent.getAction())) {
                        if (navigationController != null) {
                            if (lastIndex != 0) {
                                navigationController.setSelect(0);
                            }

                        }
                        RxBus.getDefault().post(new RxEvent("ACTION_CLICK_VIDEO", ""));
                        MusicFloatController.getInstance().showMyActivity(this);

                    } else if ("ACTION_GO_MESSAGEPAGE".equals(rxEvent.getAction())) {
                        // When logged out, it opens login and returns before switching tabs or
                        // calling showMyActivity.
                        if (!SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
                            NavigationUtils.go2Login(TabBarActivity.this);
                            return;
                        }
                        if (navigationController != null) {
                            if (lastIndex != 1) {
                                navigationController.setSelect(1);
                            }

                        }
                        MusicFloatController.getInstance().showMyActivity(this);

                    } else if ("ACTION_GO_SCHOOLPAGE".equals(rxEvent.getAction())) {
                        // Index 3 is ChatListFragment in the isZxqx layout and AddressBookFragment
                        // in the default one.
                        if (navigationController != null) {
                            if (lastIndex != 3) {
                                navigationController.setSelect(3);
                            }

                        }
                        MusicFloatController.getInstance().showMyActivity(this);

                    } else if ("ACTION_GO_MINEPAGE".equals(rxEvent.getAction())) {
                        // Uses MeIdx, which is 4, the Me fragment in both layouts.
                        if (navigationController != null) {
                            if (lastIndex != MeIdx) {
                                navigationController.setSelect(MeIdx);
                            }

                        }
                        MusicFloatController.getInstance().showMyActivity(this);

                    }

                });
        DisposableManager.add(mSubscription);

    }

    /**
     * Each return to the foreground shows the cached ad, refreshes gtg and sends app state "0" to
     * the live socket. The background callback sends "1".
     */
    @Override
    public void onBecameForeground() {
        getLocalInfo();
        gtgLogin();
        //发送 app状态到socket服务器
        LiveSocketManager.getInstance().setAppState("0");
        LiveSocketManager.getInstance().sendAppState("0");
    }

    @Override
    public void onBecameBackground() {
        LiveSocketManager.getInstance().setAppState("1");
        LiveSocketManager.getInstance().sendAppState("1");
    }

    private void resigeterLifeCircle() {
        Foreground.get(this).addListener(this);
    }

    private void unResigeterLifeCircle() {
        Foreground.get(this).removeListener(this);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // super runs first, then Jzvd releases all videos.
        super.onBackPressed();
        Jzvd.releaseAllVideos();
    }

    private void onBack() {
        LogUtils.e("onBackPressed========onBack");
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, request codes 1001, 1002 and 1005 each post their own login-return
        // event.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                RxEvent event = new RxEvent("ACTION_COM_LOGIN_BACK", "");
                RxBus.getDefault().post(event);
            } else if (requestCode == 1002) {
                RxEvent event = new RxEvent("ACTION_COM_TWO_LOGIN_BACK", "");
                RxBus.getDefault().post(event);
            } else if (requestCode == 1005) {
                RxEvent event = new RxEvent("ACTION_FABU_LOGIN", "");
                RxBus.getDefault().post(event);
            }
        }
        // Request 1003 posts ACTION_AUTO_PLAY with the Integer 1 whatever the result code. Request
        // 100 with RESULT_OK reads codedContent, which requires data to be non-null, and toasts
        // it.
        if (requestCode == 1003) {
            RxEvent event = new RxEvent("ACTION_AUTO_PLAY", 1);
            RxBus.getDefault().post(event);
        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                String content = data.getStringExtra("codedContent");
                LogUtils.d("onActivityResult content=" + content);
                ToastUtils.showToastText(content);
            }
        }

        LogUtils.e("onActivityResultt =====requestCode" + requestCode);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The floating music window is dismissed on every pause, including ones caused by opening
        // another screen.
        MusicFloatController.getInstance().dissmissFloat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("info", "onResume------------tabbar===");

        // The clipboard check runs 300 ms after every resume.
        binding.publishButton.postDelayed(() -> checkInviteContent(), 300);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Only clipboard text containing "#MY" is sent to InviteRepository. When it calls back, the
     * clipboard is cleared, so the same text is not sent again on the next resume.
     */
    private void checkInviteContent() {
        String key = StringUtils.getClipboard(this);
        if (!StringUtils.isTrimEmpty(key) && key.contains("#MY")) {
            new InviteRepository().checkInviteContent(this, key, it -> {
                StringUtils.clearClipboard(this);
            });
        }
    }

    /**
     * Its onChange only logs the change.
     */
    private ContentObserver contactObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            LogUtils.d("contact  onChange=====");
            super.onChange(selfChange);

        }
    };


    /**
     * Registers on the application context's resolver, including descendant URIs, only when
     * READ_CONTACTS is already granted.
     */
    private void registerContentObservers() {
        RxPermissions rxPermissions = new RxPermissions(this);
        if (rxPermissions.isGranted(Manifest.permission.READ_CONTACTS)) {
            getApplicationContext().getContentResolver().registerContentObserver(
                    ContactsContract.Contacts.CONTENT_URI, true, contactObserver);

        }
    }

    private void unregisterContentObservers() {
        getApplicationContext().getContentResolver().unregisterContentObserver(contactObserver);
    }


    /**
     * Runs at most once per formatted date and only when logged in, and it requests the two
     * storage permissions. CONTACTDATE is written when a permission is granted or denied with a
     * rationale. A permanent denial leaves it unchanged, so a later call on the same day asks
     * again.
     */
    @SuppressLint("CheckResult")
    private void requestContactPremiss() {
        String localDate = SharedPrefs.getInstance().getString("CONTACTDATE");
        String nowDate = DateUtils.dateFormat(System.currentTimeMillis());
        boolean isLogin = SharedPrefs.getInstance().getBoolean("IS_LOGIN");
        if (!nowDate.equals(localDate)) {
            if (isLogin) {

                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions
                        .requestEachCombined(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        .subscribe(new io.reactivex.rxjava3.core.Observer<Permission>() {
                            @Override
                            public void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable d) {

                            }


                            @Override
                            public void onNext(@NonNull Permission permission) {
                                if (permission.granted) {
                                    // `permission.name` is granted !
                                    SharedPrefs.getInstance().put("CONTACTDATE", nowDate);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    SharedPrefs.getInstance().put("CONTACTDATE", nowDate);
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }
        }

    }
}
