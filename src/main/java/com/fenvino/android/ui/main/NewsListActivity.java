/*
 * Hosts a NewsFragment in R.id.framelayout under the title "信息" with a white, light status bar.
 * All intent extras, such as the channelId that NewsFragment reads, are passed on as the
 * fragment's arguments.
 */
package com.fenvino.android.ui.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;

import qiu.niorgai.StatusBarCompat;

public class NewsListActivity extends BaseTitleActivity {
    @Override
    public void initDatas(Bundle savedInstanceState) {
        if (this.getSupportFragmentManager().findFragmentByTag("NewsFragment") != null) {
            return;
        }
        Fragment fe = new NewsFragment();
        Bundle mBundle = new Bundle();
        mBundle.putAll(getIntent().getExtras());
        fe.setArguments(mBundle);
        // Added with the tag "NewsFragment", so the fragment manager can find it later by that
        // name.
        this.getSupportFragmentManager().beginTransaction().add(R.id.framelayout, fe,"NewsFragment").commit();
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_news_list;
    }

    @Override
    public String showTitleCenter() {
        return "信息";
    }


}
