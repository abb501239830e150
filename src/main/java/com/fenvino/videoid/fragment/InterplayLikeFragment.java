/*
 * Shows the user's liked videos in a pull-to-refresh list and opens the player at the tapped row.
 * getLike sends each request with a paging cursor. GetLikeObserver and LikeResultCallback then
 * write the results straight back into this fragment's package-level fields: likeList, pageNum,
 * pagingParam and the state views. Every loaded row is kept twice. likeList feeds the adapter, and
 * videoList holds the same rows converted for playback, so a list position is also a play-list
 * position. initView must bind the views before initData wires them and starts the first load.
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
import qiu.niorgai.StatusBarCompat;

public class InterplayLikeFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener {

    /**
     * These fields are package-private because GetLikeObserver and LikeResultCallback read and
     * write them directly.
     */
    SmartRefreshLayout smartRefreshLayout;
    MylStateLayout stateLayout;
    VidInterplayLikeAdapter adapter;
    private RecyclerView recyclerView;
    private Map<String, String> params;
    /**
     * pageNum starts at 1 and rises by one per response that carries data; GetLikeObserver
     * compares likeList against (pageNum - 1) * pageSize to decide whether more pages may exist.
     */
    int pageSize = 20;
    int pageNum = 1;
    /**
     * Server-issued cursor sent with each request; "0" asks for the first page, and each response
     * with data replaces it with the next cursor.
     */
    String pagingParam = "0";
    ArrayList<MsgLikeEntity.MsgLikeBean> likeList = new ArrayList<>();
    /**
     * Converted copies of likeList's rows in the same order, handed to the player when a row is
     * tapped.
     */
    private ArrayList<MainRecycDataEntity.DynamicInfoBean> videoList = new ArrayList<>();



    @Override
    public int getLayoutById() {
        return R.layout.mylvid_fragment_interplay_like;
    }

    @Override
    public void initData() {
        super.initData();
        pagingParam = "0";
        // Built once in initData; getLike overwrites the paging keys on every call, so the same
        // map serves all pages.
        params = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_thumb_thumbResInfoList");
        params.put("version", "7.0");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VidInterplayLikeAdapter(likeList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // Only the avatar view raises child clicks, which onItemChildClick handles.
        adapter.addChildClickViewIds(R.id.iv_header);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Type 2 appends, using the cursor left by the previous response.
                getLike(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets both counters so the response replaces the list and load-more is
                // judged from the first page again.
                pageNum = 1;
                pagingParam = "0";
                getLike(1);
            }
        });
        // Tapping the error or empty state retries from the first page, the same as
        // pull-to-refresh.
        stateLayout.setOnLayoutClickListener(v -> {
            pageNum = 1;
            pagingParam = "0";
            getLike(1);
        });
        getLike(1);

    }

    @Override
    public void initView(View v) {
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(getActivity());
        smartRefreshLayout = v.findViewById(R.id.smart);
        recyclerView = v.findViewById(R.id.recyclerView);
        stateLayout = v.findViewById(R.id.state);
    }

    /**
     * Loads liked videos; a load type of 1 replaces the list, any other value appends to it.
     */
    final void getLike(int loadType) {
        // resTypeList is a JSON array string that limits results to videos; pageSize is sent as
        // text because the map holds only strings.
        params.put("pagingParam", pagingParam);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("resTypeList", "[\"video\"]");
        RetrofitClient.getInstance().create(ThumbService.class)
                .fenvino_service_thumb_thumbResInfoList7(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GetLikeObserver(this,loadType));
    }

    /**
     * Keeps videoList index-aligned with likeList: type 1 clears it first, then each row is
     * converted in order. A null row list leaves it cleared or unchanged.
     */
    final void addData2Videos(List<MsgLikeEntity.MsgLikeBean> data, int loadType) {
        if (loadType == 1) {
            videoList.clear();
        }
        if (data != null) {
            for (MsgLikeEntity.MsgLikeBean l : data) {
                videoList.add(DynamicConverter.getDynamicInfoBeanMsgLike(l));
            }
        }
    }

    /**
     * Ends both animations, whichever one was running; does nothing while the layout is unbound.
     */
    final void finishSmart() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The shared static play list is replaced with this screen's videos, so the position
        // passed below points at the same video as the tapped row.
        PlayListHolder.playList.clear();
        PlayListHolder.playList.addAll(videoList);

        Intent intent = new Intent(getContext(), VidPlayListActivity.class);
        intent.putExtra("from", PlayListSource.INTERPLAY_LIKE);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.iv_header) {
            // Looks up the tapped row; the user id for the personal space comes from its thumb
            // user info, whose avatar the row shows.
            MsgLikeEntity.MsgLikeBean bean = likeList.get(position);
            if (bean.getThumbUserInfo() != null) {
                PersonalSpaceRouter.go2PersonalSpace(getContext(), bean.getThumbUserInfo().getUserId());
            }
        }
    }
}
