/*
 * Lists every activity page by page. initView hands the list's adapter, the refresh layout, the
 * service_dynamic_activity_list request type and the service method to an ActionListPager, and
 * initDatas starts the first load.
 */
package com.fenvino.android.ui.actions;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.data.source.http.service.ActionService;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;

/**
 * All activities, opened from the title of the Discover page's activity section: every activity
 * (service_dynamic_activity_list) in TotalActionListAdapter's rows, page by page.
 */
public class TotalActivityListActivity extends BaseTitleActivity {

    private ActionListPager pager;

    @Override
    public int getLayoutById() {
        return R.layout.activity_action_all_list;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TotalActionListAdapter adapter = new TotalActionListAdapter();
        recyclerView.setAdapter(adapter);
        // The pager is built in initView because BaseTitleActivity.onCreate runs initView before
        // initDatas, and the load there needs the pager to exist.
        pager = new ActionListPager(this, "fenvino_service_dynamic_activity_list",
                ActionService::fenvino_service_dynamic_activity_list, findViewById(R.id.refreshLayout), adapter);
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.action_all_list_title);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        pager.load(true);
    }
}
