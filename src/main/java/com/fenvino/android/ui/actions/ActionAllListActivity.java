package com.fenvino.android.ui.actions;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;

/**
 * All actions, opened from an applet category of the Me tab whose button jumps to the action list.
 * It holds the list of ActionAllListAdapter; no request of the app fills it yet.
 */
public class ActionAllListActivity extends BaseTitleActivity {

    @Override
    public int getLayoutById() {
        return R.layout.activity_action_all_list;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ActionAllListAdapter());
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.action_all_list_title);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
    }
}
