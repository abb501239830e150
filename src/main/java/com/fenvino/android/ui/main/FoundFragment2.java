/*
 * Builds the home "found" page as a vertical stack of section views inside a scrolling
 * LinearLayout, filled from a paged home-page query. When the view is created, a CacheDataModel
 * delivers cached or network data. Every page of results then flows through FoundPageObserver back
 * into dealFoundEntity, which switches on each row's type and creates or re-attaches one reused
 * view per section. A first-page load strips every container child after index 0 and re-adds
 * sections in response order, while load-more appends to what is already shown. sortValue and
 * nextPage carry the paging cursor between requests, and an RxBus subscription held for the
 * fragment's lifetime triggers reloads and status updates.
 */
package com.fenvino.android.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.fenvino.android.data.source.http.service.ApiService;
import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.found.FoundActionEndedView;
import com.fenvino.android.ui.main.found.FoundActionView;
import com.fenvino.android.ui.main.found.FoundAppletView;
import com.fenvino.android.ui.main.found.FoundGoodsView;
import com.fenvino.android.ui.main.found.FoundMusicView;
import com.fenvino.android.ui.main.found.FoundNewsView;
import com.fenvino.android.ui.main.found.FoundTopicView;
import com.fenvino.android.ui.main.found.FoundTribeActionView;
import com.fenvino.android.ui.main.found.FoundTribeView;
import com.fenvino.android.ui.main.found.FoundVideoView;
import com.fenvino.android.ui.main.found.FoundWatchingView;
import com.fenvino.android.ui.main.found.FoundYcsView;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.ui.main.found.FoundWatchingClickListener;
import com.fenvino.android.ui.main.found.FoundGuideListener;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.ui.music.MusicRankActivity;
import com.fenvino.android.ui.weight.Banner;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.android.utils.DataUtil;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.callback.FoundScrollListener;
import com.fenvino.android.ui.guide.GuideHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

/**
 * Acts as the listener for banner clicks, section title clicks, watching-item clicks and the guide
 * callback, so every section view reports back to this one object, which turns each event into
 * navigation or an RxBus post.
 */
public class FoundFragment2 extends Fragment implements OnBannerListener<BannerEntity>, FoundTitleClickListener, FoundWatchingClickListener, FoundGuideListener {
    private ImageView clubImageView;
    private TextView clubTitleView;

    /**
     * Renders one response page. Each row is dispatched by its type string, and unknown types are
     * skipped. The club entry is processed after the rows even when the row list is null. This
     * runs for cached data and for every network page, so each init method may be called again
     * while its view is already on screen.
     */
    final void dealFoundEntity(FoundEntity foundEntity) {
        if (foundEntity == null) {
            return;
        }
        List<FoundEntity.FoundBean> rows = foundEntity.getRows();
        if (rows != null) {
            for (FoundEntity.FoundBean foundBean : rows) {
                // Set for every row, including rows of unknown type, so FoundPageObserver.onError
                // will not replace an already rendered page with the error state.
                this.hasData = true;
                String foundType = foundBean.getType();
                switch (foundType) {
                    case "banner":
                        initBanner(foundBean.getBanner().getRows());
                        break;
                    case "progressActivity":
                        initActionRecycle(foundBean);
                        break;
                    case "startedActivity":
                        initActionStartRecycle(foundBean);
                        break;
                    case "endedActivity":
                        initActionEndedRecycle(foundBean);
                        break;
                    case "watching":
                        initWatchRecycle(foundBean);
                        break;
                    case "tribeActivity":
                        initTribeActionRecycle(foundBean);
                        break;
                    case "topic":
                        initTopicRecycle(foundBean);
                        break;
                    case "video":
                        initVideoRecycle(foundBean);
                        break;
                    case "news":
                        initNewsRecycle(foundBean);
                        break;
                    case "music":
                        initMusicRecycle(foundBean);
                        break;
                    case "goods":
                        initGoods(foundBean);
                        break;
                    case "tribe":
                        initTribeRecycle(foundBean);
                        break;
                    case "applet":
                        initAppletRecycle(foundBean);
                        break;
                    case "match":
                        initYcs(foundBean);
                        break;
                    default:
                        break;
                }
            }
        }
        dealClub(foundEntity.getClub());
    }

