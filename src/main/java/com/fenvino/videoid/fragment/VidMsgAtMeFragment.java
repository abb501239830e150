/*
 * Shows a paged list of dynamics in which the user was mentioned, limited to videos, with
 * pull-to-refresh and load-more. initData builds one request map and wires the adapter and refresh
 * listeners. getData sends the request and hands the result to an AtMeObserver, whose callback
 * updates atMeBeans, videos, pageNum and pagingParam on this fragment. atMeBeans backs the
 * adapter, while videos holds the same rows converted for the player, so both lists clear and grow
 * together. initData reads the views found in initView, so those must be set first.
 */
package com.fenvino.videoid.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.data.source.http.service.AtMeApi;
import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.videoid.R;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.adapter.VidMsgAtMeAdapter;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.videoid.social.PlayListHolder;
import com.fenvino.videoid.helper.DynamicConverter;
import com.fenvino.videoid.helper.PersonalSpaceRouter;
import com.fenvino.videoid.helper.PlayListSource;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import qiu.niorgai.StatusBarCompat;

public class VidMsgAtMeFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener {
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    MylStateLayout stateLayout;
    private Map<String, String> requestParams;
    VidMsgAtMeAdapter adapter;
    /**
     * Rows requested per page; AtMeObserver also uses it to decide whether another page may exist.
     */
    int pageSize = 15;
    /**
     * One more than the number of loaded pages: reset to 1 before a fresh load and raised by the
     * response callback, so after two pages it is 3.
     */
    int pageNum = 1;
    /**
     * Cursor sent to the server; "0" asks for the first page, and each response replaces it with
     * the value for the next page.
     */
    String pagingParam = "0";
    /**
     * The adapter is built over this same list, so it must be changed in place and never
     * reassigned.
     */
    ArrayList<AtMeEntity.AtMeBean> atMeBeans = new ArrayList<>();
    /**
     * Converted copies of atMeBeans in the same order, so a tapped row's position picks the
     * matching video in the player.
     */
    private ArrayList<MainRecycDataEntity.DynamicInfoBean> videos = new ArrayList<>();


    @Override
    public int getLayoutById() {
        return R.layout.mylvid_fragment_interplay_like;
    }

    @Override
    public void initView(View rootView) {
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(getActivity());
        refreshLayout = rootView.findViewById(R.id.smart);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        stateLayout = rootView.findViewById(R.id.state);
    }

    @Override
    public void initData() {
        super.initData();
        pagingParam = "0";
        // The map is created once and reused; getData overwrites its paging keys on every call.
        requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_at_getBeAtedDynamicList");
        requestParams.put("version", "3.0");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VidMsgAtMeAdapter(atMeBeans);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Only the avatar raises child clicks, which onItemChildClick routes to the user's
        // personal space.
        adapter.addChildClickViewIds(R.id.iv_header);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts paging from the first page; load-more keeps pageNum and
                // pagingParam as the last response left them.
                pageNum = 1;
                pagingParam = "0";
                getData(1);
            }
        });
        stateLayout.setOnLayoutClickListener(view -> {
            pageNum = 1;
            pagingParam = "0";
            getData(1);
        });
        // The first load uses type 1, which replaces any existing rows.
        getData(1);
    }

    /**
     * loadType 1 replaces the list and 2 appends to it; the observer carries the type through to
     * the response callback.
     */
    final void getData(int loadType) {
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        // A JSON array string that limits results to videos.
        requestParams.put("resTypeList", "[\"video\"]");
        AtMeApi atMeApi = RetrofitClient.getInstance().create(AtMeApi.class);
        atMeApi.fenvino_service_at_getBeAtedDynamicList3(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AtMeObserver(this, loadType));
    }

    /**
     * Stops both indicators because the caller does not track whether a refresh or a load-more was
     * running; the null check covers calls made before initView.
     */
    final void finishSmart() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The shared play list is replaced with this fragment's videos, so the player opens at the
        // tapped position in the same order.
        PlayListHolder.playList.clear();
        PlayListHolder.playList.addAll(videos);
        Intent intent = new Intent(getContext(), VidPlayListActivity.class);
        intent.putExtra("from", PlayListSource.MSG_SOURCE);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.iv_header) {
            // The position indexes atMeBeans directly; a row without user info is ignored.
            AtMeEntity.AtMeBean atMeBean = atMeBeans.get(position);
            if (atMeBean.getUserInfo() != null) {
                PersonalSpaceRouter.go2PersonalSpace(getContext(), atMeBean.getUserInfo().getUserId());
            }
        }
    }

    /**
     * Type 1 clears videos first, matching the clear of atMeBeans in the response callback. Null
     * data then adds nothing, and a refresh returning 4 rows leaves exactly 4 videos.
     */
    final void addData2Videos(List<AtMeEntity.AtMeBean> data, int loadType) {
        if (loadType == 1) {
            videos.clear();
        }
        if (data != null) {
            for (AtMeEntity.AtMeBean datum : data) {
                videos.add(DynamicConverter.getDynamicInfoBeanAtme(datum));
            }
        }
    }
}
