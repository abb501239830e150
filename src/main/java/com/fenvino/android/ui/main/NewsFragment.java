/*
 * Shows a paged news list for one channel, with pull-to-refresh and load-more. All requests share
 * one mutable parameter map. reSetRequest rewinds it to the first page, and NewsListObserver
 * writes pagingParam and pageNum back from each response, then calls dealBottom. A requestType of
 * 1 is used for a first load or refresh and 2 for load-more, and it is passed on to the observer.
 */
package com.fenvino.android.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.data.source.http.service.NewsApi;
import com.fenvino.android.entity.NewsHomeEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.NewsAdapter;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

public class NewsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    NewsAdapter adapter;
    /**
     * This initial map is replaced in initData before the first request.
     */
    private Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_channel_newsChannelDynamicList");
    private String channelId;
    //当前页面刷新参数
    String pagingParam = "0";
    int pageNum = 1;
    int pageSize = 15;


    /**
     * Called by the observer after the rows are merged into the adapter. An empty adapter shows
     * the no-data view with the server's description; otherwise a footer is built from pageNum -
     * 1, pageSize and the number of rows just received.
     */
    final void dealBottom(MbaseResponse<NewsHomeEntity> o) {
        adapter.notifyDataSetChanged();

        // Null rows count as 0 received.
        int size = o.getData().getRows()==null?0:o.getData().getRows().size();

        if (adapter.getData().size() == 0) {//没有结果
            String toast = o.getDesc();
            showNoData(toast);
        } else {
            hideLoading();
            adapter.addMylFooterView(pageNum - 1, pageSize, size, o.getDesc());
        }
    }

    final void finishSamrt() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    final void getNewsList(int requestType) {
        RetrofitClient.getInstance().create(NewsApi.class).fenvino_service_channel_newsChannelDynamicList(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewsListObserver(this, requestType));
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_news_home;
    }

    private void initSmart() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page only when the adapter holds at least (pageNum - 1) *
                // pageSize items; for example, pageNum 3 with pageSize 15 needs 30 items.
                // Otherwise no request is sent.
                if(adapter.getData().size()>=(pageNum - 1) * pageSize) {
                    baseParams.put("pagingParam", pagingParam);
                    getNewsList(2);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reSetRequest();
                getNewsList(1);
            }
        });
    }

    /**
     * Sets pageNum back to 1 and writes partId, the "0" cursor and the page size into the shared
     * map that getNewsList sends.
     */
    private void reSetRequest() {
        this.pageNum = 1;
        this.pagingParam = "0";
        this.baseParams.put("partId", channelId);
        baseParams.put("pagingParam", pagingParam);
        baseParams.put("pageSize", String.valueOf(pageSize));
    }

    @Override
    public void initData() {
        super.initData();
        // A fresh map here drops any keys left over from earlier requests.
        baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_channel_newsChannelDynamicList");
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // Without arguments channelId stays null, and that null is sent as partId.
            channelId = mBundle.getString("channelId");
        }
        reSetRequest();
        getNewsList(1);
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.smart);
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        // Clears the static ClassicsFooter.REFRESH_FOOTER_NOTHING text before the footer is built.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        adapter = new NewsAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            NewsHomeEntity.NewsHomeBean itemEntity = adapter.getData().get(position);
            // Raises the item's browse count by one in place, using StringUtils.parseInt on the
            // stored string, opens the detail screen by dynamicId, and redraws the row on the next
            // frame.
            itemEntity.setBrowseNum(String.valueOf(StringUtils.parseInt(itemEntity.getBrowseNum()) + 1));
            Intent mIntent = new Intent(getActivity(), NewsDetailActivity.class);
            mIntent.putExtra("dynamicId", itemEntity.getDynamicId());
            startActivity(mIntent);
            recyclerView.post(() -> adapter.notifyItemChanged(position));
        });
        initSmart();
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        reSetRequest();
        getNewsList(1);
    }
}
