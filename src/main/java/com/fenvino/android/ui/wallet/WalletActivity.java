package com.fenvino.android.ui.wallet;

import android.os.Bundle;

import com.fenvino.android.data.source.http.service.InteractionApi;
import com.fenvino.android.entity.BalanceDetailEntity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

/**
 * The wallet that NavigationUtils.go2Wallet opens after a cash prize is received
 * (ReceivePrizeResultCallback): the user's balance changes (pass_else_wallet_balanceDetailList) in
 * BalanceDetailsAdapter.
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
        Map<String, String> op = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_else_wallet_balanceDetailList");
        RetrofitClient.getInstance().create(InteractionApi.class).fenvino_pass_else_wallet_balanceDetailList(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<BalanceDetailEntity.BalanceDetail>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<List<BalanceDetailEntity.BalanceDetail>> response) {
                        super.onNext(response);
                        if ("0".equals(response.getStatus()) && response.getData() != null) adapter.setList(response.getData());
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_else_wallet_balanceDetailList");
                    }
                });
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.wallet_title);
    }
}
