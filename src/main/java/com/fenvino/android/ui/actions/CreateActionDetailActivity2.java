package com.fenvino.android.ui.actions;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvino.android.qiyin.R;

/**
 * The detail of a new activity when an editor page is configured (ACTIVITY_EDIT_URL): shows that
 * page ("editorUrl", with the activity's id when editing) in CreateActionActivity's editor web view
 * above the detail text, which it hands back as "detail" like CreateActionDetailActivity.
 */
public class CreateActionDetailActivity2 extends CreateActionDetailActivity {

    @Override
    public void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        if (CreateActionActivity.editorWebView == null) return;
        if (CreateActionActivity.editorWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) CreateActionActivity.editorWebView.getParent()).removeView(CreateActionActivity.editorWebView);
        }
        FrameLayout editor = findViewById(R.id.fl_editor);
        editor.addView(CreateActionActivity.editorWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2));
        if (getIntent().getStringExtra("firstClick") != null) {
            CreateActionActivity.editorWebView.loadUrl(getIntent().getStringExtra("editorUrl"));
        }
    }

    @Override
    protected void onDestroy() {
        ((FrameLayout) findViewById(R.id.fl_editor)).removeAllViews();
        super.onDestroy();
    }
}
