/*
 * Shows the dynamics in which the user was mentioned, with pull-to-refresh and load-more from a
 * SmartRefreshLayout. initView builds the adapter over atMeList, wires the item and avatar clicks,
 * registers the refresh listeners and issues the first request. getLike posts requestParams
 * through AtMeApi on an io thread and delivers the result on the main thread to a new
 * AtMeObserver, which merges the page into atMeList and sets pagingParam and whether more can
 * load. The single mutable requestParams map carries pagingParam, pageSize, resType and version
 * between calls, so its contents at call time decide which page comes back.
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
import com.fenvino.android.data.source.http.service.AtMeApi;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.NavigationUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class MsgAtMeFragment extends BaseFragment {

    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    MsgAtMeAdapter adapter;
    ArrayList<AtMeEntity.AtMeBean> atMeList = new ArrayList<>();
    /**
     * initView replaces this map with a fresh one before the first request, so anything put into
     * it earlier is dropped.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_at_getBeAtedDynamicList");
    /**
     * pageIndex counts the pages expected so far. With a pageSize of 10, load-more is allowed only
     * while atMeList holds at least pageIndex * 10 entries. pagingParam is the server cursor,
     * reset to "0" for the first page.
     */
    int pageIndex = 1;
    int pageSize = 10;
    String pagingParam = "0";

    @Override
    public int getLayoutById() {
        return R.layout.fragment_msg_comment;
    }

    /**
     * Both are finished because the same observer path serves refresh and load-more, and either
     * indicator may be running.
     */
    final void finishLoadMoreAndRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * type goes to AtMeObserver: 1 prepends only entries newer than the current head, and any
     * other value appends.
     */
    final void getLike(int type) {
        requestParams.put("pageSize", String.valueOf(pageSize));
        RetrofitClient.getInstance().create(AtMeApi.class).fenvino_service_at_getBeAtedDynamicList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AtMeObserver(this, type));
    }

    /**
     * Resets only the cursor and page count; atMeList keeps its entries.
     */
    private void setRequestData() {
        pagingParam = "0";
        pageIndex = 1;
        requestParams.put("pagingParam", "0");
    }

    @Override
    public void initView(View inflate) {
        showLoading();
        refreshLayout = inflate.findViewById(R.id.smart);
        recyclerView = inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MsgAtMeAdapter(atMeList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes atMeList directly because the adapter was built over that same
                // list.
                AtMeEntity.AtMeBean dyId = atMeList.get(position);
                if ("image".equals(dyId.getResType())) {
                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    intent.putExtra("resid", dyId.getResId());
                    intent.putExtra("resType", dyId.getResType());
                    intent.putExtra("from", ImageDetailActivity.fromTypes.getFROM_SPACE());
                    startActivity(intent);
                } else if ("video".equals(dyId.getResType())) {
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("resid", dyId.getResId());
                    MsgCommentsEntity.VideoInfo videoInfo = atMeList.get(position).getVideoInfo();
                    if (videoInfo != null) {
                        // The url extra is set only for a non-blank path and is rewritten through
                        // the application's proxy; the width and height strings are parsed to
                        // ints.
                        intent.putExtra("url", StringUtils.isTrimEmpty(videoInfo.getPath()) ? null : AppApplication.ProxyHolder.INSTANCE.getProxy(getContext()).getProxyUrl("https://files.example/v1/AUTH_ACCOUNT_ID/" + videoInfo.getPath()));
                        intent.putExtra("coverurl", videoInfo.getCoverPath());
                        intent.putExtra("width", StringUtils.parseInt(videoInfo.getImgWidth()));
                        intent.putExtra("height", StringUtils.parseInt(videoInfo.getImgHeight()));
                    }
                    startActivity(intent);
                } else if ("music".equals(dyId.getResType())) {
                    // music items open nothing here
                } else if ("news".equals(dyId.getResType())) {
                    NavigationUtils.go2NewsDetail(getContext(), dyId.getResId());
                } else if ("album".equals(dyId.getResType())) {
                    NavigationUtils.go2AlbumInfo(getContext(), dyId.getResId());
                } else if ("imageActivity".equals(dyId.getResType())) {
                    NavigationUtils.go2ActionDetail(getContext(), dyId.getResId());
                }
            }
        });

        adapter.addChildClickViewIds(R.id.head, R.id.tv_name);
        // Both the avatar and the name open the mentioning user's space, and rows without userInfo
        // ignore the click.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MsgCommentsEntity.UserInfo userInfo = atMeList.get(position).getUserInfo();
            if (userInfo == null) return;
            switch (view.getId()) {
                case R.id.head:
                case R.id.tv_name:
                    NavigationUtils.go2AccountSpace(getActivity(), userInfo.getUserId());
                    break;
            }
        });

        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // pageIndex is advanced right after the asynchronous request is sent, so
                // AtMeObserver.onComplete compares against the new count. For example, with 10
                // rows and pageIndex 1, a request goes out and pageIndex becomes 2; if that page
                // returns 4 rows, 14 < 20 and load-more is disabled.
                if (atMeList.size() >= pageIndex * pageSize) {
                    requestParams.put("pagingParam", pagingParam);
                    getLike(2);
                    pageIndex++;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh indicator is closed at once rather than when the request returns.
                // Type 1 prepends only rows that precede the current head.
                requestParams.put("pagingParam", "0");
                refreshLayout.finishRefresh();
                pageIndex = 1;
                getLike(1);
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));

        //网络请求数据
        requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_at_getBeAtedDynamicList");
        //获取all动态
        requestParams.put("resType", "all");
        requestParams.put("version", "2.0");
        setRequestData();
        getLike(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches with type 1 using whatever pagingParam the map currently holds.
        if (resultCode == Activity.RESULT_OK) {
            getLike(1);
        }
    }

    @Override
    public void reLoad(View v) {
        super.reLoad(v);
        // When offline, only the network-error toast is shown; otherwise the loading view returns
        // until the observer answers.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            setRequestData();
            getLike(1);
        }
    }
}
