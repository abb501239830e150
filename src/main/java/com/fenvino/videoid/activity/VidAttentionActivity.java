/*
 * Lists follower or followed accounts in a vertical list with pull-to-refresh and load-more. The
 * intent's from value picks the list: 1, the default, requests followers and any other value the
 * followed list, while only 2 changes the title. Both requests reuse one parameter map and are
 * answered on the main thread by FansListObserver or AttentionListObserver, which read fansList,
 * page and pageSize to decide whether load-more stays on. Tapping a row opens that user's space.
 */
package com.fenvino.videoid.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.videoid.R;
import com.fenvino.videoid.adapter.VidAttentionAdapter;
import com.fenvino.android.data.source.http.service.VidApiService;
import com.fenvino.videoid.helper.PersonalSpaceRouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class VidAttentionActivity extends BaseTitleActivity implements OnItemClickListener {


    private RecyclerView recyclerView;
    MylStateLayout stateLayout;
    SmartRefreshLayout refreshLayout;
    VidAttentionAdapter adapter;
    /**
     * Shared by both requests; each call rewrites version, cursor, page size and type before
     * sending.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_pass_relation_fansList");
    /**
     * page * pageSize is the row count a run of full pages would hold; with 15 per page, page 2
     * expects 30.
     */
    int pageSize = 15;
    int page = 1;
    String pagingParam = "0";

    /**
     * Handed to the adapter and measured by the observers for paging and for the empty-list error
     * state.
     */
    List<FansEntity> fansList =new ArrayList<>();
    private int fromType=1;

    @Override
    public int getLayoutById() {
        return R.layout.mylvid_activity_vidattention;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // 1 when the extra is absent.
        fromType = getIntent().getIntExtra("from",1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VidAttentionAdapter(R.layout.mylvid_item_attention, fansList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            /**
             * 下拉刷新
             */
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts over from the first page and cursor.
                pagingParam="0";
                page=1;
                getData(1);

            }

            /**
             * 上拉加载更多
             */
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads more only if the last page was full. Example: 15 rows on page 1 gives 15
                // >= 15, so page becomes 2; with 12 rows nothing is requested.
                if (fansList.size()>=page*pageSize){
                    page++;
                    getData(2);
                }
            }
        });

        // Title only: 2 names the followed-videos list, every other value uses the short title.
        if (fromType==2){
            titleText.setText("我关注的视频号");
        }else {
            titleText.setText("关注");
        }

        // The first load runs as a refresh.
        getData(1);
    }

    private void getData(int loadType) {
        // Anything but 1 falls through to the followed list.
        if (fromType==1){
            getFans(loadType);
        }else {
            getAttention(loadType);
        }

    }

    @Override
    public void initView() {
        qiu.niorgai.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        qiu.niorgai.StatusBarCompat.changeToLightStatusBar(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart);
        stateLayout = (MylStateLayout) findViewById(R.id.state);
         recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Reads the row through the activity's adapter field and opens that user's space by user
        // id.
        PersonalSpaceRouter.go2PersonalSpace(this,this.adapter.getData().get(position).getUserId());

    }

    /**
     * 获取粉丝列表
     */
    final void getFans( int loadType) {
        requestParams.put("version", "2.0");
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize",String.valueOf(pageSize));
        // type names the fans service, overwriting whatever a previous followed-list request
        // stored.
        requestParams.put("type", "fenvino_pass_relation_fansList");
        RetrofitClient.getInstance().create(VidApiService.class)
                .fenvino_pass_relation_fansList(requestParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FansListObserver(this, loadType));
    }

    /**
     * Ends both indicators, since either a refresh or a load-more may have started the request.
     */
    final void finishLoadMoreAndRefresh(){
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * 获取关注列表
     */
    final void getAttention( int loadType) {
        requestParams.put("version", "2.0");
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize",String.valueOf(pageSize));
        // type names the followed-list service, overwriting the fans value left by an earlier
        // request.
        requestParams.put("type", "fenvino_pass_relation_attentionList");
        RetrofitClient.getInstance().create(VidApiService.class)
                .fenvino_pass_relation_attentionList2(requestParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AttentionListObserver(this, loadType));
    }
}
