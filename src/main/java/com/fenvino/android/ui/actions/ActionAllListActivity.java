package com.fenvino.android.ui.actions;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.data.source.http.service.ActionService;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;

/**
 * All actions, opened from an applet category of the Me tab whose button jumps to the action list.
 * It lists the user's own actions, published and joined (service_dynamic_activity_mineList), in
 * ActionAllListAdapter's rows, page by page.
 */
public class ActionAllListActivity extends BaseTitleActivity {

    private ActionListPager pager;

    @Override
    public int getLayoutById() {
        return R.layout.activity_action_all_list;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ActionAllListAdapter adapter = new ActionAllListAdapter();
        recyclerView.setAdapter(adapter);
        pager = new ActionListPager(this, "fenvino_service_dynamic_activity_mineList",
                ActionService::fenvino_service_dynamic_activity_mineList, findViewById(R.id.refreshLayout), adapter);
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
