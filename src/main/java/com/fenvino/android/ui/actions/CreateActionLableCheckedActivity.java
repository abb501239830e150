/*
 * Edits the labels of the activity being created, kept in CreateActionActivity.selectedLabels, so
 * the list outlives this screen and the caller reads it afterwards. initDatas fills the adapter
 * from that list. add() appends a typed label to both the list and the adapter, and a tapped row
 * is removed from both at the same position. Done returns RESULT_OK, while backing out leaves the
 * result unset.
 */
package com.fenvino.android.ui.actions;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.ActionLabelEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;

/**
 * The labels of a new activity (CreateActionActivity, request 103): a typed label is added to
 * CreateActionActivity.selectedLabels (its name is its id), a tapped one is taken off; the caller
 * reads that list when this screen returns.
 */
public class CreateActionLableCheckedActivity extends BaseTitleActivity {

    private final ActionCreateLabelCheckedAdapter adapter = new ActionCreateLabelCheckedAdapter();
    private EditText labelEdit;

    @Override
    public int getLayoutById() {
        return R.layout.activity_create_action_lable_checked;
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.action_label_title);
    }

    @Override
    public void initView() {
        labelEdit = findViewById(R.id.et_label);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The tapped position indexes both selectedLabels and the adapter, so the two must keep
        // the same order; add() and this removal always change them together.
        adapter.setOnItemClickListener((a, view, position) -> {
            CreateActionActivity.selectedLabels.remove(position);
            adapter.removeAt(position);
        });
        findViewById(R.id.btn_add).setOnClickListener(v -> add());
        // tvRight is the title bar's right text, already bound by BaseTitleActivity.onCreate
        // before it calls initView.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.action_done);
        tvRight.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        adapter.setList(CreateActionActivity.selectedLabels);
    }

    private void add() {
        String name = labelEdit.getText().toString().trim();
        // A blank or whitespace-only entry adds nothing. A name already selected is also ignored
        // and stays in the field; the match is exact and case-sensitive, so adding "Music" twice
        // keeps one label.
        if (name.isEmpty()) return;
        for (ActionLabelEntity.ActionLabel label : CreateActionActivity.selectedLabels) {
            if (name.equals(label.getLabelName())) return;
        }
        ActionLabelEntity.ActionLabel label = new ActionLabelEntity.ActionLabel();
        // The typed name doubles as the id, so a label created here carries no separate id.
        label.setLabelId(name);
        label.setLabelName(name);
        label.setChecked(true);
        CreateActionActivity.selectedLabels.add(label);
        adapter.addData(label);
        labelEdit.setText("");
    }
}
