/*
 * Pages an activity list op into a list screen's adapter (ActionAllListActivity,
 * TotalActivityListActivity), the way the app's other lists page: the first page with pagingParam
 * "0", pull to refresh asks for it again, loading more sends the pagingParam the last page answered,
 * pageSize rows at a time. A row opens the activity's detail.
 */
package com.fenvino.android.ui.actions;

import android.app.Activity;

import com.fenvino.android.data.source.http.service.ActionService;
import com.fenvino.android.entity.ActionListEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.NavigationUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

/**
 * Holds the paging cursor between calls, so one instance serves one list. Its constructor wires
 * the refresh layout's pull and load-more listeners and the adapter's row tap, so the screen only
 * calls load(true) once to start.
 */
final class ActionListPager {

    /**
     * The screen passes a method reference such as
     * ActionService::fenvino_service_dynamic_activity_mineList, so the same pager can page any
     * list endpoint that takes the base params.
     */
    interface Op {
        Observable<MbaseResponse<List<ActionListEntity.ActionListBean>>> call(ActionService service, Map<String, String> params);
    }

    /**
     * Also the end test: a page with fewer rows than this, say 7, ends loading more.
     */
    private static final int PAGE_SIZE = 10;

    private final String type;
    private final Op op;
    private final MylBaseQuickAdapter<ActionListEntity.ActionListBean, ?> adapter;
    private final SmartRefreshLayout refreshLayout;
    /**
     * "0" asks for the first page. Each successful reply replaces it with the cursor that reply
     * answered.
     */
    private String pagingParam = "0";

    ActionListPager(Activity activity, String type, Op op, SmartRefreshLayout refreshLayout,
                    MylBaseQuickAdapter<ActionListEntity.ActionListBean, ?> adapter) {
        this.type = type;
        this.op = op;
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
        refreshLayout.setRefreshHeader(new MylClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(layout -> load(true));
        refreshLayout.setOnLoadMoreListener(layout -> load(false));
        // The row is read from adapter.getData() at tap time, so a tap after a refresh opens the
        // row now shown at that position.
        adapter.setOnItemClickListener((list, view, position) ->
                NavigationUtils.go2ActionDetail(activity, adapter.getData().get(position).getDynamicId()));
    }

    void load(boolean first) {
        // Only a refresh resets the cursor. Loading more keeps the one the last good page left.
        if (first) pagingParam = "0";
        // The same type string names the op in the base data and in onType below, so both stay
        // tied to one endpoint.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), type);
        params.put("pagingParam", pagingParam);
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        op.call(RetrofitClient.getInstance().create(ActionService.class), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<ActionListEntity.ActionListBean>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<List<ActionListEntity.ActionListBean>> response) {
                        super.onNext(response);
                        // Every reply ends a pull-to-refresh, whether this call was a refresh or a
                        // load-more.
                        refreshLayout.finishRefresh();
                        // On a non-"0" status or missing data, the cursor and the list stay as
                        // they were, so the next load-more asks for the same page again.
                        if (!"0".equals(response.getStatus()) || response.getData() == null) {
                            refreshLayout.finishLoadMore(false);
                            return;
                        }
                        pagingParam = response.getPagingParam();
                        // After a refresh the footer may load again, even if an earlier page had
                        // ended the list.
                        if (first) refreshLayout.setNoMoreData(false);
                        if (first) adapter.setList(response.getData());
                        else adapter.addData(response.getData());
                        if (response.getData().size() < PAGE_SIZE) refreshLayout.finishLoadMoreWithNoMoreData();
                        else refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request ends whichever animation is running, marked as failed,
                        // and leaves the cursor as it was.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest(type);
                    }
                });
    }
}
