/*
 * Shows one topic's page: a header with cover, description, an optional action button and sort
 * tabs, above a two-column staggered list of the topic's posts, fetched page by page from the
 * topic-detail service. initDatas reads the intent, builds both adapters and sends the first
 * request. Every request goes through getTopic, which writes the current sort, page size and page
 * number into the shared requestParams map and hands the reply to TopicDetailObserver. That
 * observer calls back into dealData, the adapter, pageNum, hideProgress and
 * finishRefreshAndLoadmore, which is why those members are package-visible. Refresh, load-more and
 * sort changes differ only in the cursor values they put into requestParams before calling
 * getTopic.
 */
package com.fenvino.android.ui.topic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.data.source.http.service.TopicApi;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.dialog.ReleaseFragment;
import com.fenvino.android.dialog.ReleaseFragmentQy;
import com.fenvino.android.dialog.LoadingDialog;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.WebViewActivity;
import com.fenvino.android.ui.main.space.SchoolDescPop;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.utils.PlayerUtils;
import com.fenvino.android.video.PreviewVideoActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.DialogUtils;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.widget.collapsedTextview.EllipseTextView;
import qiu.niorgai.StatusBarCompat;

/**
 * 话题详情
 */
public class TopicDetailActivity extends BaseTitleActivity implements OnRefreshLoadMoreListener, View.OnClickListener {

    private RecyclerView recyselect;
    private LinearLayout container;
    MylStateLayout stateLayout;
    SmartRefreshLayout refreshLayout;
    TopicDetailAdapter adapter;
    RelativeLayout rlDataLayout, noDataLayout;
    private Button joinBtn;
    private View headerView;
    private LoadingDialog loadingDialog;
    private RelativeLayout topicDescLayout;
    private AppCompatImageView coverImage;
    private Button lookButton;
    private TextView defaultShowText;
    private EllipseTextView descView;
    private TextView descTitleView;
    private RecyclerView sortRecyclerView;
    private SortAdapter sortAdapter;
    private List<TopicDetailEntity.SortModel> sortList = new ArrayList<>();
    private TopicDetailEntity.TopicInfo topicInfo;
    /**
     * Public and static so the topic on screen can be read without a reference to the activity; it
     * is set from the intent in initDatas and reset to an empty string in onDestroy.
     */
    public static String currentTopicId ="";
    /**
     * 每页的大小
     */
    int pageSize = 14;

    /**
     * 新的排序方式
     */
    private String sortType="";
    /**
     * Starts at 1, and refresh and sort changes reset it to 1. After each successful reply the
     * observer overwrites it with the page number the server reports, and both onLoadMore and the
     * observer compare the list size against (pageNum - 1) * pageSize.
     */
    int pageNum = 1;
    private String topicId;
    private String topicName,topicDesc;//topicDesc是点击描述时弹窗展示的话题描述
    /**
     * One map is reused for every request. It starts from RetrofitClient's base data for the
     * topic-detail service name, gets topicId, cursor and version in initParams, and each getTopic
     * call rewrites sortType, pageSize and pageNum, so any value not rewritten carries over from
     * the previous request.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_topic_getTopicDetail");
    /**
     * Source screen passed by the caller as the "from" extra, -1 when absent; it is only compared
     * against the home-screen value in initDatas.
     */
    private int from=-1;//来源

    @Override
    public int getLayoutById() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // topicName may be missing from the intent, in which case the title is filled in later
        // from the server's topic info in dealData.
        topicId = getIntent().getStringExtra("topicId");
        currentTopicId = topicId;
        topicName = getIntent().getStringExtra("topicName");
        from = getIntent().getIntExtra("from",-1);

