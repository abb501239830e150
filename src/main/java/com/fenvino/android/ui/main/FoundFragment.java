/*
 * Builds a scrolling feed from a paged home-page query. Each row in the response carries a type
 * string, and that string picks one section view. A section view is created once, appended to a
 * shared vertical container, and refilled with the row's data on later loads. Data first comes
 * through a cache model, which delivers stored content and then starts a network request;
 * pull-to-refresh and load-more send the same request with a status code, and HomePageObserver
 * receives the response and stops the refresh animations. From onCreate until onDestroy the
 * fragment also listens on an event bus for tribe-join events, and it sends banner and
 * section-title clicks to other screens.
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
import com.fenvino.android.data.source.http.service.CommentApi;
import com.fenvino.android.callback.FoundScrollListener;
import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.found.FoundAppletView;
import com.fenvino.android.ui.main.found.FoundGoodsView;
import com.fenvino.android.ui.main.found.FoundMusicView;
import com.fenvino.android.ui.main.found.FoundNewsView;
import com.fenvino.android.ui.main.found.FoundQyActivityView;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.ui.main.found.FoundTopicView;
import com.fenvino.android.ui.main.found.FoundTribeView;
import com.fenvino.android.ui.main.found.FoundVideoView;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.ui.music.MusicRankActivity;
import com.fenvino.android.ui.weight.Banner;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.android.utils.DataUtil;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.utils.NavigationUtils;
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

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class FoundFragment extends Fragment implements OnBannerListener<BannerEntity>, FoundTitleClickListener {
    /**
     * Paging cursor sent as "sortValue" in every request. It is reset to "0" on pull-to-refresh
     * and in initView.
     */
    String sortValue = "0";
    /**
     * Load-more sends a request only while this equals "0".
     */
    String nextSortValue = "0";
    private LinearLayout contentLayout;
    private RelativeLayout topBlackLayout;
    private NestedScrollView scrollView;

    /**
     * Cleared on every refresh. HomePageObserver reads its size, together with hasData, to decide
     * whether a failed request should show the error state.
     */
    List<FoundEntity.FoundBean> foundBeans = new ArrayList<>();
    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;
    /**
     * Created in initCacheModel. It supplies cached content first and then calls back to start the
     * network load.
     */
    CacheDataModel cacheModel;

    /**
     * One view serves both "activity" and "topic" rows. Whichever row type arrives first creates
     * and appends it, and the other only feeds it data.
     */
    private FoundTopicView topicView;
    private FoundVideoView videoView;
    private FoundNewsView newsView;
    private FoundMusicView musicView;
    private FoundGoodsView goodsView;
    private FoundTribeView tribeView;
    private FoundAppletView appletView;
    private FoundQyActivityView qyActivityView;
    /**
     * Becomes true as soon as any response row is processed. After that, a failed request keeps
     * the existing sections instead of switching to the error state.
     */
    boolean hasData = false;
    private Banner banner;
    private Disposable subscription;
    private RelativeLayout clubLayout;
    private ImageView clubImage;
    private TextView clubText;
    /**
     * Holds the last club settings. The click listener reads this field at click time, so a later
     * load changes the target without registering the listener again.
     */
    private FoundEntity.Club club;

    final void addFooter() {
        // The footer is inflated with no parent, so it takes its layout params from the container
        // when it is added.
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.footer_text_home, null);
        contentLayout.addView(footView);
    }

    //添加视图，防止重复
    private void addSecndView(View addToView) {
        // The view is only re-added when it is not already in the container. It must first be
        // detached from any parent it still has, because addView throws IllegalStateException for
        // a view that already has a parent. A view that comes back this way goes to the end of the
        // container.
        if (!hasChildView(addToView)) {
            ViewGroup parent = (ViewGroup) addToView.getParent();
            if (parent != null) {
                parent.removeView(addToView);
            }
            contentLayout.addView(addToView);
        }
    }
    /**
     * A null club leaves the club area as it was. An isShow of "0" shows the area, and any other
     * value hides it.
     */
    private void dealClub(FoundEntity.Club c){
        if(c!=null){
            this.club = c;
            String isShow = c.getIsShow();
            if ("0".equals(isShow)){
                clubLayout.setVisibility(View.VISIBLE);
                // This check comes after the visibility change, so the club area stays visible but
                // no image, text or click target is loaded when the fragment is detached, has no
                // activity, or its activity is finishing.
                if (isDetached()|| getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                //加载图片
                String path ="https://files.example/v1/AUTH_ACCOUNT_PLACEHOLDER/"+club.getPath();
                ImageLoader.loadCircleBig(getActivity(), path, R.drawable.transport, clubImage);
                clubText.setText(club.getText());
                clubLayout.setOnClickListener(v -> NavigationUtils.go2JsWebView(getActivity(),FoundFragment.this.club.getClubUrl(),"","","0"));
            }else{
                clubLayout.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Each row goes through two steps: its type string is mapped to an index, and the index picks
     * the init method. An unknown type keeps index -1 and the row is skipped. A null type makes
     * the string switch throw, so every row needs a type. Sections are appended in the order their
     * types first appear. For example, rows [news, banner, video] configure the banner already in
     * the layout, then append the news view and then the video view.
     */
    final void dealFoundEntity(FoundEntity foundEntity) {
        if (foundEntity != null) {
            List<FoundEntity.FoundBean> datas = foundEntity.getRows();
            if (datas != null) {
                for (FoundEntity.FoundBean foundBean : datas) {
                    hasData = true;
                    String type = foundBean.getType();
                    int index = -1;
                    switch (type) {
                        case "banner":
                            index = 0;
                            break;
                        case "applet":
                            index = 8;
                            break;
                        case "goods":
                            index = 6;
                            break;
                        case "video":
                            index = 3;
                            break;
                        case "music":
                            index = 5;
                            break;
                        case "news":
                            index = 4;
                            break;
                        case "activity":
                            index = 1;
                            break;
                        case "qiyinActivity":
                            index = 9;
                            break;
                        case "topic":
                            index = 2;
                            break;
                        case "tribe":
                            index = 7;
                            break;
                    }
                    switch (index) {
                        case 0:
                            // Banner rows need getBanner() to be non-null. A null list of banner
                            // rows is ignored by initBanner.
                            initBanner(foundBean.getBanner().getRows());
                            break;
                        case 1:
                            initActionRecycle(foundBean);
                            break;
                        case 2:
                            initTopicRecycle(foundBean);
                            break;
                        case 3:
                            initVideoRecycle(foundBean);
                            break;
                        case 4:
                            initNewsRecycle(foundBean);
                            break;
                        case 5:
                            initMusicRecycle(foundBean);
                            break;
                        case 6:
                            initGoods(foundBean);
                            break;
                        case 7:
                            initTribeRecycle(foundBean);
                            break;
                        case 8:
                            initAppletRecycle(foundBean);
                            break;
                        case 9:
                            initQyActivityRecycle(foundBean);
                            break;
                    }
                }
            }
            // The club is handled even when the response has no rows.
            FoundEntity.Club club = foundEntity.getClub();
            dealClub(club);
        }
    }
    final void finishRefreshAndLoadmore() {
        if (refreshLayout != null) {
            // Both animations are stopped whatever gesture started the request. Finishing one that
            // is not running does no harm to the other.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * status is 1 for the first load and for refresh, and 2 for load-more. It reaches
     * HomePageObserver as its page value.
     */
    final void getFoundData(int status) {
        Map<String, String> data = new HashMap<>();
        data = RetrofitClient.getBaseData(data, "fenvino_service_page_queryHomePage");
        data.put("sortValue", sortValue);
        data.put("pageSize", "8");
        data.put("version", "2.0");
        // The request runs on the io scheduler, and results are observed on the main thread,
        // because the observer changes views.
        RetrofitClient.getInstance().create(CommentApi.class)
                .fenvino_service_page_queryHomePage(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomePageObserver(this, status));
    }

    /**
     * Linear search that starts at index 1, so the child at index 0 never counts as a match. With
     * no container it returns false.
     */
    private boolean hasChildView(View addView) {
        boolean result = false;
        if (contentLayout != null) {
            int count = contentLayout.getChildCount();
            for (int i = 1; i < count; i++) {
                if (addView == contentLayout.getChildAt(i)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private void initActionRecycle(FoundEntity.FoundBean entity) {
        // The row is skipped when its activity list is missing or empty, so no empty section is
        // created for it.
        if (entity == null || entity.getActivity() == null || entity.getActivity().getRows() == null || entity.getActivity().getRows().size() <= 0) {
            return;
        }
        if (topicView == null) {
            topicView = new FoundTopicView(getContext());
            contentLayout.addView(topicView);
        } else {
            addSecndView(topicView);
        }
        // Debug log only. It reports whether the shared topic view is now attached.
        Log.e("info", "found aciton===" + hasChildView(topicView));
        topicView.setActionData(entity);
    }
    private void initAppletRecycle(FoundEntity.FoundBean entity) {
        // Only a null row is rejected, so an applet row with no content still creates the section.
        if(entity == null){
            return;
        }
        if (appletView == null) {
            appletView = new FoundAppletView(getContext());
            contentLayout.addView(appletView);
        } else {
            addSecndView(appletView);
        }
        appletView.setData(entity);
        // The title-click listener is set again on every load. onTitleClick routes these clicks by
        // the view's tag.
        appletView.setFoundTitleClickListener(this);
    }

    ///////banner
    private void initBanner(List<BannerEntity> entitys) {
        // A null list leaves the banner as it was, including its visibility. The banner comes from
        // the layout and is not part of the appended sections; each load replaces its adapter.
        if (entitys == null) {
            return;
        }
        // Corner radius of 8dp, converted to pixels for the screen density.
        banner.setBannerRound(DensityUtils.dp2px(getContext(), 8.0F));
        banner.setAdapter(new BannerImageAdapter<BannerEntity>(entitys) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {
                // Each image path is relative and is appended to the same fixed file-service base
                // used for the club image.
                ImageLoader.loadRoundClipMiddle(holder.imageView.getContext(), "https://files.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + data.getImagePath(), R.drawable.shape_gray_devider, holder.imageView, 8.0F);
            }
        }).setIndicator(new CircleIndicator(getContext()));
        banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
        banner.setOnBannerListener(this);
        banner.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnBannerClick(BannerEntity data, int position) {
        // Blank or null action types are ignored. Types "1" to "11" map to branches 0 to 10, and
        // any other value keeps -1, so nothing happens. For example, type "6" becomes 5, which
        // opens the album screen with albumId set to the action's param.
        if (data != null && !StringUtils.isTrimEmpty(data.getActionType())) {
            String index = data.getActionType();
            int indexOf = -1;
            switch (index) {
                case "1":
                    indexOf = 0;
                    break;
                case "2":
                    indexOf = 1;
                    break;
                case "3":
                    indexOf = 2;
                    break;
                case "4":
                    indexOf = 3;
                    break;
                case "5":
                    indexOf = 4;
                    break;
                case "6":
                    indexOf = 5;
                    break;
                case "7":
                    indexOf = 6;
                    break;
                case "8":
                    indexOf = 7;
                    break;
                case "9":
                    indexOf = 8;
                    break;
                case "10":
                    indexOf = 9;
                    break;
                case "11":
                    indexOf = 10;
                    break;
            }
            switch (indexOf) {
                case 0:
                    if (data.getAction() != null) {
                        NavigationUtils.go2JsWebView(getActivity(), data.getAction().getParam(), data.getTitle(), "", "1");
                    }
                    break;
                case 1:
                    if (data.getAction() != null) {
                        NavigationUtils.go2VideoDetail(getActivity(), data.getAction().getParam());
                    }
                    break;
                case 2:
                    if (data.getAction() != null) {
                        NavigationUtils.go2ImageDetail(getActivity(), data.getAction().getParam());
                    }
                    break;
                case 3:
                    if (data.getAction() != null) {
                        NavigationUtils.go2NewsDetail(getActivity(), data.getAction().getParam());
                    }
                    break;
                // This is the only branch that does not need an action object. The whole banner
                // entity goes to DataUtil to look up and play the music.
                case 4:
                    DataUtil.getMusicInfoAndPlay(data, getActivity());
                    break;
                case 5:
                    if (data.getAction() != null) {
                        Intent intent = new Intent(getActivity(), MusicAlbumInfoActivity.class);
                        intent.putExtra("albumId", data.getAction().getParam());
                        startActivity(intent);
                    }
                    break;
                case 6:
                    if (data.getAction() != null) {
                        Intent intent = new Intent(getActivity(), MusicRankActivity.class);
                        intent.putExtra("rankId", data.getAction().getParam());
                        startActivity(intent);
                    }
                    break;
                case 7:
                    if (data.getAction() != null) {
                        NavigationUtils.go2TopicDetail(getActivity(), data.getAction().getParam());
                    }
                    break;
                case 8:
                    if (data.getAction() != null) {
                        NavigationUtils.go2TribeHome(getActivity(), data.getAction().getParam());
                    }
                    break;
                case 9:
                    if (data.getAction() != null) {
                        NavigationUtils.go2SchoolSpace(getActivity(), data.getAction().getParam());
                    }
                    break;
                case 10:
                    if (data.getAction() != null) {
                        NavigationUtils.go2YcHome(getActivity(), data.getAction().getParam());
                    }
                    break;
            }
        }
    }

    private void initCacheModel() {
        // Cache entries are keyed by the query name and the "found" name.
        cacheModel = new CacheDataModel("fenvino_service_page_queryHomePage", "found");
        cacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<FoundEntity>>() {
            @Override
            public void onLoad() {
                // When the cache model asks for a load, this runs the same request as
                // pull-to-refresh.
                getFoundData(1);
            }

            @Override
            public void onSuccess(MbaseResponse<FoundEntity> data, boolean fromCache) {
                if (data != null && data.getData() != null) {
                    dealFoundEntity(data.getData());
                }
            }
        });
        // Starts delivery. It needs initView to have run, because the callbacks write into
        // contentLayout and banner.
        cacheModel.getRequestChaceDataAndLoad();
    }

    final void get2() {
    }

    private void initGoods(FoundEntity.FoundBean entity) {
        // The goods section is only built when the row has at least one goods item.
        if (entity == null || entity.getGoods() == null || entity.getGoods().getRows() == null || entity.getGoods().getRows().size() <= 0) {
            return;
        }
        if (goodsView == null) {
            goodsView = new FoundGoodsView(getContext());
            contentLayout.addView(goodsView);
        } else {
            addSecndView(goodsView);
        }
        goodsView.setData(entity);
    }

    private void initMusicRecycle(FoundEntity.FoundBean entity) {
        // As with music, news, tribe, video and the second activity type, only a null row is
        // rejected. The section view decides how to show a row with no items.
        if (entity == null) {
            return;
        }
        if (musicView == null) {
            musicView = new FoundMusicView(getContext());
            contentLayout.addView(musicView);
        } else {
            addSecndView(musicView);
        }
        musicView.setData(entity);
        musicView.setFoundTitleClickListener(this);
    }

    private void initNewsRecycle(FoundEntity.FoundBean entity) {
        if (entity == null) {
            return;
        }
        if (newsView == null) {
            newsView = new FoundNewsView(getContext());
            contentLayout.addView(newsView);
        } else {
            addSecndView(newsView);
        }
        newsView.setData(entity);
        newsView.setFoundTitleClickListener(this);
    }
    private void initQyActivityRecycle(FoundEntity.FoundBean entity) {
        if (entity == null) {
            return;
        }
        if (qyActivityView == null) {
            qyActivityView = new FoundQyActivityView(getContext());
            contentLayout.addView(qyActivityView);
        } else {
            addSecndView(qyActivityView);
        }
        qyActivityView.setData(entity);
        qyActivityView.setFoundTitleClickListener(this);
    }

    private void initTopicRecycle(FoundEntity.FoundBean entity) {
        if (entity == null || entity.getTopic() == null || entity.getTopic().getRows() == null || entity.getTopic().getRows().size() <= 0) {
            return;
        }
        if (topicView == null) {
            topicView = new FoundTopicView(getContext());
            contentLayout.addView(topicView);
        } else {
            addSecndView(topicView);
        }
        // Debug log only. It reports whether the shared topic view is attached.
        Log.e("info", "found topic===" + hasChildView(topicView));
        topicView.setTopsData(entity);
    }

    private void initTribeRecycle(FoundEntity.FoundBean entity) {
        if (entity == null) {
            return;
        }
        if (tribeView == null) {
            tribeView = new FoundTribeView(getContext());
            contentLayout.addView(tribeView);
        } else {
            addSecndView(tribeView);
        }
        tribeView.setData(entity);
    }
    private void initVideoRecycle(FoundEntity.FoundBean entity) {
        if (entity == null) {
            return;
        }
        if (videoView == null) {
            videoView = new FoundVideoView(getContext());
            contentLayout.addView(videoView);
        } else {
            addSecndView(videoView);
        }
        videoView.setData(entity);
        videoView.setFoundTitleClickListener(this);
    }


    /**
     * Every view reference used later is looked up here. This method must run before any response
     * is handled.
     */
    private void initView(View view) {
        contentLayout = view.findViewById(R.id.container);
        banner = (Banner) view.findViewById(R.id.banner);
        banner.addBannerLifecycleObserver(getViewLifecycleOwner());
        refreshLayout = view.findViewById(R.id.smart);
        stateLayout = view.findViewById(R.id.state);
        scrollView = view.findViewById(R.id.scrollview);
        topBlackLayout = view.findViewById(R.id.top_black);
        clubLayout = view.findViewById(R.id.rl_club);
        clubImage = view.findViewById(R.id.iv_club);
        clubText = view.findViewById(R.id.tv_club);

        sortValue = "0";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When nextSortValue is not "0", the gesture starts no request.
                if ("0".equals(nextSortValue)) {
                    getFoundData(2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to the first page and clears the row list before the new
                // request is sent.
                sortValue = "0";
                foundBeans.clear();
                getFoundData(1);
            }
        });
        foundBeans.clear();
        // The scroll listener is registered but does nothing.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


            }
        });

    }

    public void setOnFoundScrollListerner(FoundScrollListener listerner) {

    }

    final void setMyViewVisiablity() {
        int count = contentLayout.getChildCount();
        List<View> datas = new ArrayList<>();
        // Children from index 1 onward are collected first and removed afterwards. Removing them
        // during the index loop would shift the positions still to be read. Child 0 always stays.
        for (int i = 1; i < count; i++) {
            if (contentLayout != null) {
                datas.add(contentLayout.getChildAt(i));
            }
        }
        for (View v : datas) {
            contentLayout.removeView(v);
        }
    }

    private void setTopBalckTop(int top) {
        // Moves the top black layout vertically by the given number of pixels, without changing
        // its layout position.
        topBlackLayout.setTranslationY(top);
    }

    private void subscribe() {

        // Bus events are delivered on the main thread so they can change views.
        subscription = RxBus.getDefault().toObservable(RxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myEvent -> {
                    String action = myEvent.getAction();
                    // Only tribe-join events whose data is a String are forwarded, and only once
                    // the tribe section exists.
                    if("ACTION_JOIN_TRIBE_HOME"==action){
                        if (tribeView!=null){
                            Object data = myEvent.getData();
                            if(data instanceof String){
                                String d = (String)data;
                                tribeView.changeStatues(d);
                            }
                        }
                    }
                });
        // The subscription is registered with DisposableManager so that unSubscribe in onDestroy
        // can release it.
        DisposableManager.add(subscription);
    }
    private void unSubscribe(){
        DisposableManager.remove(subscription);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("onActivityResult found =" + requestCode + "resulcode=" + resultCode);
        // For request code 100, the "codedContent" extra of the result is logged and shown as a
        // toast. A result with no intent is ignored.
        if (requestCode == 100 && data != null) {
            String result = data.getStringExtra("codedContent");
            LogUtils.d("onActivityResult content=" + result);
            ToastUtils.showToastText(result);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This subscribes before any view exists, which is why the event handler checks tribeView
        // for null.
        subscribe();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is not attached here, because the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_found, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    @Override
    public void onTitleClick(View view) {
        // The section view's tag must be a non-null String. Anything else fails in the cast or in
        // the string switch. Tags that do not match leave -1, and nothing happens.
        String tag = (String) view.getTag();
        int index = -1;
        switch (tag) {
            case "news":
                index = 0;
                break;
            case "video":
                index = 1;
                break;
            case "music":
                index = 2;
                break;
            case "applet":
                index = 3;
                break;
            case "qiyinActivity":
                index = 4;
                break;
        }
        switch (index) {
            case 0:
                RxBus.getDefault().post(new RxEvent("ACTION_CLICK_NEWS", ""));
                break;
            case 1:
                // For example, tag "video" becomes 1, which opens the applet item with type "0"
                // and URL "videoChannel".
                MyAppletsEntity.Applets applets = new MyAppletsEntity.Applets();
                applets.setType("0");
                applets.setUrl("videoChannel");
                NavigationUtils.go2MyappletItem(getActivity(), applets);
                break;
            case 2:
                Intent intent = new Intent(getActivity(), YCHomeActivity.class);
                startActivity(intent);
                break;
            case 3:
                RxEvent myEvent = new RxEvent("ACTION_CLICK_HOME_APPLETS", "");
                RxBus.getDefault().post(myEvent);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView must come before initCacheModel, because the cache can deliver data right away
        // into the views it looks up.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initCacheModel();
    }
}
