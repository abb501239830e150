/*
 * Shows a paged list of like notifications for videos and, on a tap, opens either a playlist
 * player or the liking user's personal space. initData builds one request parameter map, and
 * getLike reuses it, adding the paging cursor before each request. Results go through LikeObserver
 * and then LikeStatusCallback, which write back into this fragment's likes, videoList, pagingParam
 * and pageNum fields. Refresh and the state layout's retry both reset the cursor to "0" and
 * pageNum to 1 before requesting page 1. Load-more requests with whatever cursor the last
 * successful response stored.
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
import com.fenvino.android.data.source.http.service.ThumbService;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.videoid.R;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.adapter.VidInterplayLikeAdapter;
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

public class VidMsgLikeFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener {

    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    MylStateLayout stateLayout;
    VidInterplayLikeAdapter adapter;
    /**
     * Rows requested per call; LikeObserver also uses it with pageNum to decide whether load-more
     * stays enabled.
     */
    int pageSize = 20;
    /**
     * Incremented by LikeStatusCallback on each successful response with data, so it is 2 once the
     * first page has loaded; refresh and retry reset it to 1.
     */
    int pageNum = 1;
    /**
     * Server cursor sent as the pagingParam parameter; "0" asks for the first page, and each
     * success replaces it with the value the response carries.
     */
    String pagingParam = "0";
    /**
     * Backs the adapter directly, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    ArrayList<MsgLikeEntity.MsgLikeBean> likes = new ArrayList<MsgLikeEntity.MsgLikeBean>();
    /**
     * Kept in the same order as likes but converted for the player, so an adapter position indexes
     * the same video after onItemClick copies it.
     */
    private ArrayList<MainRecycDataEntity.DynamicInfoBean> videoList = new ArrayList<MainRecycDataEntity.DynamicInfoBean>();
    /**
     * Created once in initData and reused, so each getLike call overwrites the keys the previous
     * call put.
     */
    private Map<String, String> params;

    @Override
    public int getLayoutById() {
        return R.layout.mylvid_fragment_interplay_like;
    }

    @Override
    public void initView(View layout) {
        qiu.niorgai.StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(com.fenvino.videoid.R.color.white));
        qiu.niorgai.StatusBarCompat.changeToLightStatusBar(getActivity());
        refreshLayout = layout.findViewById(R.id.smart);
        recyclerView = layout.findViewById(R.id.recyclerView);
        stateLayout = layout.findViewById(R.id.state);


    }

    @Override
    public void initData() {
        super.initData();
        pagingParam = "0";
        // getBaseData fills the fresh map with the base request data for the named service; the
        // cast narrows its result to a String map.
        params = (Map<String, String>) RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_thumb_toThumbedResInfoList");
        params.put("version", "7.0");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VidInterplayLikeAdapter(likes);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Only iv_header is registered, so onItemChildClick fires only for the avatar view.
        adapter.addChildClickViewIds(R.id.iv_header);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Load-more keeps pageNum and pagingParam as the last success left them, so it
                // continues from the stored cursor; 2 marks an append rather than a replace.
                getLike(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                pageNum = 1;
                pagingParam = "0";
                getLike(1);

            }
        });

        stateLayout.setOnLayoutClickListener(view -> {

            pageNum = 1;
            pagingParam = "0";
            getLike(1);
        });
        getLike(1);

    }


    /**
     * page is 1 to replace the list and any other value to append; it travels in LikeObserver to
     * LikeStatusCallback, which calls back here with the same value when it repeats the request.
     */
    void getLike(final int page) {
        params
                .put("pagingParam", pagingParam);

        params
                .put("pageSize", pageSize + "");
        // Sent as a JSON array string, limiting the result to the video resource type.
        params
                .put("resTypeList", "[\"video\"]");

        // The request runs on the io scheduler and results arrive on the main thread, because the
        // observer updates views.
        RetrofitClient.getInstance()
                .create(ThumbService.class)
                .fenvino_service_thumb_toThumbedResInfoList7(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LikeObserver(this, page));

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The shared static playlist is replaced with every converted video before the player
        // starts; the position extra then indexes into that list.
        PlayListHolder.playList.clear();
        PlayListHolder.playList.addAll(videoList);
        Intent intent = new Intent(getContext(), VidPlayListActivity.class);
        intent.putExtra("from", PlayListSource.SOURCE_LIKE);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.iv_header) {
            MsgLikeEntity.MsgLikeBean like = likes.get(position);
            if (like.getThumbUserInfo() != null)
                PersonalSpaceRouter.go2PersonalSpace(getContext(), like.getThumbUserInfo().getUserId());
        }
    }

    void addData2Videos(List<MsgLikeEntity.MsgLikeBean> datas, int page) {

        // A page-1 result clears the list first so a refresh does not duplicate rows; a null datas
        // leaves videoList cleared or unchanged.
        if (page == 1)
            videoList.clear();
        if (datas != null) {
            for (MsgLikeEntity.MsgLikeBean data : datas
            ) {
                videoList.add(DynamicConverter.getDynamicInfoBeanMsgLike(data));
            }
        }
    }

    /**
     * Stops both the refresh and load-more indicators, whichever was running; the null check
     * covers calls made before initView found the view.
     */
    void finishSmart() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
