/*
 * Shows a paged list of comment-message rows limited to videos, with pull-to-refresh and
 * load-more. initData builds one request map and wires the adapter and listeners. getLike sends
 * the request through a CommentObserver, whose callback updates comments, videos, pageNum and
 * pagingParam here. comments backs the adapter and videos holds the same rows converted for the
 * player, so the two stay index-aligned. The views from initView must exist before initData runs.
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
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.videoid.R;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.adapter.VidInterplayCommentAdapter;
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

public class VidMsgCommentFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener {
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    MylStateLayout stateLayout;
    private Map<String, String> requestParams;
    VidInterplayCommentAdapter adapter;
    /**
     * Rows per page; CommentObserver compares it with the row count to decide whether load-more
     * stays on.
     */
    int pageSize = 15;
    /**
     * One more than the number of loaded pages: 1 before any load, then raised once per response
     * that carries data.
     */
    int pageNum = 1;
    /**
     * Server cursor; "0" starts from the first page and each response supplies the next value.
     */
    String pagingParam = "0";
    /**
     * The adapter holds this exact list, so updates must change it in place.
     */
    ArrayList<MsgCommentsEntity.MsgCommentsBean> comments = new ArrayList<>();
    /**
     * Player-ready copies of comments in matching order; a row's position selects the same video.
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
        // Built once; getLike rewrites the paging entries on each request.
        requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_comment_messageList");
        requestParams.put("version", "7.0");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VidInterplayCommentAdapter(comments);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Avatar taps go to onItemChildClick, which opens the commenter's personal space.
        adapter.addChildClickViewIds(R.id.iv_header);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getLike(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh and the state-layout tap both rewind paging to the first page before
                // loading with type 1.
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
        // The initial request replaces the list because it uses type 1.
        getLike(1);
    }

    /**
     * loadType 1 replaces the rows and 2 appends; CommentObserver carries it into the response
     * callback.
     */
    final void getLike(int loadType) {
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        // JSON array string that restricts rows to videos.
        requestParams.put("resTypeList", "[\"video\"]");
        ThumbService thumbService = RetrofitClient.getInstance().create(ThumbService.class);
        thumbService.fenvino_service_comment_messageList7(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MsgCommentObserver(this, loadType));
    }

    /**
     * Ends both the refresh and the load-more animation, since either may be the one running.
     */
    final void finishSmart() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.iv_header) {
            MsgCommentsEntity.MsgCommentsBean msgCommentsBean = comments.get(position);
            // Both the comment info and its user info must be present; otherwise the tap does
            // nothing.
            if (msgCommentsBean.getCommentInfo() != null&&msgCommentsBean.getCommentInfo().getUserInfo()!=null) {
                PersonalSpaceRouter.go2PersonalSpace(getContext(), msgCommentsBean.getCommentInfo().getUserInfo().getUserId());
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Fills the shared play list with this fragment's videos so the player's position lines up
        // with the tapped row.
        PlayListHolder.playList.clear();
        PlayListHolder.playList.addAll(videos);
        Intent intent = new Intent(getContext(), VidPlayListActivity.class);
        intent.putExtra("from", PlayListSource.MSG_SOURCE);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * A type 1 call empties videos before converting, mirroring how the response callback empties
     * comments. For example, a load-more of 6 rows onto 15 leaves 21 videos.
     */
    final void addData2Videos(List<MsgCommentsEntity.MsgCommentsBean> data, int loadType) {
        if (loadType == 1) {
            videos.clear();
        }
        if (data != null) {
            for (MsgCommentsEntity.MsgCommentsBean datum : data) {
                videos.add(DynamicConverter.getDynamicInfoBeanMsgComment(datum));
            }
        }
    }
}