        if(from == VideoDetailActivity.fromTypes.getFROM_HOME()){
            //从首页过来的
            PlayerUtils.enabled = false;
        }
        if (!StringUtils.isTrimEmpty(topicName)) {
            titleText.setText("#" + topicName + "#");
        }
        titleText.setTextColor(getResources().getColor(R.color.orange_f69));
        // initAdapter uses recyselect and sortRecyclerView, which init() looks up, so initView
        // must already have run. initParams must come before getTopic(1) so the first request
        // carries topicId and the zero cursor.
        initAdapter();
        initParams();
        getTopic(1);
    }

    @Override
    public void initView() {
        init();
    }

    private void init() {
//        设置白色状态栏并使用深色状态栏图标
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        container = findViewById(R.id.container);
        stateLayout = findViewById(R.id.state);
        // Tapping the state layout retries through the same path as a pull-to-refresh; onRefresh
        // never reads its argument, so null is accepted here.
        stateLayout.setOnLayoutClickListener(view -> onRefresh(null));
        shareButton.setImageResource(R.drawable.share_black);
        shareButton.setOnClickListener(this);
        shareButton.setVisibility(View.VISIBLE);
        refreshLayout = findViewById(R.id.smart);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setRefreshHeader(new MylClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // initHeader must run before initAdapter because sortRecyclerView lives inside the
        // inflated header; the header itself is only attached to the list in dealData.
        initHeader();
        noDataLayout = findViewById(R.id.rl_no_data);
        rlDataLayout = findViewById(R.id.ll_data);
        joinBtn = findViewById(R.id.btn_join);
        joinBtn.setOnClickListener(this);
        recyselect = findViewById(R.id.recyview);


    }

    private void initAdapter() {
        adapter = new TopicDetailAdapter();
        // Two columns in a staggered grid let the taller type 1 cells and the regular type 0 cells
        // from TopicDetailAdapter sit at different heights.
        recyselect.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ((SimpleItemAnimator) recyselect.getItemAnimator()).setSupportsChangeAnimations(false);
        recyselect.setAdapter(adapter);
        // Opens the detail screen for the tapped post. Image posts go to ImageDetailActivity with
        // the first image's size, url and the whole image list. Every other type goes to
        // VideoDetailActivity, with the video address passed through the application's proxy.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            TopicDetailEntity.DynamicInfo item = this.adapter.getData().get(position);
            if ("image".equals(item.getDynamicType())) {
                Intent intent = new Intent(this, ImageDetailActivity.class);
                intent.putExtra("resid", item.getDynamicId());
                intent.putExtra("resType", item.getDynamicType());
                intent.putExtra("from", ImageDetailActivity.fromTypes.getFROM_SPACE());
                // Width, height, cover and the image list are only added when the post has at
                // least one image and the first is present; otherwise the detail screen starts with
                // only the id, type and source.
                if (item.getImgList() != null && item.getImgList().size() > 0 && item.getImgList().get(0) != null) {
                    MainRecycDataEntity.ImageBean itemImage = item.getImgList().get(0);
                    intent.putExtra("width", StringUtils.parseInt(itemImage.getImgW()));
                    intent.putExtra("height", StringUtils.parseInt(itemImage.getImgH()));
                    intent.putExtra("coverurl", itemImage.getUrl());
                    intent.putParcelableArrayListExtra("images", (ArrayList) item.getImgList());
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, VideoDetailActivity.class);
                intent.putExtra("resid", item.getDynamicId());
                // Without videoInfo the intent carries only resid: the proxied url, cover, size
                // and the from value are all skipped.
                if (item.getVideoInfo() != null) {
                    // The stored path is appended to the file-host prefix and passed to the
                    // application's proxy, and the detail screen receives the url the proxy
                    // returns.
                    intent.putExtra("url", AppApplication.ProxyHolder.INSTANCE.getProxy(getApplicationContext())
                            .getProxyUrl("https://files.example/v1/AUTH_PLACEHOLDER/" + item.getVideoInfo().getUrl()));
                    intent.putExtra("coverurl", item.getVideoInfo().getCoverUrl());
                    intent.putExtra("width", StringUtils.parseInt(item.getVideoInfo().getCoverW()));
                    intent.putExtra("height", StringUtils.parseInt(item.getVideoInfo().getCoverH()));
                    intent.putExtra("from", VideoDetailActivity.fromTypes.getFROM_SPACE());
                }
                startActivity(intent);
            }
        });

        sortAdapter = new SortAdapter(sortList);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        sortRecyclerView.setAdapter(sortAdapter);
        sortAdapter.addChildClickViewIds(R.id.tv_name);
        // Tapping a sort tab clears the select flag on every model, marks only the tapped one and
        // redraws all tabs. sort() then refetches only if that tab's sortType differs from the
        // current one, so tapping the active tab changes only the highlight.
        sortAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            for (TopicDetailEntity.SortModel sort : sortList) {
                sort.setSelect(false);
            }
            sortList.get(position).setSelect(true);
            sortAdapter.notifyDataSetChanged();
            sort(sortList.get(position).getSortType());
        });
    }


    private void initHeader() {
        // Inflated with a null parent so it can be handed to the adapter as a header later; until
        // dealData adds it, none of these views are on screen.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_topic_detail_header, null);
        topicDescLayout = headerView.findViewById(R.id.topic_desc);
        coverImage = headerView.findViewById(R.id.iv_cover);
        defaultShowText = headerView.findViewById(R.id.tv_default_show);
        lookButton = headerView.findViewById(R.id.btn_look);
        descView = headerView.findViewById(R.id.tv_desc);
        descView.setOnClickListener(this);
        descTitleView = headerView.findViewById(R.id.tv_desc_title);
        sortRecyclerView = headerView.findViewById(R.id.recy_sort);

    }

    private void initParams() {
        // A createTime and dynamicId of "0" request the first page. onLoadMore replaces them with
        // the last loaded post's values, which act as the paging cursor.
        requestParams.put("topicId", topicId);
        requestParams.put("createTime", "0");
        requestParams.put("dynamicId", "0");
        requestParams.put("version", "2.0");
    }

    /**
     * @param list 返回话题列表
     */
    private void dealTopciList(List<TopicDetailEntity.DynamicInfo> list) {
        if (null != list) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * @param topicDetail 返回详情数据
     */
    final void dealData(TopicDetailEntity topicDetail) {

        // TopicDetailObserver calls this on every successful reply, for refresh and load-more
        // alike, so it must cope with running many times: the header is added only once, and the
        // sort tabs are rebuilt from each reply.
        container.setVisibility(View.VISIBLE);
        TopicDetailEntity.TopicHead topicData = topicDetail.getHeadMap();
        if (topicData != null) {
            if (headerView != null && topicData != null) {
                LogUtils.d("添加heder了。。。。。。。。。。。。");
                // hasHeaderLayout keeps repeated replies from stacking duplicate headers.
                if (!adapter.hasHeaderLayout()){
                    adapter.addHeaderView(headerView);
                }

                // The description block is hidden only when there is neither an activity
                // description nor topic info. If only the activity description exists, the block
                // stays visible, but the cover, button and description views keep whatever they
                // held before.
                if (StringUtils.isEmpty(topicData.getActivityDesc()) && topicData.getTopicInfo() == null) {
                    topicDescLayout.setVisibility(View.GONE);
                } else {
                    TopicDetailEntity.TopicInfo topicInfo = topicData.getTopicInfo();
                    if (topicInfo != null) {
                        // Kept in the field so showShare can read its cover path and join count.
                        this.topicInfo = topicInfo;
                        // With no cover path, a rounded white drawable is loaded and the default
                        // text is shown. Otherwise the path is appended to the file-host prefix
                        // and loaded with a corner value of 4.
                        if (StringUtils.isEmpty(topicInfo.getCoverPath())) {
                            defaultShowText.setVisibility(View.VISIBLE);
                            ImageLoader.loadRound(getApplicationContext(), R.drawable.yuanjiao_4_white_all, R.drawable.yuanjiao_4_white_all, coverImage, 4);
                        } else {

                            ImageLoader.loadRoundClipMiddle(getApplicationContext(), "https://files.example/v1/AUTH_PLACEHOLDER/" + topicInfo.getCoverPath(), R.drawable.yuanjiao_4_white_all, coverImage, 4);
                        }

                        // An isJump value of "0" shows the action button, styled from the optional
                        // text and background colour strings; any other value hides it. The click
                        // handler captures this topicInfo, so it follows the latest reply.
                        if ("0".equals(topicInfo.getIsJump())) {
                            lookButton.setVisibility(View.VISIBLE);
                            lookButton.setText(topicInfo.getBtnWord());
                            if (!StringUtils.isTrimEmpty(topicInfo.getBtnWordBg())) {
                                lookButton.setTextColor(Color.parseColor(topicInfo.getBtnWordBg()));
                            }
                            if (!StringUtils.isTrimEmpty(topicInfo.getBtnBg())) {
                                // The background is a gradient drawable built from the parsed
                                // colour and the value 180. If the helper returns null, the button
                                // keeps its layout background.
                                GradientDrawable shape_res = ImageLoader.createGradientDrawable(getApplicationContext(), Color.parseColor(topicInfo.getBtnBg()), 180);
                                if (shape_res != null) {
                                    lookButton.setBackground(shape_res);
                                }
                            }
                            lookButton.setOnClickListener(view -> setbtnLookClick(topicInfo));
                        } else {
                            lookButton.setVisibility(View.GONE);
                        }

                        descView.setText(topicInfo.getTopicDesc());
                        topicDesc = topicInfo.getTopicDesc();
                        // The title is taken from the server only when the intent gave no name, so
                        // a name from the intent is never replaced.
                        if(StringUtils.isTrimEmpty(topicName)){
                            topicName = topicInfo.getTopicName();
                            titleText.setText("#" + topicName + "#");
                        }

                    }
                }
                descTitleView.setText(topicData.getActivityDesc());
                if (topicData.getSortInfo() != null) {
                    if (topicData.getSortInfo().getSortList() != null) {
                        // The list is cleared and refilled in place because sortAdapter holds this
                        // same list instance, and the tab matching the current sortType (or else the
                        // first tab) is marked selected on every reply.
                        // An empty server list clears all tabs, while missing sort info or a
                        // missing list leaves the old tabs untouched.
                        sortList.clear();
                        sortList.addAll(topicData.getSortInfo().getSortList());
                        int selected = 0;
                        for (int i = 0; i < sortList.size(); i++) {
                            if (sortType.equals(sortList.get(i).getSortType())) {
                                selected = i;
                            }
                        }
                        if (sortList.size() > 0) {
                            sortList.get(selected).setSelect(true);
                        }
                        sortAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Ends both the refresh and the load-more animation, whichever is running; the observer calls
     * this on completion and on error.
     */
    final void finishRefreshAndLoadmore() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

    }

    /**
     *
     * @param pageType 1 刷新，2 加载更多
     */
    final void getTopic(int pageType) {
        // Each call rewrites sortType, pageSize and pageNum from the fields, while topicId and the
        // createTime/dynamicId cursor are whatever the caller last left in requestParams. The
        // reply is delivered on the main thread, where the observer touches views. pageType is
        // only passed on to the observer: 1 replaces the list, 2 appends to it.
        requestParams.put("sortType",sortType);
        requestParams.put("pageSize",String.valueOf(pageSize));

        requestParams.put("pageNum",String.valueOf(pageNum));

        RetrofitClient.getInstance().create(TopicApi.class)
                .fenvino_service_topic_getTopicDetail(
                        requestParams
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TopicDetailObserver(this, pageType));
    }

    /**
     * activity点击刷新事件，状态布局点击刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //重置参数
        requestParams.put("createTime", "0");
        // Refresh returns to the first page with the default sort: cursor back to "0", sortType
        // emptied and pageNum set to 1. The tab highlight is not changed here; dealData sets it
        // again when the reply includes a sort list.
        requestParams.put("dynamicId", "0");
        sortType = "";
        pageNum = 1;
        getTopic(1);
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the next page only when the list is non-empty and holds at least (pageNum - 1)
        // * pageSize posts. With pageSize 14 and pageNum 3, 28 or more posts pass, while 20 posts
        // send no request. The last post's createTime and dynamicId become the cursor.
        int size = adapter.getData().size();
        if(size>=(pageNum-1)*pageSize){
            if(size>0){

                List<TopicDetailEntity.DynamicInfo> list = adapter.getData();
                TopicDetailEntity.DynamicInfo dynamicInfo = list.get(size-1);
                requestParams.put("createTime", dynamicInfo.getCreateTime());
                requestParams.put("dynamicId", dynamicInfo.getDynamicId());
                getTopic(2);
                return;
            }
        }
        this.refreshLayout.finishLoadMore();
    }
    /**
     * A different sortType restarts from page 1 with the zero cursor and shows the loading dialog,
     * which the observer hides on completion or error. Reselecting the current sortType does
     * nothing.
     */
    private void sort(String sortType){
        LogUtils.d("sort=="+sortType);
        if(!this.sortType.equals(sortType)){
            this.sortType = sortType;
            pageNum = 1;
            requestParams.put("createTime", "0");
            requestParams.put("dynamicId", "0");
            showProgress();
            getTopic(1);
        }
    }

    /**
     * A jumpType of "0" opens the jump url in WebViewActivity. A jumpType of "1" parses the same
     * field as JSON into JumpInfo, and only a businessType of "competition" leads anywhere, to
     * YCHomeActivity. Gson returns null for a null or empty string, which the null check covers;
     * any other value does nothing.
     */
    private void setbtnLookClick(TopicDetailEntity.TopicInfo topicInfo) {
        if ("0".equals(topicInfo.getJumpType())) {//跳转url
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", topicInfo.getJumpUrl());
            startActivity(intent);
        } else if ("1".equals(topicInfo.getJumpType())) {
            //跳转activity
            String info = topicInfo.getJumpUrl();
            TopicDetailEntity.JumpInfo jumpInfo = new Gson().fromJson(info, TopicDetailEntity.JumpInfo.class);
            if(jumpInfo!=null){
                if("competition".equals(jumpInfo.getBusinessType())){//跳转比赛主页
                    Intent intent = new Intent(this, YCHomeActivity.class);
                    startActivity(intent);
                }
            }


        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // One listener serves the join button, the title bar's right button and the description
        // text, switching on the view id.
        switch (v.getId()) {
            case R.id.btn_join: {
                // Publishing needs a logged-in user, read from the IS_LOGIN preference. Otherwise
                // only the login screen opens.
                if (SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
                    showPublishDialog();
                } else {
                    startActivity(new Intent(this, MLoginActivity.class));

                }
            }
            break;
            case R.id.btn_right:

                showShare();

                break;
            case R.id.tv_desc:
                // Shows the topicDesc stored by the last dealData in a popup; before any reply has
                // set it, the field is still null.
                XPopup.Builder builder = new XPopup.Builder(this);
                builder.asCustom(new SchoolDescPop(this, "话题描述", topicDesc)).show();
                break;
            default:
                break;
        }
    }
    /**
     * Passes the topic id and name in a bundle to PreviewVideoActivity. Being private, it is
     * reached only from requestPermisson once storage access is granted.
     */
    private void go2PreviewVideoActivity(){
        Intent intent = new Intent(this, PreviewVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topicId);
        bundle.putString("topicName", topicName);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * requestEachCombined emits a single Permission for both storage permissions. It is granted
     * only when both are, and it has shouldShowRequestPermissionRationale set when at least one
     * was denied without "never ask again". The rationale case does nothing, and a permanent
     * denial shows a dialog asking for storage access.
     */
    private void requestPermisson(){
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE").subscribe(new Observer<Permission>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable s) {

            }

            @Override
            public void onNext(Permission permission) {
                if (permission.granted) {
                    go2PreviewVideoActivity();
                } else if (permission.shouldShowRequestPermissionRationale) {

                } else {
                    DialogUtils.showPermissionsDialog(TopicDetailActivity.this, "权限申请", "请打开存储权限");

                }
            }
        });
    }
    /**
     * Both sheets get the same topicId/topicName bundle under the same "dialog" tag;
     * AppConfig.isZxqx() picks which sheet class is shown.
     */
    private void showPublishDialog() {
        Bundle data = new Bundle();
        data.putString("topicId", topicId);
        data.putString("topicName", topicName);
        if(AppConfig.isZxqx()){
            final ReleaseFragmentQy fragment = new ReleaseFragmentQy();
            fragment.setArguments(data);
            fragment.show(getSupportFragmentManager(), "dialog");
        }else {
            final ReleaseFragment fragment = new ReleaseFragment();
            fragment.setArguments(data);
            fragment.show(getSupportFragmentManager(), "dialog");
        }

    }

    /**
     * Share type "3" is sent with the topic id in the dynamicId slot and the topic name as the
     * title. The cover and join count are added only after dealData has stored topicInfo.
     */
    private void showShare() {
        ShareIntentEntity shareIntentEntity = new ShareIntentEntity();
        shareIntentEntity.setDynamicId(topicId);
        shareIntentEntity.setTitle(topicName);
        if(topicInfo!=null){
            shareIntentEntity.setCoverUrl(topicInfo.getCoverPath());
            shareIntentEntity.setLookNum(topicInfo.getJoinNumber());
        }
        shareIntentEntity.setShareType("3");
        Bundle bundle= new Bundle();
        bundle.putParcelable("data",shareIntentEntity);
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setArguments(bundle);
        shareDialog.show(getSupportFragmentManager(),"share_dialog");

    }


    /**
     * The dialog is created once and reused. hideProgress runs after every request but does
     * nothing until the first sort change has created the dialog.
     */
    private void showProgress() {
        if(loadingDialog==null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    final void hideProgress() {
        if(loadingDialog!=null){
            loadingDialog.dismisss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared topic id so it no longer names a topic once this screen is gone.
        currentTopicId = "";
    }
}