    /**
     * Shows the club entry only when isShow is "0" and hides it for any other value; a null club
     * leaves its visibility untouched. The club is kept in a field so the click handler reads the
     * latest club at click time rather than the one passed here.
     */
    private void dealClub(FoundEntity.Club club) {
        if (club != null) {
            this.club = club;
            if ("0".equals(club.getIsShow())) {
                clubLayout.setVisibility(View.VISIBLE);
                // These early returns come after the layout is made visible, so in that case the
                // entry shows without its image, text or click handler being updated.
                if (isDetached()) return;
                if (getActivity() == null || getActivity().isFinishing()) return;
                ImageLoader.loadCircleBig(getActivity(),
                        "https://files.example/v1/AUTH_PLACEHOLDER/" + club.getPath(), R.drawable.transport, clubImageView);
                clubTitleView.setText(club.getText());
                clubLayout.setOnClickListener(v->{
                    NavigationUtils.go2JsWebView(getActivity(),this.club.getClubUrl(),"","","0");
                });
            } else {
                clubLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every section follows one pattern. The first call creates the view and appends it to the
     * container; later calls go through addSecndView, which re-appends it only if a first-page
     * reset removed it; then new data is pushed into the same instance. This section, like music,
     * news, video and applet, is added without checking whether its bean holds any rows.
     */
    private void initTribeRecycle(FoundEntity.FoundBean foundBean) {
        if (foundBean == null) {
            return;
        }
        {
            if (tribeView == null) {
                tribeView = new FoundTribeView(getContext());
                container.addView(tribeView);
            } else {
               addSecndView(tribeView);
            }
            tribeView.setData(foundBean);
        }
    }

    private void initTribeActionRecycle(FoundEntity.FoundBean foundBean) {
        if (foundBean == null) {
            return;
        }{
            if (tribeActionView == null) {
                tribeActionView = new FoundTribeActionView(getContext());
                container.addView(tribeActionView);
            } else {
                addSecndView(tribeActionView);
            }
            tribeActionView.setData(foundBean);
        }
    }

    private void initMusicRecycle(FoundEntity.FoundBean foundBean) {
        if (foundBean == null) {
            return;
        }
        {
            if (musicView == null) {
                musicView = new FoundMusicView(getContext());
                container.addView(musicView);
            } else {
                addSecndView(musicView);
            }
            musicView.setData(foundBean);
            // The listener is set again after each data update; onTitleClick later reads the
            // clicked view's tag to decide where to go.
            musicView.setFoundTitleClickListener(this);
        }
    }

    private void initNewsRecycle(FoundEntity.FoundBean foundBean) {
        if (foundBean == null) {
            return;
        }
        {
            if (newsView == null) {
                newsView = new FoundNewsView(getContext());
                container.addView(newsView);
            } else {
                addSecndView(newsView);
            }
            newsView.setData(foundBean);
            newsView.setFoundTitleClickListener(this);

        }
    }

    private void initGoods(FoundEntity.FoundBean foundBean) {
        if (foundBean == null) {
            return;
        }
        // Goods, match, topic, watching and the activity sections are added only when their row
        // list has at least one entry. An empty or missing list leaves the container as it is and
        // does not update an existing view.
        if ((foundBean.getGoods() != null && foundBean.getGoods().getRows() != null && foundBean.getGoods().getRows().size() > 0)) {
            if (goodsView == null) {
                goodsView = new FoundGoodsView(getContext());
                container.addView(goodsView);
            } else {
                addSecndView(goodsView);
            }
            goodsView.setData(foundBean);
        }
    }

    private void initYcs(FoundEntity.FoundBean foundBean) {
        if (foundBean == null) {
            return;
        }
        if ((foundBean.getMatch() != null && foundBean.getMatch().getRows() != null && foundBean.getMatch().getRows().size() > 0)) {
            if (ycsView == null) {
                ycsView = new FoundYcsView(getContext());
                container.addView(ycsView);
            } else {
                addSecndView(ycsView);
            }
            ycsView.setData(foundBean);
        }
    }

    private void initTopicRecycle(FoundEntity.FoundBean foundBean) {
        if (foundBean == null) {
            return;
        }
        if ((foundBean.getTopic() != null && foundBean.getTopic().getRows() != null && foundBean.getTopic().getRows().size() > 0)) {
            if (topicView == null) {
                topicView = new FoundTopicView(getContext());
                container.addView(topicView);
            } else {
                addSecndView(topicView);
            }
            // hasChildView reports whether the view sits in the container at index 1 or later;
            // here the result is only logged.
            Log.e("info", "found topic===" + hasChildView(topicView));
            topicView.setTopsData(foundBean);

        }
    }

    private void initActionRecycle(FoundEntity.FoundBean foundBean) {
        if (foundBean == null) {
            return;
        }
        if ((foundBean.getProgressActivity() != null && foundBean.getProgressActivity().getRows() != null && foundBean.getProgressActivity().getRows().size() > 0)) {
            if (actionView == null) {
                actionView = new FoundActionView(getContext());
                // Only the in-progress activity view receives the guide listener, so the
                // first-time guide is anchored to that section and never to startedActionView,
                // which uses the same class.
                actionView.setGuideListener(this);
                container.addView(actionView);
            } else {
                addSecndView(actionView);
            }
            Log.e("info", "found aciton===" + hasChildView(actionView));
            actionView.setActionData(foundBean);
        }
    }

    private void initActionStartRecycle(FoundEntity.FoundBean foundBean) {
        if (foundBean == null) {
            return;
        }
        if ((foundBean.getStartedActivity() != null && foundBean.getStartedActivity().getRows() != null && foundBean.getStartedActivity().getRows().size() > 0)) {
            if (startedActionView == null) {
                startedActionView = new FoundActionView(getContext());
                container.addView(startedActionView);
            } else {
                addSecndView(startedActionView);
            }
            Log.e("info", "found aciton start===" + hasChildView(startedActionView));
            // Same view class as actionView, but filled through setActionStartData, so the two
            // instances render different data sets.
            startedActionView.setActionStartData(foundBean);
        }
    }

    private void initWatchRecycle(FoundEntity.FoundBean foundBean) {
        if (foundBean == null) {
            return;
        }
        if ((foundBean.getWatching() != null && foundBean.getWatching().getRows() != null && foundBean.getWatching().getRows().size() > 0)) {
            if (watchingView == null) {
                watchingView = new FoundWatchingView(getContext());
                container.addView(watchingView);
            } else {
                addSecndView(watchingView);
            }
            Log.e("info", "found aciton end===" + hasChildView(watchingView));
            watchingView.setData(foundBean);
            // Watching items report clicks back through onFoundWatchingClick, which reuses the
            // banner navigation.
            watchingView.setFoundWatchingClickListener(this);
        }
    }

    private void initActionEndedRecycle(FoundEntity.FoundBean foundBean) {
        if (foundBean == null) {
            return;
        }
        if ((foundBean.getEndedActivity() != null && foundBean.getEndedActivity().getRows() != null && foundBean.getEndedActivity().getRows().size() > 0)) {
            if (endedActionView == null) {
                endedActionView = new FoundActionEndedView(getContext());
                container.addView(endedActionView);
            } else {
                addSecndView(endedActionView);
            }
            Log.e("info", "found aciton end===" + hasChildView(endedActionView));
            endedActionView.setActionData(foundBean);
        }
    }

    private void initVideoRecycle(FoundEntity.FoundBean foundBean) {
        if (foundBean == null) {
            return;
        }
        {
            if (videoView == null) {
                videoView = new FoundVideoView(getContext());
                container.addView(videoView);
            } else {
                addSecndView(videoView);
            }
            videoView.setData(foundBean);
            videoView.setFoundTitleClickListener(this);
        }
    }

    private void initAppletRecycle(FoundEntity.FoundBean foundBean) {
        if (foundBean == null) {
            return;
        }
        {
            if (appletView == null) {
                appletView = new FoundAppletView(getContext());
                container.addView(appletView);
            } else {
                addSecndView(appletView);
            }
            appletView.setData(foundBean);
            appletView.setFoundTitleClickListener(this);
        }
    }

    /**
     * Configures the banner that lives in the layout rather than among the created sections; a
     * null list leaves it as it was. Each call installs a new adapter, so a refresh replaces the
     * whole image list. The 8 dp corner radius is converted to pixels for the screen density.
     */
    private void initBanner(List<BannerEntity> list) {
        if (list != null) {
            bannerView.setBannerRound(DensityUtils.dp2px(getContext(), 8f));
            bannerView.setAdapter(new BannerImageAdapter<BannerEntity>(list) {
                @Override
                public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {
                    // Each image address is the fixed prefix plus the entity's image path, with
                    // the gray divider shape as the placeholder and an 8 rounded-corner radius.
                    ImageLoader.loadRoundClipMiddle(holder.imageView.getContext(),
                            "https://files.example/v1/AUTH_PLACEHOLDER/"
                                    + data.getImagePath(), R.drawable.shape_gray_devider, holder.imageView, 8f);
                }
            }).setIndicator(new CircleIndicator(getContext()));
            bannerView.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
            // Clicks arrive at OnBannerClick with the bound entity.
            bannerView.setOnBannerListener(this);
            bannerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the section views in display order. Child 0 is never removed by setMyViewVisiablity or
     * inspected by hasChildView; everything after it is rebuilt on each first-page load.
     */
    private LinearLayout container;
    private NestedScrollView scrollView;
    private RelativeLayout topBlackLayout;
    private RelativeLayout clubLayout;
    private FoundEntity.Club club;

    private Banner bannerView;

    /**
     * One field per section type. Each instance is created once and reused across refreshes, and a
     * null field means that section has never been shown.
     */
    private FoundTopicView topicView;
    private FoundActionView actionView;
    private FoundActionView startedActionView;
    private FoundActionEndedView endedActionView;
    private FoundTribeActionView tribeActionView;
    private FoundVideoView videoView;
    private FoundNewsView newsView;
    private FoundMusicView musicView;
    private FoundGoodsView goodsView;
    private FoundYcsView ycsView;
    private FoundTribeView tribeView;
    private FoundAppletView appletView;
    private FoundWatchingView watchingView;
    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;
    /**
     * Request parameters shared by every call. getFoundData overwrites sortValue, pageSize and
     * version in place before each request, and ACTION_LOGIN replaces the whole map with freshly
     * built base data.
     */
    Map<String, String> queryParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_page_queryHomePage");
    /**
     * Paging cursor sent as sortValue. "0" requests the first page; after each successful page it
     * becomes the response's nextValue.
     */
    String sortValue = "0";
    /**
     * Copied from each response; load-more issues a request only while it equals "0".
     */
    String nextPage = "0";

    /**
     * The model is keyed by the same service name as the request. onLoad triggers a first-page
     * network fetch, and onSuccess renders whatever arrives. fromCache is not checked, so cached
     * and live data take the same path through dealFoundEntity.
     */
    private void initCacheModel() {
        cacheModel = new CacheDataModel("fenvino_service_page_queryHomePage", "found");
        cacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<FoundEntity>>() {
            @Override
            public void onLoad() {
                getFoundData(1);
            }

            @Override
            public void onSuccess(MbaseResponse<FoundEntity> response, boolean fromCache) {
                if (response != null && response.getData() != null) {
                    dealFoundEntity(response.getData());
                }
            }
        });
        cacheModel.getRequestChaceDataAndLoad();
    }

    /**
     * Looks up the views and wires pull-to-refresh and load-more. It resets sortValue to "0" so a
     * recreated view starts again from the first page.
     */
    private void initView(@NonNull View view) {
        container = view.findViewById(R.id.container);
        bannerView = view.findViewById(R.id.banner);
        bannerView.addBannerLifecycleObserver(getViewLifecycleOwner());
        refreshLayout = view.findViewById(R.id.smart);
        stateLayout = view.findViewById(R.id.state);
        scrollView = view.findViewById(R.id.scrollview);
        topBlackLayout = view.findViewById(R.id.top_black);
        clubLayout = view.findViewById(R.id.rl_club);
        clubImageView = view.findViewById(R.id.iv_club);
        clubTitleView = view.findViewById(R.id.tv_club);
        sortValue = "0";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When nextPage is anything other than "0", no request is made. Example: if a page
                // returns nextPage "0" and nextValue "X", the next pull sends sortValue "X" with
                // page type 2, which appends sections without clearing the container.
                if ("0".equals(nextPage)) {
                    getFoundData(2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from the first page. sortValue goes back to "0", and page type
                // 1 tells FoundPageObserver to clear the sections before rendering.
                sortValue = "0";
                foundBeans.clear();
                getFoundData(1);
            }
        });
        foundBeans.clear();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });

    }

    private void setTopBalckTop(int scrollY) {
        topBlackLayout.setTranslationY(scrollY);
    }


    /**
     * The argument is the page type handed to FoundPageObserver: 1 clears the container and passes
     * the response to the cache model, while 2 only appends. The request runs on the io scheduler,
     * and results are delivered on the main thread, where the observer touches views.
     */
    final void getFoundData(int i) {
        queryParams.put("sortValue",sortValue);
        // pageSize is the field holding 15, declared at the end of the class.
        queryParams.put("pageSize", String.valueOf(pageSize));
        queryParams.put("version", "3.0");
        RetrofitClient.getInstance().create(ApiService.class).fenvino_service_page_queryHomePage3(queryParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FoundPageObserver(this, i));
    }

    private Disposable subscription;

    /**
     * Listens for app-wide RxEvents on the main thread. The subscription is registered with
     * DisposableManager and removed in onDestroy, so it lives from onCreate to onDestroy rather
     * than with the view.
     */
    private void subscribe() {
        subscription = RxBus.getDefault().toObservable(RxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if ("ACTION_JOIN_TRIBE_HOME".equals(event.getAction())) {
                        if (tribeView != null) {
                            Object object = event.getData();
                            // Applies only when the tribe section has been created and the event
                            // data is a String; other payloads are ignored.
                            if (object instanceof String) {
                                String statues = (String) object;
                                tribeView.changeStatues(statues);
                            }
                        }
                    } else if ("ACTION_LOGIN".equals(event.getAction())) {
                        // Rebuilds the base parameters, dropping every value put earlier. The next
                        // getFoundData call puts sortValue, pageSize and version again.
                        queryParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_page_queryHomePage");
                    } else if ("ACTION_SET_RECOMMEND".equals(event.getAction())) {
                        // Same reset as a pull-to-refresh.
                        sortValue = "0";
                        foundBeans.clear();
                        getFoundData(1);

                    }
                });
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }


