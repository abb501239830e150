/*
 * Editing the detail text is one field and a done button. Done always returns RESULT_OK with the
 * field's current text, which may be empty. Back returns no result, so the caller keeps its old
 * text.
 */
package com.fenvino.android.ui.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;

/**
 * The detail text of a new activity (CreateActionActivity, request 101): opens with the "detail"
 * extra and hands the edited text back as "detail".
 */
public class CreateActionDetailActivity extends BaseTitleActivity {

    /**
     * Protected, so CreateActionDetailActivity2 inherits this field and the done button.
     */
    protected EditText detailEdit;

    @Override
    public int getLayoutById() {
        return R.layout.activity_create_action_detail;
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.action_detail_title);
    }

    @Override
    public void initView() {
        detailEdit = findViewById(R.id.et_detail);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.action_done);
        tvRight.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("detail", detailEdit.getText().toString()));
            finish();
        });
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // A missing "detail" extra gives null, which leaves the field empty.
        detailEdit.setText(getIntent().getStringExtra("detail"));
    }
}
