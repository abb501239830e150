/*
 * A tribe's home screen, started with the extra "tribeId" (by CreateTribeActivity after a create,
 * and by go2TribeHome). It shows the tribe's name, fetched through
 * AccountInfoLoader.getTribeInfo.
 */
package com.fenvino.android.ui.tribe;

import android.os.Bundle;

import com.fenvino.android.account.AccountInfoLoader;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;

public class TribeHomeActivity extends BaseTitleActivity {

    public static String currentType;

    @Override
    public int getLayoutById() {
        return R.layout.activity_tribe_home;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        new AccountInfoLoader().getTribeInfo(getIntent().getStringExtra("tribeId"), tribe -> titleText.setText(tribe.getTribeName()));
    }
}
