/*
 * Shows one user's space: a header with avatar, name, follower count and a follow button, above a
 * two-column staggered grid of that user's videos. initView finds the views and inflates the
 * header, then initDatas wires the grid, fills the shared request map, asks for the profile and
 * installs paging and an event-bus listener. Profile and list replies come back on the main thread
 * through MeInfoObserver and SpaceListObserver, which read and write this activity's
 * package-visible fields. When the shown user is the current user, isMine is 1, which unlocks the
 * edit action and the follower list and marks each converted video. Deleted videos reported on the
 * bus are dropped locally and counted in removedCount so the page maths stays aligned.
 */
package com.fenvino.videoid.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.data.event.RxEvent;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.ui.main.space.PeronalSpaceVideoAdapter;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.videoid.R;
import com.fenvino.android.demo.StaggeredItemDecoration;
import com.fenvino.android.data.source.http.service.VidApiService;
import com.fenvino.videoid.helper.DynamicConverter;
import com.fenvino.videoid.helper.PersonalSpaceRouter;
import com.fenvino.videoid.helper.PlayListSource;
import com.fenvino.videoid.social.FocusManager;
import com.fenvino.videoid.social.PlayListHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.config.AppConstants;

/**
 * 个人空间
 */
public class PersonalSpaceActivity extends BaseTitleActivity implements View.OnClickListener, OnItemClickListener {

    private RecyclerView recyclerView;
    MylStateLayout stateLayout;
    SmartRefreshLayout smartRefreshLayout;
    PeronalSpaceVideoAdapter adapter;

    private ImageView avatarView;
    private TextView nameView;
    private TextView focusCountView;
    private TextView focusButton;
    private View headerView;
    /**
     * One map reused for every list request; setRequestData fills its fixed keys and load-more
     * only rewrites pagingParam.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_space_dynamicList");
    /**
     * Converted copies of the loaded videos, kept in the same order as the adapter's data so
     * deleteData can remove by the same index and onItemClick can hand the whole list to the
     * player.
     */
    private ArrayList<MainRecycDataEntity.DynamicInfoBean> videoList = new ArrayList<>();
    /**
     * Sent as the paging cursor; getSpaceData refuses to run while it is blank.
     */
    String pagingParam = "0";
    private String userId;
    private String searchTime = "";

    /**
     * page counts pages requested so far; page * pageSize is how many items a run of full pages
     * would hold, the test used both in onLoadMore and in SpaceListObserver.
     */
    int page = 1;
    int pageSize = 20;

    /**
     * Items deleted after loading; added back to the adapter size so deletions don't make a full
     * page look short.
     */
    int removedCount = 0;
    /**
     * 1 when userId equals the current user's id, else 0; also passed to the player as
     * isMineSpace.
     */
    private int isMine = 0;

    /**
     * Event-bus subscription from subscribe(); registered with DisposableManager and removed in
     * onDestroy.
     */
    private Disposable subscription;

    @Override
    public int getLayoutById() {
        return R.layout.mylvid_activity_personal_space;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Relies on initView having run first, since recyclerView, headerView and focusCountView
        // are assigned there.
        userId = getIntent().getStringExtra("userId");
        tvRight.setText("修改");
        tvRight.setTextColor(Color.parseColor("#0F2AEA"));
        // Own space: show the edit action, hide the follow button and let the follower count open
        // the follower list.
        if (StringUtils.equals(userId, AppConstants.userId)) {
            isMine = 1;
            tvRight.setVisibility(View.VISIBLE);
            if (focusButton != null) {
                focusButton.setVisibility(View.INVISIBLE);
            }
            focusCountView.setOnClickListener(this);
        }
        tvRight.setOnClickListener(this);
        adapter = new PeronalSpaceVideoAdapter(this, R.layout.mylvid_item_space_video, 0);
        // Two vertical columns; change animations are turned off just below so updated cells are
        // redrawn in place without a cross-fade.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Adds the edge spacing only once, so running initDatas again never stacks a second
        // decoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new StaggeredItemDecoration(20));
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // The header stays invisible until dealMeData has profile data to show.
        adapter.addHeaderView(headerView);

        // Request keys must be in place before any list request; the profile is then fetched and
        // its observer told this is the first creation.
        setRequestData();
        getMeData(true);
        initSmart();
        subscribe();

    }

    /**
     * Only ends the load-more indicator; pull-to-refresh is switched off in initSmart.
     */
    final void finishLoadMoreAndRefresh() {
        smartRefreshLayout.finishLoadMore();
    }

