package com.fenvino.android.ui.wallet;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;

/**
 * The wallet that NavigationUtils.go2Wallet opens after a cash prize is received
 * (ReceivePrizeResultCallback): the balance changes in BalanceDetailsAdapter. No request of the
 * app fetches them and go2Wallet hands none over, so the list starts empty.
 */
public class WalletActivity extends BaseTitleActivity {

    BalanceDetailsAdapter adapter;

    @Override
    public int getLayoutById() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BalanceDetailsAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.wallet_title);
    }
}
