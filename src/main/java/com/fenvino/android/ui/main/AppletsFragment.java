/*
 * Lists a channel's applets with pull-to-refresh and load-more. initData, reLoad and a pull
 * refresh reset the shared request params through reSetRequest and then call getAppetList.
 * getAppetList runs the API call on an IO thread and delivers the result to an AppletListObserver
 * on the main thread. That observer raises pageNum and calls back into dealBottom and finishSamrt,
 * so adapter, refreshLayout, pageNum and pageSize are package-private state shared by the two
 * classes. Tapping a child applet opens it through NavigationUtils.
 */
package com.fenvino.android.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.data.source.http.service.AppletApi;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.main.me.MeAppletsAdapter;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.NavigationUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;

public class AppletsFragment extends BaseFragment implements MeAppletsAdapter.ItemClickListener {
    MeAppletsAdapter adapter;
    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private String channelId;
    /**
     * A single map is reused for every request. reSetRequest and onLoadMore write keys into it,
     * and each key stays until it is overwritten.
     */
    private Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_applet_businessAppletList");
    private String pagingValue = "0";
    /**
     * Reset to 1 by reSetRequest and raised by the observer after each successful response, so it
     * is one more than the number of pages received.
     */
    int pageNum = 1;
    int pageSize = 15;

    /**
     * 处理获取后的列表，设置数据
     */
    final void dealBottom(MbaseResponse<List<MyAppletsEntity>> data) {
        // A null data list counts as empty, so showNoData receives the server's desc message
        // instead of the adapter being filled with nothing.
        int groupCount = data.getData() == null ? 0 : data.getData().size();
        if (groupCount == 0) {
            showNoData(data.getDesc());
        } else {
            hideLoading();
            // setList replaces the adapter contents with this response instead of appending to
            // them.
            adapter.setList(data.getData());
            adapter.addMylFooterView(pageNum, pageSize, groupCount, "");
        }
    }

    /**
     * 结束刷新，消除刷新控件
     */
    final void finishSamrt() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 获取后台小程序列表
     */
    final void getAppetList(int loadType) {
        RetrofitClient.getInstance().create(AppletApi.class)
                .fenvino_pass_applet_businessAppletList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppletListObserver(this, loadType));
    }

    private void initSmart() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //已加载数量不少于 (pageNum-1)*pageSize 时才继续加载下一页
                if (adapter.getData().size() >= (pageNum - 1) * pageSize) {
                    params.put("pagingParam", pagingValue);
                    getAppetList(2);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reSetRequest();
                getAppetList(1);
            }
        });
        // Load-more starts disabled, so only pull-to-refresh is active at first.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 切换小应用频道时候需要路径参数 partId 还有校验参数
     */
    private void reSetRequest() {
        pageNum = 1;
        pagingValue = "0";
        // partId comes from the channelId argument and is null when the fragment was given no
        // arguments.
        params.put("partId", channelId);
        params.put("business", "5");
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (null != bundle) {
            channelId = bundle.getString("channelId");
        }
        reSetRequest();
        getAppetList(1);
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.smart);
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        // This is a static field, so the empty no-more-data text applies to every ClassicsFooter
        // created afterwards, not only to this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        //创建adapter对象 设置自带的事件回调
        adapter = new MeAppletsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.itemClick = this;
        initSmart();
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_applets_home;
    }


    @Override
    public void onChildItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position, int groupPosition) {
        // groupPosition selects the group entity in the adapter, and position selects the applet
        // inside that group's list.
        MyAppletsEntity item = (MyAppletsEntity) this.adapter.getData().get(groupPosition);
        MyAppletsEntity.Applets applets = item.getAppletList().get(position);
        NavigationUtils.go2MyappletItem(getActivity(), applets);
    }

    @Override
    public boolean onChildItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position, int groupPosition) {
        return false;
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        reSetRequest();
        getAppetList(1);
    }

    @Override
    public void itemIsAdd(boolean isAdd, int groupPosition, int position) {
    }
}