    private void initSmart() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Asks for the next page only when the last page came back full. Example: pageSize
                // 20, page 1, 18 items shown and 2 deleted gives 20 >= 20, so page becomes 2 and
                // the request goes out; with 15 shown and none deleted nothing is requested.
                int overs = adapter.getData().size() + removedCount;
                if (overs >= page * pageSize) {
                    page++;
                    int pos = adapter.getData().size();
                    if (pos > 0) {
                        // Requests only when the last item is present; an empty grid just ends the
                        // indicator.
                        if (adapter.getData().get(pos - 1) != null) {
                            //再获取数据
                            requestParams.put("pagingParam", pagingParam);
                            getSpaceData(2);
                        }
                    } else {
                        //没数据了
                        //不能下拉
                        smartRefreshLayout.finishLoadMore();

                    }
                }

            }
        });

        // Only load-more is used on this screen.
        smartRefreshLayout.setEnableRefresh(false);
    }

    private void setRequestData() {
        // Resets the cursor to the first page and writes every fixed key of the list query,
        // including the target user and page size.
        pagingParam = "0";
        requestParams.put("dataListType", "0");
        requestParams.put("searchId", userId);
        requestParams.put("searchType", "video");
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("sortType", "0");
        requestParams.put("version", "2.0");
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("searchTime", searchTime);
    }

    @Override
    public void initView() {
        // White status bar with dark icons, set before the views are looked up.
        qiu.niorgai.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        qiu.niorgai.StatusBarCompat.changeToLightStatusBar(this);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        stateLayout = (MylStateLayout) findViewById(R.id.state);

        // The header is built here, before initDatas adds it to the adapter.
        initHeader();
    }

    private void initHeader() {
        // Inflated with no parent, so it is only attached when the adapter adds it as a header; it
        // starts invisible until profile data arrives.
        headerView = LayoutInflater.from(this).inflate(R.layout.mylvid_layout_personal_header, null);
        headerView.setVisibility(View.INVISIBLE);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_header);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        focusCountView = (TextView) headerView.findViewById(R.id.tv_focus_count);
        focusButton = (TextView) headerView.findViewById(R.id.btn_focus);
        focusButton.setOnClickListener(this);

        // Long-pressing the avatar flips the shared videoTestEnabled flag and saves the new value
        // under VID_VIDEO_TEST so it persists; returning false leaves the long press unconsumed.
        avatarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (PersonalSpaceRouter.videoTestEnabled) {
                    ToastUtils.showToastText("推荐信息已关闭");
                    SharedPrefs.getInstance().put("VID_VIDEO_TEST", false);
                    PersonalSpaceRouter.videoTestEnabled = false;

                } else {
                    ToastUtils.showToastText("推荐信息已开启");
                    SharedPrefs.getInstance().put("VID_VIDEO_TEST", true);
                    PersonalSpaceRouter.videoTestEnabled = true;

                }
                return false;
            }
        });
    }


    /**
     * 获取空间
     * loadType=1 刷新 =2 加载更多
     */
    public void getSpaceData(int loadType) {
        // No request is made when userId is empty or pagingParam is blank per
        // StringUtils.isTrimEmpty; the reply is handled on the main thread by SpaceListObserver,
        // with loadType passed through unchanged.
        if (StringUtils.isEmpty(userId) || StringUtils.isTrimEmpty(pagingParam)) {
            return;
        }

        RetrofitClient.getInstance().create(VidApiService.class)
                .fenvino_service_space_dynamicList2(requestParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpaceListObserver(this, loadType));

    }

    final void addData2Videos(List<SpaceEntity.SpaceBean> data, int loadType) {
        // A refresh (1) replaces the list; any other loadType appends. Each server item is
        // converted, and in the user's own space marked with isReveal "1".
        if (loadType == 1) {
            videoList.clear();
        }
        // Null data adds nothing, though a refresh has still cleared the list.
        if (data != null) {

            for (SpaceEntity.SpaceBean bean : data) {
                MainRecycDataEntity.DynamicInfoBean dd = DynamicConverter.getDynamicInfoBeanSpace(bean);
                if (isMine == 1) {
                    dd.setIsReveal("1");
                }

                videoList.add(dd);
            }
        }
    }

    final void getMeData(boolean isFirstCreate) {
        // Without a user id nothing can be loaded, so a toast is shown, the state layout is set to
        // type 4 and no request is made.
        if (StringUtils.isEmpty(userId)) {
            ToastUtils.showToastText("数据异常！");
            stateLayout.setErrorType(4);
            return;
        }

        // The state layout shows type 2 while the profile request runs; MeInfoObserver switches it
        // to type 4 on failure.
        stateLayout.setErrorType(2);
        // A fresh map per call, so profile keys never mix with requestParams.
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_space_getInfo");
        baseData.put("searchId", userId);
        baseData.put("version", "4.0");
        RetrofitClient.getInstance().create(VidApiService.class)
                .fenvino_service_space_getInfo4(baseData)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MeInfoObserver(this, isFirstCreate));
    }

    final void dealMeData(MeInfoEntity data) {
        // The header, hidden in initHeader, becomes visible on the first profile result even if
        // the fields below are missing.
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }

        // Each block is skipped when its part of the response is null, leaving earlier values on
        // screen.
        if (data.getUser() != null) {
            if (data.getUser().getUserInfo() != null) {
                nameView.setText(data.getUser().getUserInfo().getAccountNickName());
                // The nickname is used both in the header and as the screen title.
                titleText.setText(data.getUser().getUserInfo().getAccountNickName());
                // Skips image loading once the activity is finishing, since the reply can arrive
                // after the user has left.
                if (!isFinishing()) {
                    ImageLoader.loadCircle(this, "https://files.example/v1/AUTH_ACCOUNT_ID/" + data.getUser().getUserInfo().getHeadAvatar(), R.drawable.head, avatarView);
                }
            }
            if (data.getUser().getInterplayInfo() != null) {

                // The follower count is formatted by formatNum2W before the suffix is appended.
                String s = StringUtils.formatNum2W(data.getUser().getInterplayInfo().getFansCount());
                focusCountView.setText(s + "人关注");
                // The button's text doubles as its state: onClick follows when it shows the
                // unfollowed label and unfollows otherwise.
                if ("1".equals(data.getUser().getInterplayInfo().getIsAttention())) {
                    focusButton.setText("已关注");
                    focusButton.setSelected(true);
                } else {
                    focusButton.setText("关注");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the profile edit screen opened from tv_right; the profile is refetched
        // whatever the result code, as a non-first load.
        if (requestCode == 1) {
            getMeData(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_focus_count) {
            // The follower count opens the list only in the user's own space, with from=1 so
            // VidAttentionActivity shows followers.
            if (isMine == 1) {//我的空间
                Intent intent = new Intent(this, VidAttentionActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
            }

        } else if (view.getId() == R.id.tv_right) {
            startActivityForResult(new Intent(this, PersonalInfoActivity.class), 1);
        } else if (view.getId() == R.id.btn_focus) {

            // Chooses by the label alone: the unfollowed label means follow, anything else means
            // unfollow.
            if ("关注".equals(focusButton.getText().toString())) {
                addFocus(userId);
            } else {
                cacelFocus(userId);
            }
        }
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the bus subscription so deletions after the screen is gone no longer reach
        // deleteData.
        unSubscribe();

    }

    //关注
    private void addFocus(String userId) {
        // No request when offline; a short toast is shown instead.
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "没有网络连接，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }

        // On success the button shows the followed label and selected state, which flips what the
        // next tap does; both outcomes re-enable the button.
        new FocusManager().addFocus(this, userId, new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                focusButton.setSelected(true);
                focusButton.setText("已关注");
                focusButton.setEnabled(true);
            }

            @Override
            public void onError(String msg) {
                focusButton.setEnabled(true);
            }
        });
    }

    //取消关注
    private void cacelFocus(String userId) {
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "没有网络连接，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Mirror of addFocus: success restores the unfollowed label, so the next tap follows
        // again.
        new FocusManager().cancleFocus(this, userId, new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                focusButton.setSelected(false);
                focusButton.setText("关注");
                focusButton.setEnabled(true);
            }

            @Override
            public void onError(String msg) {
                focusButton.setEnabled(true);
            }
        });
    }

    private void subscribe() {
        // Listens for video deletions on the main thread; only events whose action is
        // ACTION_VID_VIDEO_DEL and whose data is a String id are acted on.
        subscription = RxBus.getDefault().toObservable(RxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxEvent -> {
                    if ("ACTION_VID_VIDEO_DEL".equals(rxEvent.getAction())) {
                        if (rxEvent.getData() != null && rxEvent.getData() instanceof String) {
                            deleteData((String) rxEvent.getData());
                        }
                    }
                });
        DisposableManager.add(subscription);
    }

    private void deleteData(String dynamicId) {
        // Walks the adapter's data for the first item with this dynamic id and removes the same
        // index from videoList and the adapter, relying on both being in the same order.
        // removedCount grows by one so the full-page test in onLoadMore still counts the removed
        // item; an unknown id changes nothing.
        List<SpaceEntity.SpaceBean> data = adapter.getData();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (StringUtils.equals(dynamicId, data.get(i).getDynamicId())) {
                videoList.remove(i);
                adapter.removeAt(i);
                removedCount++;
                break;
            }
        }

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The player reads its list from the shared PlayListHolder, so that list is replaced with
        // a full copy of videoList before launching; position picks the starting video.
        PlayListHolder.playList.clear();
        PlayListHolder.playList.addAll(videoList);
        Intent intent = new Intent(this, VidPlayListActivity.class);
        intent.putExtra("from", PlayListSource.personalSpace);
        intent.putExtra("position", position);
        intent.putExtra("isMineSpace", isMine);
        startActivity(intent);

    }
}
