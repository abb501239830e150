/*
 * Shows a paged roommate list that can be searched, pulled to refresh, extended by loading more,
 * and edited by cancelling a roommate or opening a member's space. Every full reload follows the
 * same order: reSetParams, then getData(1). getData fills the shared params map and subscribes a
 * RoomMateObserver, which handles the result on the main thread. The activity and the observer
 * share the package-private fields users, page, pageSize, refreshLayout and stateLayout, and the
 * observer reads and changes them directly. New roommates are added through FanssActivity, and any
 * RESULT_OK coming back triggers a reload.
 */
package com.fenvino.android.ui.roommate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenvino.android.data.source.http.service.RelationApi;
import com.fenvino.android.emoji.RoommateManager;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.main.me.FanssActivity;
import com.fenvino.android.ui.search.home.SearchBox;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.NavigationUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

public class MyRoommateActivity extends BaseTitleActivity implements OnItemChildClickListener, SearchBox.OnSearchListener {
    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;

    MyRoommateAdapter adapter;
    private RecyclerView recyclerView;
    private SearchBox searchBox;
    private int requestCode = 10;
    private String keyword = "";

    /**
     * Built once with the base request data and the method name, then reused for every request.
     * getData overwrites only the nickname, page size and paging keys, so any other keys stay as
     * they were first set.
     */
    private Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_relation_roommateList");

    @Override
    public int getLayoutById() {
        return R.layout.activity_my_room_mate;
    }

    @Override
    public String showTitleCenter() {
        return "室友";
    }


    /**
     * The adapter receives this list through setNewInstance, and cancleRoom removes rows from it
     * directly before notifying the adapter by position.
     */
    List<CommentsEntity.UserInfo> users = new ArrayList<>();


    /**
     * reSetParams puts page back to 1 and pagingParam back to "0". RoomMateObserver uses page and
     * pageSize to decide whether load-more stays enabled.
     */
    int page = 1;
    int pageSize = 15;
    String pagingParam = "0";


    /**
     * Shows the loading state, then asks RoommateManager to cancel by user id. Both callbacks hide
     * the loading state, so it never stays visible after a reply. On error the list is left
     * untouched.
     */
    private void cancleRoom(CommentsEntity.UserInfo userinfo, int position) {
        showLoading();
        new RoommateManager().cancleRoommate(this, userinfo.getUserId(), new RoommateManager.RoommateListener() {
            @Override
            public void onSuccess() {
                // Drops the row by object and animates its removal at the position it holds
                // when the reply arrives.
                removedCount++;
                int index = users.indexOf(userinfo);
                if (index >= 0) {
                    users.remove(index);
                    adapter.notifyItemRemoved(index);
                }
                hideLoading();


            }

            @Override
            public void onError(String error) {
                hideLoading();
            }
        });
    }

    /**
     * Ends both the refresh and the load-more indicators, so it works whichever of the two started
     * the request; the observer calls it after an error and on completion.
     */
    final void finishSamrt() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }

    // loadType: 1 reloads from the first page, 2 loads the next page
    final void getData(int loadType) {
        // keyword starts empty until a search sets it, so the first request asks for every roommate.
        params.put("accountNickname", keyword);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pagingParam", pagingParam);
        // The request runs on the IO scheduler and is observed on the main thread, because the
        // observer touches views. getData(2) sends pagingParam as it currently is; the only place
        // in this class that writes it is reSetParams.
        RetrofitClient.getInstance().create(RelationApi.class).fenvino_relation_roommateList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RoomMateObserver(this, loadType));

    }

    /**
     * Rewinds paging to the first page. It does not clear users or the keyword.
     */
    private void reSetParams() {
        page = 1;
        pagingParam = "0";
    }

    @Override
    public void initView() {

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        backButton.setVisibility(View.GONE);


        refreshLayout = findViewById(R.id.smart);
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        searchBox = findViewById(androidx.appcompat.R.id.search_bar);
        searchBox.containerView.setBackgroundResource(R.drawable.yuanjiao_180_gray_f5f5f5);
        searchBox.onSearchListener = this;
        searchBox.editText.setTextSize(11);
        searchBox.setHeight((int) getResources().getDimension(R.dimen.dp_30));
        searchBox.editText.setHint("搜索");
        rightButton.setImageResource(R.drawable.icon_top_room_add);
        rightButton.setVisibility(View.VISIBLE);

        // Opens FanssActivity with type 2 for a result using requestCode 10; a RESULT_OK reply
        // makes onActivityResult reload the list.
        rightButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, FanssActivity.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, requestCode);
        });

        // Tapping the state layout retries only when the network is available: it sets error type
        // 2 and reloads from the first page. Otherwise it shows the network-error toast and sends
        // no request.
        stateLayout.setOnLayoutClickListener(view -> {
            if (NetworkUtil.isNetAvailable(this)) {
                stateLayout.setErrorType(2);
                reSetParams();
                getData(1);
            } else {
                ToastUtils.showToastText(getResources().getString(R.string.net_error));

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode parameter shadows the field and is never checked, so any RESULT_OK
        // returned to this activity reloads from page one.
        if (resultCode == RESULT_OK) {
            reSetParams();
            getData(1);
        }
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // refreshLayout and recyclerView are assigned in initView, so this method must run after
        // it. Pull-to-refresh resets paging and reloads; load-more asks for the next page with
        // type 2.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reSetParams();

                getData(1);


            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MyRoommateAdapter();

        recyclerView.setAdapter(adapter);
        // Hands the shared users list to the adapter before the first request, so the results the
        // observer adds appear in the list.
        adapter.setNewInstance(users);


        adapter.addChildClickViewIds(R.id.btn_focus, R.id.iv_header);
        adapter.setOnItemChildClickListener(this);
        // Starts the first load only after the adapter and click handlers are in place.
        getData(1);

    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        // position indexes users directly, which works because removals go through users and
        // notifyItemRemoved.
        CommentsEntity.UserInfo userinfo = users.get(position);
        switch (view.getId()) {
            case R.id.btn_focus:
                cancleRoom(userinfo, position);
                break;
            case R.id.iv_header:
                NavigationUtils.go2SchoolSpace(this, userinfo.getUserId());
                break;

        }

    }

    @Override
    public void search(String word) {
        // A blank or whitespace-only word is ignored, and the current list and keyword are kept.
        if (!StringUtils.isTrimEmpty(word)) {
            keyword = word;
            reSetParams();
            getData(1);
        }
    }

    private int removedCount;

    @Override
    public void clear() {
        // Unlike search, clear always reloads, with an empty nickname, from the first page.
        keyword = "";
        reSetParams();
        getData(1);


    }
}
