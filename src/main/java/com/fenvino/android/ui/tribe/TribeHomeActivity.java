/*
 * A tribe's home screen, started with the extra "tribeId" (by CreateTribeActivity after a create,
 * and by go2TribeHome). It shows the tribe's name, fetched through
 * AccountInfoLoader.getTribeInfo, above the tribe's feed (TribeNewsFragment).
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
        currentType = "0";
        Bundle args = new Bundle();
        args.putString("tribeId", getIntent().getStringExtra("tribeId"));
        args.putString("resType", currentType);
        TribeNewsFragment feed = new TribeNewsFragment();
        feed.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, feed).commitNow();
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        new AccountInfoLoader().getTribeInfo(getIntent().getStringExtra("tribeId"), tribe -> titleText.setText(tribe.getTribeName()));
    }
}
