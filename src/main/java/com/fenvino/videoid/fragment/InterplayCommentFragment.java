/*
 * Shows the user's comment activity on videos as a paged list with pull-to-refresh and load-more.
 * initData builds one parameter map, wires the adapter, row and avatar clicks, and loads the first
 * page. getLike sends the current cursor and subscribes a CommentObserver, whose CommentCallback
 * writes results back into items, videos, pagingParam and pageIndex. A row tap opens
 * VidPlayListActivity over the converted videos; an avatar tap opens the commenter's personal
 * space.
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
import com.fenvino.android.data.source.http.service.ApiService;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.videoid.R;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.adapter.VidInterplayCommentAdapter;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.videoid.helper.DynamicConverter;
import com.fenvino.videoid.helper.PersonalSpaceRouter;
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
 * 互动（评论）
 */

public class InterplayCommentFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener {


    com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;

    VidInterplayCommentAdapter adapter;

    /**
     * Rows requested per page; CommentObserver compares items against (pageIndex - 1) times this
     * to allow or stop load-more.
     */
    int pageSize = 20;
    /**
     * Starts at 1 and is raised by CommentCallback after each page with data; refresh and retry
     * set it back to 1.
     */
    int pageIndex = 1;
    /**
     * Cursor sent as pagingParam. Each response with data replaces it, and "0" starts over.
     */
    String pagingParam = "0";

    ArrayList<MsgCommentsEntity.MsgCommentsBean> items = new ArrayList<>();
    /**
     * Converted copies of the rows in items, in the same order, given to the player on a row tap.
     */
    private ArrayList<MainRecycDataEntity.DynamicInfoBean> videos = new ArrayList<>();


    private Map<String, String> params;
    private RecyclerView recyclerView;

    @Override
    public int getLayoutById() {
        return R.layout.mylvid_fragment_interplay_like;
    }

    /**
     * Looks up the views that initData dereferences, so it must run first.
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
        // Built once per initData; getLike rewrites only the paging keys, so version and the base
        // data stay the same for every request.
        params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_comment_dynamicList");
        params.put("version", "7.0");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new VidInterplayCommentAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Only the avatar view is registered, so onItemChildClick receives clicks from that view
        // alone.
        adapter.addChildClickViewIds(R.id.iv_header);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getLike(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh rewinds to the first cursor and loads with loadType 1, so
                // CommentCallback clears the old rows.
                pageIndex=1;
                pagingParam="0";
                getLike(1);
            }
        });
        // A tap on the state layout retries the first page the same way pull-to-refresh does.
        stateLayout.setOnLayoutClickListener(view -> {
            pageIndex=1;
            pagingParam="0";
            getLike(1);
        });
        getLike(1);
    }

    /**
     * loadType 1 replaces the list and any other value appends. The observer runs on the main
     * thread, so it may update views.
     */
    final void getLike(int loadType){
        params.put("pagingParam", pagingParam);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("resTypeList", "[\"video\"]");
        RetrofitClient.getInstance().create(ApiService.class).fenvino_service_comment_dynamicList7(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentObserver(this, loadType));
    }

    /**
     * Keeps videos parallel to items: cleared on loadType 1, then one converted entry per row,
     * with nothing added for null rows.
     */
    final void addData2Videos(List<MsgCommentsEntity.MsgCommentsBean> videos1,int loadType){
        if (loadType==1){
            videos.clear();
        }
        if (videos1!=null){
            for (MsgCommentsEntity.MsgCommentsBean dynamicInfoBean :videos1) {
                videos.add(DynamicConverter.getDynamicInfoBeanMsgComment(dynamicInfoBean));
            }
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.iv_header) {
            // position indexes items directly. The null checks skip rows that have no comment info
            // or no user info.
            MsgCommentsEntity.MsgCommentsBean item = items.get(position);
            if (item.getCommentInfo() != null && item.getCommentInfo().getUserInfo() != null) {
                PersonalSpaceRouter.go2PersonalSpace(getContext(),item.getCommentInfo().getUserInfo().getUserId());
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Replaces the shared static list and passes position, which indexes videos in the same
        // order as items.
        PlayListHolder.playList.clear();
        PlayListHolder.playList.addAll(videos);
        Intent intent = new Intent(getContext(),VidPlayListActivity.class);
        intent.putExtra("from", PlayListSource.SOURCE);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    final void finishSmart(){
        // Skipped while refreshLayout is still null, before initView has run.
        if (refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

}
