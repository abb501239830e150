/*
 * Builds a home screen as a vertical stack of module views inside containerLayout, driven by a
 * category list from the business applet service. A CachedRequestModel feeds dealFoundEntity from
 * its onSuccess callback and, in onLoad, starts the network request through getFoundData(1), whose
 * BusinessAppletObserver calls back into dealFoundEntity; pull-to-refresh repeats that request.
 * dealFoundEntity maps each category type to one lazily created module view, adds it once and
 * updates it in place on later loads. Banner and title clicks come back through OnBannerClick and
 * onTitleClick. An RxBus subscription made in onCreate and removed in onDestroy forwards tribe
 * join events.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.fenvino.android.data.event.RxEvent;
import com.fenvino.android.data.source.http.service.CommentApi;
import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.found.FoundGoodsView;
import com.fenvino.android.ui.main.found.FoundQyActivityView;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.ui.main.found.FoundTribeView;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.ui.music.MusicRankActivity;
import com.fenvino.android.ui.weight.Banner;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.android.callback.FoundScrollListener;
import com.fenvino.android.utils.DataUtil;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.utils.NavigationUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class QyHomeNewFragment extends Fragment implements OnBannerListener<BannerEntity>, FoundTitleClickListener {

    /**
     * Created in initCacheModel after the view exists; its listener routes responses into
     * dealFoundEntity.
     */
    CachedRequestModel cachedRequestModel;
    private NestedScrollView scrollView;
    private RelativeLayout topBlackView;
    private RelativeLayout clubLayout;
    /**
     * Kept by dealClub so its click listener reads the latest club rather than the one captured
     * when the listener was set.
     */
    private FoundEntity.Club club;
    /**
     * The RxBus disposable from subscribe(), registered with DisposableManager and removed in
     * onDestroy.
     */
    private Disposable subscription;

    /**
     * Parent of all module views; hasChildView and setMyViewVisiablity only look at children from
     * index 1, so child 0 is treated as fixed.
     */
    private LinearLayout containerLayout;
    //news
    private HomeNewNewsView newsView;
    //index
    private HomeNewIndexView indexView;
    //video
    private HomeNewActivityView activityView;
    /**
     * Each module view field stays null until its first category arrives, then the same instance
     * is reused so later loads update it instead of adding duplicates.
     */
    private HomeNewPolicyView policyView;
    private HomeNewIndexBanner indexBannerView;
    private HomeNewCompanyBanner companyBannerView;
    private HomeNewCardView cardView;
    /**
     * Receives every card category after the first one in a response.
     */
    private HomeNewCardView card2View;
    private HomeNewAppletView appletView;
    private HomeNewActionView actionView;

    /**
     * These three are built from FoundEntity beans rather than HomeCategoryEntity, through
     * initQyActivityRecycle, initGoods and initTribeRecycle.
     */
    private FoundQyActivityView qyActivityView;
    private FoundGoodsView goodsView;
    private FoundTribeView tribeView;
    private ImageView clubImage;
    private TextView clubText;
    /**
     * Package-private so BusinessAppletObserver can switch it to the error type when a load fails
     * with nothing to show.
     */
    MylStateLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    private String statusFlag = "0";//0是下拉刷新  1是loadmore
    private String loadMoreFlag = "0"; //0是表示有loadmore数据  1 表示没有了
    /**
     * Cleared on pull-to-refresh; BusinessAppletObserver checks that it is empty, together with
     * hasCategoryData, before showing the error layout.
     */
    List<FoundEntity.FoundBean> foundBeans = new ArrayList<>();
    /**
     * Set to true once any category entry is processed or a network response succeeds, and never
     * set back to false here, so after the first success a failed refresh keeps the old modules on
     * screen.
     */
    boolean hasCategoryData = false;

    public QyHomeNewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing in onCreate rather than onViewCreated gives one RxBus subscription per
        // fragment instance even when its view is recreated.
        subscribe();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_qy_home_new, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because dealFoundEntity, reached from the cache model's
        // callbacks, adds views to containerLayout.
        initView(view);
        initCacheModel();
    }

    /**
     * 分类接口
     */
    private void initCacheModel() {
        cachedRequestModel = new CachedRequestModel("fenvino_service_pass_applet_businessAppletList", "found");
        cachedRequestModel.setiBaseModelListener(new ModelListener<MbaseResponse<List<HomeCategoryEntity>>>() {
            @Override
            public void onSuccess(MbaseResponse<List<HomeCategoryEntity>> data, boolean isCache) {
                // A null response or null data list leaves the current modules untouched.
                if (data != null && data.getData() != null) {
                    dealFoundEntity(data.getData());
                }
            }

            @Override
            public void onLoad() {
                // Runs the network request as a page-1 load, so its result also rebuilds the
                // modules.
                getFoundData(1);
            }
        });
        cachedRequestModel.getRequestChaceDataAndLoad();
    }

    /**
     * found页接口
     *
     * @param type 1是下拉刷新 2是loadMore
     */
    final void getFoundData(final int type) {
        Map<String, String> map = new HashMap<>();
        // The map returned by getBaseData, carrying the common parameters for this service,
        // replaces the local one before the fixed business value is added.
        map = RetrofitClient.getBaseData(map, "fenvino_service_pass_applet_businessAppletList");
        map.put("business", "20");
        // The call runs on the io scheduler and its callbacks on the main thread, since the
        // observer touches views; type becomes the observer's page, so only type 1 rebuilds
        // modules.
        RetrofitClient.getInstance().create(CommentApi.class).fenvino_service_pass_applet_businessAppletList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessAppletObserver(this, type));
    }

    /**
     * 按分类类型创建或更新各模块
     */

    final void dealFoundEntity(List<HomeCategoryEntity> data) {
        // A null list changes nothing and leaves hasCategoryData as it was.
        if(data==null){
            return;
        }
        if (data != null) {
            // Counts card entries seen in this call only, so each new response starts again at
            // cardView.
            int pos = 0;
            for (HomeCategoryEntity beans : data) {
                hasCategoryData = true;
                // An entry with an empty type is skipped, and entries after it are still built
                // and updated.
                if (StringUtils.isEmpty(beans.getCategoryType())) {
                    continue;
                }
                // The type string is first mapped to a number; unknown strings become -1 and build
                // nothing.
                int type = -1;
                switch (beans.getCategoryType()) {
                    case "indexBanner"://首页轮播
                        type = 0;
                        break;
                    case "companyBanner"://企业轮播
                        type = 1;
                        break;
                    case "activity":
                        type = 2;
                        break;
                    case "policy":
                        type = 3;
                        break;
                    case "video":
                        type = 4;
                        break;
                    case "news":
                        type = 5;
                        break;
                    case "index":
                        type = 6;
                        break;
                    case "card":
                        type = 7;
                        break;
                    case "tribe":
                        type = 8;
                        break;
                    case "applet":
                        type = 9;
                        break;
                    case "qiyinActivity":
                        type = 10;
                        break;
                    case "float":
                        type = 11;
                        break;
                    case "action":
                        type = 12;
                        break;
                    default:
                        type = -1;
                        break;
                }
                // Types 4 (video), 8 (tribe) and 10 (qiyinActivity) are recognised above but have
                // no case here, so they build nothing.
                switch (type) {
                    case 0:
                        initIndexBannerRecycle(beans);
                        break;
                    case 1:
                        initCompayBannerRecycle(beans);
                        break;
                    case 2://教育版  活动版
                        initActivityRecycle(beans);
                        break;
                    case 3:
                        initPolicyRecycle(beans);
                        break;
                    case 5:
                        initNewsRecycle(beans);
                        break;
                    case 6:
                        initIndexRecycle(beans);
                        break;
                    case 7:
                        // For entries of types card, news, card, card, the first card fills
                        // cardView and both later ones fill card2View, so card2View ends up
                        // showing the last card's data.
                        if (pos == 0) {
                            initCardRecycle(beans);
                        } else {
                            initCard2Recycle(beans);
                        }
                        pos++;
                        break;
                    case 9:
                        // Applet and float entries pass only getAppletData to their handlers, not
                        // the whole entry.
                        initAppletRecycle(beans.getAppletData());
                        break;
                    case 11:
                        dealFloat(beans.getAppletData());
                        break;
                    case 12:
                        initActionRecycle(beans);
                        break;
                    default:
                        break;
                }

            }

        }
    }

    /**
     * 悬浮标的处理
     *
     * @param club 悬浮标数据
     */
    private void dealClub(FoundEntity.Club club) {
        // A null club changes nothing; isShow "0" shows the floating badge and any other value
        // hides it.
        if (club != null) {
            this.club = club;
            if ("0".equals(club.getIsShow())) {
                clubLayout.setVisibility(View.VISIBLE);
                // Image loading and the click target need a live activity, so they are skipped
                // once the fragment is detached or the activity is finishing.
                if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ImageLoader.loadCircleBig(getActivity(), "https://files.example/v1/AUTH_ACCOUNT_ID/" + club.getPath(), R.drawable.transport, clubImage);
                clubText.setText(club.getText());
                clubLayout.setOnClickListener(v -> {
                    NavigationUtils.go2JsWebView(getActivity(), this.club.getClubUrl(), "", "", "0");
                });
            } else {
                clubLayout.setVisibility(View.GONE);
            }
        }
    }

    private void dealFloat(CategoryDataEntity data) {
        // The same lifecycle guard as dealClub, checked before any badge view is touched.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Only the first applet in the list is used; a missing or empty list hides the badge.
        if (data != null && data.getAppletList() != null && data.getAppletList().size() != 0) {
            // The list element is cast to MyAppletsEntity.Applets, so the list must hold that
            // type.
            MyAppletsEntity.Applets applet = (MyAppletsEntity.Applets) data.getAppletList().get(0);
            clubLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadFull(getActivity(), "https://files.example/v1/AUTH_ACCOUNT_ID/" + applet.getIcon(), R.drawable.transport, clubImage);
            // Clears any text dealClub may have set, because both methods share the same badge
            // views.
            clubText.setText("");
            clubLayout.setOnClickListener(v -> {
                // Passes the applet's own getShowNavigat value where dealClub passes a fixed "0".
                NavigationUtils.go2JsWebView(getActivity(), applet.getUrl(), "", "", applet.getShowNavigat());
            });
        } else {
            clubLayout.setVisibility(View.GONE);
        }
    }

    private void addFooter() {
        // Inflated with a null parent, so the footer gets default layout params from addView and
        // is appended after every module.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.footer_text_home, null);
        containerLayout.addView(inflate);
    }

    private void initView(View view) {
        containerLayout = view.findViewById(R.id.container);
        final Banner banner = view.findViewById(R.id.banner);
        refreshLayout = view.findViewById(R.id.smart);
        stateLayout = view.findViewById(R.id.state);
        scrollView = view.findViewById(R.id.scrollview);
        topBlackView = view.findViewById(R.id.top_black);
        clubLayout = view.findViewById(R.id.rl_club);
        clubImage = view.findViewById(R.id.iv_club);
        clubText = view.findViewById(R.id.tv_club);
        // A new view starts in pull-to-refresh mode.
        statusFlag = "0";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Load-more stays disabled, so onLoadMore is not reached from user scrolling while this
        // holds.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if ("0".equals(loadMoreFlag)) {
                    getFoundData(2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                statusFlag = "0";
                // Clearing foundBeans before the request lets the observer's error check see an
                // empty list if this refresh fails.
                foundBeans.clear();
                getFoundData(1);
            }
        });
        foundBeans.clear();
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v,
                                                                                       scrollX, scrollY, oldScrollX, oldScrollY) -> {
        });
    }


    private void setMyViewVisiablity() {
        // Removes every child except index 0; views are collected first because removing while
        // looping by index would shift the remaining children.
        int childCount = containerLayout.getChildCount();
        List<View> viewList = new ArrayList<>();
        for (int i = 1; i < childCount; i++) {
            if (containerLayout != null) {
                viewList.add(containerLayout.getChildAt(i));
            }
        }
        for (View view : viewList) {
            containerLayout.removeView(view);
        }
    }

    private void setTopBalckTop(int top) {
        // Moves the top black view vertically by the given pixels without changing its layout
        // position.
        topBlackView.setTranslationY(top);
    }


    private void initTribeRecycle(FoundEntity.FoundBean beans) {
        // Same pattern as the other init methods: the first call creates and appends the view,
        // later calls reattach it through addSecndView, and the data is pushed every time.
        if (beans != null) {
            if (tribeView == null) {
                tribeView = new FoundTribeView(getContext());
                containerLayout.addView(tribeView);
            } else {
                addSecndView(tribeView);
            }
            tribeView.setData(beans);
        }
    }

    final void finishRefreshAndLoadmore() {
        // The null check covers a callback that arrives before initView has set refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 启音优品
     */
    private void initQyActivityRecycle(FoundEntity.FoundBean beans) {
        if (beans != null) {
            if (qyActivityView == null) {
                qyActivityView = new FoundQyActivityView(getContext());
                containerLayout.addView(qyActivityView);
            } else {
                addSecndView(qyActivityView);
            }
            qyActivityView.setData(beans);
            // The fragment handles title clicks for this module through onTitleClick.
            qyActivityView.setFoundTitleClickListener(this);
        }
    }

    /**
     * 添加商品
     */
    private void initGoods(FoundEntity.FoundBean beans) {
        if (beans != null) {
            // Goods with no rows skip the module entirely, so an existing goodsView keeps showing
            // its previous data.
            if (beans.getGoods() == null || beans.getGoods().getRows() == null || beans.getGoods().getRows().size() <= 0) {
                return;
            }

            if (goodsView == null) {
                goodsView = new FoundGoodsView(getContext());
                containerLayout.addView(goodsView);
            } else {
                addSecndView(goodsView);
            }
            goodsView.setData(beans);
        }
    }

    /**
     * 教育版和活动版
     */
    private void initActivityRecycle(HomeCategoryEntity beans) {
        if (beans != null) {
            if (activityView == null) {
                activityView = new HomeNewActivityView(getContext());
                containerLayout.addView(activityView);
            } else {
                addSecndView(activityView);
            }
            activityView.setData(beans);
            activityView.setFoundTitleClickListener(this);
        }
    }

    /**
     * 模块按钮
     */
    private void initAppletRecycle(CategoryDataEntity beans) {
        if (beans != null) {
            if (appletView == null) {
                appletView = new HomeNewAppletView(getContext());
                containerLayout.addView(appletView);
            } else {
                addSecndView(appletView);
            }
            appletView.setData(beans);
            appletView.setFoundTitleClickListener(this);
        }
    }

    private void addSecndView(View cardView2) {
        // A view already among children 1 and up stays where it is; otherwise it is detached from
        // any parent, because a view can have only one, and appended at the end, so a view at
        // index 0 moves to the bottom.
        if (!hasChildView(cardView2)) {
            ViewGroup parent = (ViewGroup) cardView2.getParent();
            if (parent != null) {
                parent.removeView(cardView2);
            }
            containerLayout.addView(cardView2);
        }
    }

    private boolean hasChildView(View viewWant) {
        boolean hasVieW = false;
        if (containerLayout != null) {
            int childCount = containerLayout.getChildCount();
            // Starts at index 1, so a match at child 0 reports false.
            for (int i = 1; i < childCount; i++) {
                View childAt = containerLayout.getChildAt(i);
                if (viewWant == childAt) {
                    hasVieW = true;
                    break;
                }
            }
        }
        return hasVieW;
    }

    /**
     * 首页模块
     */
    private void initIndexRecycle(HomeCategoryEntity beans) {
        if (beans != null) {
            if (indexView == null) {
                indexView = new HomeNewIndexView(getContext());
                containerLayout.addView(indexView);
            } else {
                addSecndView(indexView);
            }
            indexView.setData(beans);
            indexView.setFoundTitleClickListener(this);
        }
    }


    /**
     * 首页banner
     */
    private void initIndexBannerRecycle(HomeCategoryEntity beans) {
        if (beans != null) {
            if (indexBannerView == null) {
                indexBannerView = new HomeNewIndexBanner(getContext());
                containerLayout.addView(indexBannerView);
            } else {
                addSecndView(indexBannerView);
            }
            // Banner modules receive only the applet data and report clicks to OnBannerClick.
            indexBannerView.setData(beans.getAppletData());
            indexBannerView.setOnBannerListener(this);
        }
    }

    /**
     * 企业的banner
     */
    private void initCompayBannerRecycle(HomeCategoryEntity beans) {
        if (beans != null) {
            if (companyBannerView == null) {
                companyBannerView = new HomeNewCompanyBanner(getContext());
                containerLayout.addView(companyBannerView);
            } else {
                addSecndView(companyBannerView);
            }
            companyBannerView.setData(beans.getAppletData());
            companyBannerView.setOnBannerListener(this);
        }
    }


    /**
     * 新闻
     */
    private void initNewsRecycle(HomeCategoryEntity beans) {
        if (beans != null) {
            if (newsView == null) {
                newsView = new HomeNewNewsView(getContext());
                containerLayout.addView(newsView);
            } else {
                addSecndView(newsView);
            }
            newsView.setData(beans.getAppletData());
            newsView.setFoundTitleClickListener(this);
        }
    }

    private void initPolicyRecycle(HomeCategoryEntity beans) {
        if (beans != null) {
            if (policyView == null) {
                policyView = new HomeNewPolicyView(getContext());
                containerLayout.addView(policyView);
            } else {
                addSecndView(policyView);
            }
            policyView.setData(beans);
            policyView.setFoundTitleClickListener(this);
        }
    }

    private void initCardRecycle(HomeCategoryEntity beans) {
        if (beans != null) {
            if (cardView == null) {
                cardView = new HomeNewCardView(getContext());
                containerLayout.addView(cardView);
            } else {
                addSecndView(cardView);
            }
            cardView.setData(beans);
            cardView.setFoundTitleClickListener(this);
        }
    }

    private void initCard2Recycle(HomeCategoryEntity beans) {
        if (beans != null) {
            if (card2View == null) {
                card2View = new HomeNewCardView(getContext());
                containerLayout.addView(card2View);
            } else {
                addSecndView(card2View);
            }
            card2View.setData(beans);
            card2View.setFoundTitleClickListener(this);
        }
    }

    private void initActionRecycle(HomeCategoryEntity beans) {
        if (beans != null) {
            if (actionView == null) {
                actionView = new HomeNewActionView(getContext());
                containerLayout.addView(actionView);
            } else {
                addSecndView(actionView);
            }
            actionView.setData(beans);
            actionView.setFoundTitleClickListener(this);
        }
    }


    private void subscribe() {
        // The disposable is kept in subscription so unSubscribe can remove the same one from
        // DisposableManager.
        DisposableManager.add(subscription = RxBus.getDefault().toObservable(RxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action -> {
                    if ("ACTION_JOIN_TRIBE_HOME" == action.getAction()) {//加入圈子刷新
                        if (tribeView != null) {
                            Object data = action.getData();
                            // Only a String payload is forwarded; other payloads are ignored, as
                            // is the event when tribeView was never built.
                            if (data instanceof String) {
                                String isJoin = (String) data;
                                tribeView.changeStatues(isJoin);
                            }
                        }
                    }

                }));
    }

    /**
     * 取消订阅
     */
    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with subscribe() in onCreate so bus events stop reaching this fragment once it is
        // destroyed.
        unSubscribe();
    }

    @Override
    public void OnBannerClick(BannerEntity data, int position) {
        // Dispatch is on the action type string; a blank type, an unlisted type, or a missing
        // action (except for type "5") does nothing.
        if (data != null) {
            if (StringUtils.isTrimEmpty(data.getActionType())) {
                return;
            }
            String actionType = data.getActionType();
            switch (actionType) {
                case "1"://链接
                    if (data.getAction() != null) {
                        NavigationUtils.go2JsWebView(getActivity(), data.getAction().getParam(), data.getTitle(), "", "1");
                    }
                    break;
                case "2"://视频
                    if (data.getAction() != null) {
                        NavigationUtils.go2VideoDetail(getActivity(), data.getAction().getParam());
                    }
                    break;
                case "3"://图文
                    if (data.getAction() != null) {
                        NavigationUtils.go2ImageDetail(getActivity(), data.getAction().getParam());
                    }
                    break;
                case "4"://文章
                    if (data.getAction() != null) {
                        NavigationUtils.go2NewsDetail(getActivity(), data.getAction().getParam());
                    }
                    break;
                case "5"://单曲
                    // Single tracks pass the whole banner entry, so this case runs even when
                    // getAction is null.
                    DataUtil.getMusicInfoAndPlay(data, getActivity());
                    break;
                case "6"://专辑
                    if (data.getAction() != null) {
                        Intent intent = new Intent(getActivity(), MusicAlbumInfoActivity.class);
                        intent.putExtra("albumId", data.getAction().getParam());
                        startActivity(intent);
                    }
                    break;
                case "7"://榜单
                    if (data.getAction() != null) {
                        Intent intent = new Intent(getActivity(), MusicRankActivity.class);
                        intent.putExtra("rankId", data.getAction().getParam());
                        startActivity(intent);
                    }
                    break;
                case "8"://话题
                    if (data.getAction() != null) {
                        NavigationUtils.go2TopicDetail(getActivity(), data.getAction().getParam());
                    }
                    break;
                case "9"://圈子
                    if (data.getAction() != null) {
                        NavigationUtils.go2TribeHome(getActivity(), data.getAction().getParam());
                    }
                    break;
                case "10"://模块
                    if (data.getAction() != null) {
                        NavigationUtils.go2SchoolSpace(getActivity(), data.getAction().getParam());
                    }
                    break;
                case "11":
                    if (data.getAction() != null) {
                        NavigationUtils.go2YcHome(getActivity(), data.getAction().getParam());
                    }
                    break;
            }
        }
    }

    public void setOnFoundScrollListerner(FoundScrollListener foundScrollListener) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("onActivityResult found =" + requestCode + "resulcode=" + resultCode);
        // Request code 100 with a result Intent shows its codedContent text as a toast; any other
        // result is only logged.
        if (requestCode == 100 && data != null) {
            String stringExtra = data.getStringExtra("codedContent");
            LogUtils.d("onActivityResult content=" + stringExtra);
            ToastUtils.showToastText(stringExtra);
        }
    }

    @Override
    public void onTitleClick(View view) {
        // The clicked view's tag must be a String; a null tag makes the string switch throw a
        // NullPointerException.
        String tag = (String) view.getTag();
        int type = -1;
        switch (tag) {
            case "news"://新闻
                type = 0;
                break;
            case "video"://视频--活动版
                type = 1;
                break;
            case "music"://音乐
                type = 2;
                break;
            case "applet":
                type = 3;
                break;
            case "qiyinActivity":
                type = 4;
                break;
            default:
                type = -1;
                break;

        }
        // "qiyinActivity" maps to 4 but has no case here, so it does nothing, and "applet" posts
        // an RxBus event for other subscribers instead of navigating.
        switch (type) {
            case 0:
                // News and video titles open the applet held by their module view, so nothing
                // happens if that module was never built.
                if (newsView != null)
                    NavigationUtils.go2MyappletItem(getContext(), newsView.getJumpApplet());
                break;
            case 1:
                if (activityView != null)
                    NavigationUtils.go2MyappletItem(getContext(), activityView.getJumpApplet());
                break;
            case 2://音乐
                startActivity(new Intent(getActivity(), YCHomeActivity.class));
                break;
            case 3:
                RxEvent event = new RxEvent("ACTION_CLICK_HOME_APPLETS", "");
                RxBus.getDefault().post(event);
                break;
        }
    }
}