    /**
     * Dispatches on the action type strings "1" through "11"; a null entity, a blank type or an
     * unknown type does nothing. Every case except "5" also needs a non-null action and passes its
     * param on. Case "5" hands the whole entity to DataUtil. onFoundWatchingClick uses this method
     * too.
     */
    @Override
    public void OnBannerClick(BannerEntity data, int positon) {
        if (data != null && !StringUtils.isTrimEmpty(data.getActionType())) {
            switch (data.getActionType()) {
                case "1":
                    if (data.getAction() != null) {
                        NavigationUtils.go2JsWebView(getActivity(), data.getAction().getParam(),
                                data.getTitle(), "", "1");
                    }
                    break;
                case "2":
                    if (data.getAction() != null) {
                        NavigationUtils.go2VideoDetail(getActivity(), data.getAction().getParam());
                    }
                    break;
                case "3":
                    if (data.getAction() != null) {
                        NavigationUtils.go2ImageDetail(getActivity(), data.getAction().getParam());
                    }
                    break;
                case "4":
                    if (data.getAction() != null) {
                        NavigationUtils.go2NewsDetail(getActivity(), data.getAction().getParam());
                    }
                    break;
                case "5":

                    DataUtil.getMusicInfoAndPlay(data, getActivity());

                    break;
                case "6":
                    if (data.getAction() != null) {
                        Intent intent = new Intent(getActivity(), MusicAlbumInfoActivity.class);
                        intent.putExtra("albumId", data.getAction().getParam());
                        startActivity(intent);
                    }
                    break;
                case "7":
                    //榜单
                    if (data.getAction() != null) {
                        Intent intent = new Intent(getActivity(), MusicRankActivity.class);
                        intent.putExtra("rankId", data.getAction().getParam());
                        startActivity(intent);
                    }
                    break;
                case "8":
                    if (data.getAction() != null) {
                        NavigationUtils.go2TopicDetail(getActivity(), data.getAction().getParam());
                    }
                    break;
                case "9":
                    if (data.getAction() != null) {
                        NavigationUtils.go2TribeHome(getActivity(), data.getAction().getParam());
                    }
                    break;
                case "10":
                    if (data.getAction() != null) {
                        NavigationUtils.go2SchoolSpace(getActivity(), data.getAction().getParam());
                    }
                    break;
                case "11":
                    if (data.getAction() != null) {
                        NavigationUtils.go2YcHome(getActivity(), data.getAction().getParam());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Cleared on every refresh; FoundPageObserver.onError checks it together with hasData to
     * decide whether to show the error state.
     */
    List<FoundEntity.FoundBean> foundBeans = new ArrayList<>();
    CacheDataModel cacheModel;
    /**
     * Reset by FoundPageObserver on a first-page response and set again by dealFoundEntity as soon
     * as any row arrives.
     */
    boolean hasData = false;
    /**
     * Keeps the guide to at most one showing per fragment instance.
     */
    private boolean guideShown = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing here pairs with unSubscribe in onDestroy.
        subscribe();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_found, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initView must run first, because the cache model can call dealFoundEntity, which needs
        // container, bannerView and the other views looked up there.
        initCacheModel();
    }


    @Override
    public void onTitleClick(View itemView) {
        // The tag must be a non-null String naming the section. "news", "video" and "applet" post
        // RxEvents, "music" opens YCHomeActivity, and any other value does nothing.
        String type = (String) itemView.getTag();
        switch (type) {
            case "news":
                RxEvent rxEvent = new RxEvent("ACTION_CLICK_NEWS", "");
                RxBus.getDefault().post(rxEvent);
                break;
            case "music":
                startActivity(new Intent(getActivity(), YCHomeActivity.class));
                break;
            case "video":
                RxEvent rxEvent1 = new RxEvent("ACTION_CLICK_VIDEO", "");
                RxBus.getDefault().post(rxEvent1);
                break;
            case "applet":
                RxEvent rxEvent2 = new RxEvent("ACTION_CLICK_HOME_APPLETS", "");
                RxBus.getDefault().post(rxEvent2);
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the watching item in a BannerEntity so it follows exactly the banner navigation rules;
     * OnBannerClick never reads the position argument.
     */
    @Override
    public void onFoundWatchingClick(FoundEntity.WatchEntity content) {
        BannerEntity bannerEntity = new BannerEntity();
        bannerEntity.setActionType(content.getActionType());
        bannerEntity.setAction(content.getAction());
        bannerEntity.setTitle(content.getTitle());
        OnBannerClick(bannerEntity, 1);
    }

    /**
     * Removes every container child from index 1 onward and keeps child 0. Children are collected
     * first and removed afterwards, because removing by index inside the loop would shift later
     * children down and skip every second one. Example: children [A, B, C, D] give the list B, C,
     * D, and the container ends as [A]. This also removes the footer added after the previous
     * first page.
     */
    final void setMyViewVisiablity() {
        int childCount = container.getChildCount();
        List<View> views = new ArrayList<>();
        for (int i = 1; i < childCount; i++) {
            if (container != null) {
                views.add(container.getChildAt(i));
            }
        }
        for (View v : views) {
            container.removeView(v);
        }
    }

    final void get2() {

    }

    /**
     * Called from FoundPageObserver.onComplete and onError to stop both the refresh header and the
     * load-more footer, whichever is running.
     */
    final void finishRefreshAndLoadmore() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Added after the first page's sections, so it follows them until the next first-page reset
     * removes it. Section types that first appear on a load-more page are appended after it.
     */
    final void addFooter() {
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_text_home, null);
        container.addView(footerView);
    }

    /**
     * Identity check over the children from index 1 on; a view at index 0, or one not in the
     * container, gives false.
     */
    private boolean hasChildView(View v) {
        int count = 0;
        if (container != null) {
            count = container.getChildCount();
            for (int i = 1; i < count; i++) {
                if (v == container.getChildAt(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Re-attaches a reused section view at the end of the container when a reset has removed it.
     * It is detached from any current parent first, because Android refuses to add a view that
     * still has a parent. Example: after a refresh the container holds only child 0; topicView is
     * not found, has no parent, and is appended as child 1.
     */
    private void addSecndView(View v) {
        if (!hasChildView(v)) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            container.addView(v);
        }
    }

    @Override
    public void guideView(View view, View moreView) {
        // After the first call, later calls do nothing. The guide is built 1000 ms later on the
        // main thread, using getActivity as it is at that moment.
        if (!guideShown) {
            guideShown = true;
            scrollView.postDelayed(() -> {
                GuideHelper guideHelper = new GuideHelper();
                guideHelper.showGuideHomeOne(getActivity(), view, moreView);
            }, 1000);
        }
    }

    public void setOnFoundScrollListerner(FoundScrollListener foundScrollListener) {
    }

    private int pageSize = 15;
}
