/*
 * Shows the paged list of collection messages in a pull-to-refresh list and opens the matching
 * detail screen, player or profile when a row is tapped. initView builds the list and fires the
 * first request. getLike sends the current params map and hands the result to a ListObserver
 * tagged with type 1 (replace the rows) or 2 (append them). That observer and its
 * DealStatusCallback write back into this fragment's package-private fields: items, pagingParam,
 * adapter and refreshLayout. pageIndex and pageSize together decide whether another page may be
 * requested.
 */
package com.fenvino.android.ui.main.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.data.source.http.service.ThumbService;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.AudioPlayer;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.music.MusicPopup;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.DataUtil;
import com.fenvino.android.utils.NavigationUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class MsgCollectionMeFragment extends BaseFragment {


    private RecyclerView recyclerView;


    SmartRefreshLayout refreshLayout;



    MsgColletionMeAdapter adapter;
    /**
     * Backing list shared with the adapter; DealStatusCallback is the code that fills or clears
     * it, and it notifies the adapter afterwards.
     */
    ArrayList<CollectionEntity.CollectionBean> items = new ArrayList<>();

    /**
     * Request body reused for every page, so pagingParam, pageSize and resType persist between
     * requests. initView swaps in a fresh map before the first request.
     */
    private Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_collection_messageList");
    /**
     * Pages requested so far; items.size() >= pageIndex * pageSize is read as "the last page came
     * back full, so another may exist".
     */
    int pageIndex = 1;
    int pageSize = 10;

    @Override
    public void initView(View view) {
        showLoading();
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MsgColletionMeAdapter(items);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tap handling dispatches on the row's resType string, and a type not listed here
                // does nothing.
                CollectionEntity.CollectionBean resultsBean = items.get(position);
                if ("image".equals(resultsBean.getResType())) {
                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    intent.putExtra("resid", resultsBean.getResId());
                    intent.putExtra("resType", resultsBean.getResType());
                    intent.putExtra("from", ImageDetailActivity.fromTypes.getFROM_SPACE());
                    if (resultsBean.getCover() != null) {
                        MsgCommentsEntity.Cover cover = resultsBean.getCover();
                        intent.putExtra("width", StringUtils.parseInt(cover.getCoverW()));
                        intent.putExtra("height", StringUtils.parseInt(cover.getCoverH()));
                        intent.putExtra("coverurl", cover.getCoverPath());
                    }
                    intent.putParcelableArrayListExtra("images", DataUtil.getIamgeList(resultsBean));
                    startActivity(intent);
                } else if ("video".equals(resultsBean.getResType())) {
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("resid", resultsBean.getResId());
                    MsgLikeEntity.VideoInfo videoInfo = items.get(position).getVideoInfo();
                    if (videoInfo != null) {
                        // A blank video path sends a null url; otherwise the path is appended to
                        // the file host base and passed through the app's proxy to get the address
                        // handed to the player screen.
                        intent.putExtra("url", !StringUtils.isTrimEmpty(videoInfo.getUrl()) ?
                                AppApplication.ProxyHolder.INSTANCE.getProxy(getContext()).getProxyUrl("https://files.example/v1/AUTH_ACCOUNT_ID/" + videoInfo.getUrl()) : null);
                        intent.putExtra("coverurl", videoInfo.getCoverUrl());
                        intent.putExtra("width", StringUtils.parseInt(videoInfo.getCoverW()));
                        intent.putExtra("height", StringUtils.parseInt(videoInfo.getCoverH()));
                    }
                    startActivity(intent);
                } else if ("music".equals(resultsBean.getResType())) {
                    //这里开始播放
                    if (resultsBean.getAudioInfo() == null || !"0".equals(resultsBean.getStatus()))
                        return;
                    YCMusic.MusicInfo yce = DataUtil.getMusicInfo(resultsBean);
                    if (null != yce) {
                        // Queues and starts the track, then shows the player popup for the same
                        // info.
                        AudioPlayer.get().addAndPlay(yce);
                        MusicPopup.getInstance().show(yce);
                    }
                } else if ("news".equals(resultsBean.getResType())) {
                    NavigationUtils.go2NewsDetail(getContext(), resultsBean.getResId());
                } else if ("album".equals(resultsBean.getResType())) {
                    NavigationUtils.go2AlbumInfo(getContext(), resultsBean.getResId());
                } else if ("imageActivity".equals(resultsBean.getResType())) {
                    NavigationUtils.go2ActionDetail(getContext(), resultsBean.getResId());
                }
            }
        });
        // Only the avatar and the name take child clicks; both open the poster's account space,
        // and rows without user info ignore the tap.
        adapter.addChildClickViewIds(R.id.head, R.id.tv_name);
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            MsgCommentsEntity.UserInfo userInfo = items.get(position).getUserInfo();
            if (userInfo == null)
                return;
            switch (view1.getId()) {
                case R.id.head:
                case R.id.tv_name:
                    NavigationUtils.go2AccountSpace(getActivity(), userInfo.getUserId());
                    break;
                default:
                    break;
            }

        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads more only when the list is full up to the current page, e.g. 10 rows with
                // pageIndex 1. The server cursor from the last response is sent, and pageIndex
                // becomes 2 before the response arrives, so ListObserver.onComplete then needs 20
                // rows to keep load-more on. When the check fails no request is sent.
                if (items.size() >= pageIndex * pageSize) {
                    params.put("pagingParam", pagingParam);
                    getLike(2);
                    pageIndex++;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the request cursor to "0" and asks for the first page with type 1, so the
                // list is replaced; the header is closed at once instead of waiting for the
                // response.
                params.put("pagingParam", "0");
                MsgCollectionMeFragment.this.refreshLayout.finishRefresh();
                pageIndex = 1;
                getLike(1);
            }
        });
        //设置 Footer 为 经典 样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        // Fresh map, cursor and page reset, then the first request. resType is put after that
        // getLike call and stays in the map for every later request.
        params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_collection_messageList");
        setRequestData();
        getLike(1);
        params.put("resType", "all");

    }

    /**
     * Server paging cursor, replaced by DealStatusCallback from each response and sent by
     * onLoadMore to fetch the next page; "0" starts from the top.
     */
    String pagingParam = "0";

    private void setRequestData() {

        // Resets the cursor field and page count together and writes the cursor into params before
        // the first request.
        pagingParam = "0";
        pageIndex = 1;
        params.put("pagingParam", pagingParam);
    }


    /**
     * Closes both header and footer animations; ListObserver calls it on completion and on error
     * so no spinner is left running.
     */
    final void finishLoadMoreAndRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    @Override
    public int getLayoutById() {
        return R.layout.fragment_msg_comment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return requests again with type 1, so the current rows are replaced by the
        // response.
        if (resultCode == Activity.RESULT_OK) {
            getLike(1);
        }
    }


    final void getLike(int type) {
        // Only pageSize is written here; the cursor and resType are whatever the caller left in
        // params.
        params.put("pageSize", String.valueOf(pageSize));
        // The request runs on the io scheduler and the observer's callbacks run on the main
        // thread, where they touch views and the adapter.
        RetrofitClient.getInstance().create(ThumbService.class).fenvino_service_collection_messageList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ListObserver(this, type));
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // Without network only a toast is shown and the screen is left as it is; otherwise the
        // loading view is shown and the list is requested again with type 1.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            setRequestData();
            getLike(1);
        }
    }
}
