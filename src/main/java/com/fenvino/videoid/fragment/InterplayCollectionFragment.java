/*
 * Shows collected videos as a paged list with pull-to-refresh and load-more. initData builds one
 * parameter map, wires the adapter and listeners, and loads the first page. getData sends the
 * current cursor and subscribes a CollectionObserver, whose CollectionCallback writes results back
 * into items, videos, pagingParam and pageIndex. A tap copies the converted videos into the shared
 * PlayListHolder.playList and opens VidPlayListActivity at that position.
 */
package com.fenvino.videoid.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.data.source.http.service.ApiService;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.videoid.R;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.adapter.VidInterplayCollectionAdapter;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.videoid.helper.DynamicConverter;
import com.fenvino.videoid.helper.PlayListSource;
import com.fenvino.videoid.social.PlayListHolder;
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

/**
 * 互动（收藏）
 */

public class InterplayCollectionFragment extends BaseFragment implements OnItemClickListener {


    com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;

    VidInterplayCollectionAdapter adapter;

    /**
     * Rows requested per page; CollectionObserver multiplies it by pageIndex - 1 to decide whether
     * more pages may follow.
     */
    int pageSize = 15;
    /**
     * Starts at 1 and is raised by CollectionCallback after each page with data; refresh and retry
     * reset it to 1.
     */
    int pageIndex = 1;
    /**
     * Cursor sent as pagingParam. "0" is the starting value, and each response with data replaces
     * it.
     */
    String pagingParam = "0";

    ArrayList<CollectionEntity.CollectionBean> items = new ArrayList<>();

    private Map<String, String> params;
    private RecyclerView recyclerView;
    /**
     * Converted copies of the rows in items, kept in the same order, handed to the player when a
     * row is tapped.
     */
    private ArrayList<MainRecycDataEntity.DynamicInfoBean> videos = new ArrayList<>();

    @Override
    public int getLayoutById() {
        return R.layout.mylvid_fragment_interplay_like;
    }

    /**
     * Finds the views that initData and the observers use, so it has to run before initData.
     */
    @Override
    public void initView(View rootView) {
        StatusBarCompat.setStatusBarColor(getActivity(),getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(getActivity());
        refreshLayout=rootView.findViewById(R.id.smart);
        recyclerView=rootView.findViewById(R.id.recyclerView);
        stateLayout=rootView.findViewById(R.id.state);
    }

    @Override
    public void initData() {
        super.initData();
        pagingParam="0";
        // The map is built once; getData only overwrites the paging keys, so version and the base
        // data carry over to every request.
        params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_collection_collectResInfoList");
        params.put("version", "6.0");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new VidInterplayCollectionAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again from the first cursor and loads with loadType 1, which
                // makes CollectionCallback clear the old rows.
                pageIndex=1;
                pagingParam="0";
                getData(1);
            }
        });
        // Tapping the state layout retries the first page exactly as pull-to-refresh does.
        stateLayout.setOnLayoutClickListener(view -> {
            pageIndex=1;
            pagingParam="0";
            getData(1);
        });
        getData(1);
    }

    /**
     * loadType 1 replaces the list and any other value appends. Results are observed on the main
     * thread, so the observer can update views directly.
     */
    final void getData(int loadType){
        params.put("pagingParam", pagingParam);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("resTypeList", "[\"video\"]");
        RetrofitClient.getInstance().create(ApiService.class).fenvino_service_collection_collectResInfoList6(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectionObserver(this, loadType));
    }

    /**
     * Keeps videos in step with items: it is cleared on loadType 1, then gets one converted entry
     * per row, and null rows add nothing.
     */
    final void addData2Videos(List<CollectionEntity.CollectionBean> videos1,int loadType){
        if (loadType==1){
            videos.clear();
        }
        if (videos1!=null){
            for (CollectionEntity.CollectionBean dynamicInfoBean :videos1) {
                videos.add(DynamicConverter.getDynamicInfoBeanCollection(dynamicInfoBean));
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The shared static list is replaced, not extended, and position indexes videos, which
        // match items row for row.
        PlayListHolder.playList.clear();
        PlayListHolder.playList.addAll(videos);
        Intent intent = new Intent(getContext(),VidPlayListActivity.class);
        intent.putExtra("from", PlayListSource.SOURCE);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    final void finishSmart(){
        // refreshLayout stays null until initView has run.
        if (refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

}
