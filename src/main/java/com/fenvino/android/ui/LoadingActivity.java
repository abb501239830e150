/*
 * Decides at launch whether the privacy prompt is needed. A stored AGREE_PRIVACY of true goes
 * straight on; otherwise the prompt's layout is shown. Both paths to the tab shell finish this
 * screen, so Back from there does not come back here.
 */
package com.fenvino.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvino.android.qiyin.R;

import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.SharedPrefs;

/**
 * The launcher and the crash-restart screen: until the privacy agreement is accepted
 * (AGREE_PRIVACY) it asks for it; then it opens the tab shell.
 */
public class LoadingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView means a user who has already agreed never sees this
        // layout.
        if (SharedPrefs.getInstance().getBoolean("AGREE_PRIVACY")) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_loading);
        ((TextView) findViewById(R.id.tv_privacy)).setText(getString(R.string.start_privacy_text, AppConfig.getAgreementPrivacy()));
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            SharedPrefs.getInstance().put("AGREE_PRIVACY", true);
            openMain();
        });
        // Disagreeing stores nothing, so the prompt appears again on the next launch.
        findViewById(R.id.btn_disagree).setOnClickListener(v -> finish());
    }

    private void openMain() {
        startActivity(new Intent().setClassName(this, "com.fenvino.android.ui.tab_bar.activity.TabBarActivity"));
        finish();
    }
}
