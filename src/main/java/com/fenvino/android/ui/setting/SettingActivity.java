package com.fenvino.android.ui.setting;

import android.os.Bundle;
import android.view.View;

import com.fenvino.android.data.LoginData;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;

import me.fenvino.android.bus.RxBus;
import com.fenvino.android.data.event.RxEvent;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.config.AppConstants;

/**
 * The settings screen that NavigationUtils.go2Setting opens from the Me tab: for a logged-in user
 * a logout button, which drops the stored session the way TokenManager.otherLogin does and posts
 * ACTION_LOGIN with a logged-out LoginData, so the shell and the Me tabs clear the IM session,
 * cookies and local data; then the screen closes.
 */
public class SettingActivity extends BaseTitleActivity {

    @Override
    public int getLayoutById() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        View logout = findViewById(R.id.btn_logout);
        logout.setVisibility(SharedPrefs.getInstance().getBoolean("IS_LOGIN") ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(view -> logout());
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.setting_title);
    }

    private void logout() {
        SharedPrefs.getInstance().put("PhoneNumber", "");
        SharedPrefs.getInstance().put("token", "");
        SharedPrefs.getInstance().put("IS_LOGIN", false);
        AppConstants.token = "";
        AppConstants.userId = SharedPrefs.getInstance().getString("YKUSERID");
        SharedPrefs.getInstance().put("userId", AppConstants.userId);
        RetrofitClient.setNewToken();
        LoginData loginData = new LoginData();
        loginData.setIslogin(false);
        RxBus.getDefault().post(new RxEvent("ACTION_LOGIN", loginData));
        finish();
    }
}
