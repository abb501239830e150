/*
 * Picks the tribes a post goes to (started by PreviewVideoActivity for a result): it lists the
 * caller's tribes (service_tribe_userTribeList) with the ones handed in "tribeIds" checked; the bar's
 * done button returns the checked ones as "tribeIds" and "tribeNames".
 */
package com.fenvino.android.ui.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.data.source.http.service.TribeApi;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

public class TribeSelectListActivity extends BaseTitleActivity {

    /**
     * Keyed by tribe id; the LinkedHashMap keeps insertion order, so the returned ids follow the
     * order in which beans were put here.
     */
    private final Map<String, TribeListEntity.TribeListBean> checked = new LinkedHashMap<>();
    private TribeSelectListAdapter adapter;

    @Override
    public String showTitleCenter() {
        return getString(R.string.tribe_select_title);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_tribe_select_list;
    }

    @Override
    public void initView() {
        RecyclerView list = findViewById(R.id.tribe_select_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this same map, so the entries initDatas puts in later are visible to
        // it.
        adapter = new TribeSelectListAdapter(this, checked);
        list.setAdapter(adapter);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.tribe_select_done);
        tvRight.setOnClickListener(v -> {
            ArrayList<String> ids = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            // Reads the picks back through the adapter, after any taps on the rows.
            for (TribeListEntity.TribeListBean bean : adapter.getChecked().values()) {
                // A bean can still be in the map after being unchecked, so its flag, not its
                // presence, decides.
                if (!bean.isChecked()) continue;
                ids.add(bean.getTribeId());
                names.add(bean.getTribeName());
            }
            // With nothing checked both lists are empty but still sent with RESULT_OK.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("tribeIds", ids).putStringArrayListExtra("tribeNames", names));
            finish();
        });
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Null when the caller passed no ids, in which case nothing starts checked.
        List<String> chosen = getIntent().getStringArrayListExtra("tribeIds");
        Map<String, String> op = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_tribe_userTribeList");
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_service_tribe_userTribeList(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<TribeListEntity.TribeListBean>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<List<TribeListEntity.TribeListBean>> response) {
                        super.onNext(response);
                        // A non-"0" status or missing data leaves the list empty and the map
                        // untouched.
                        if (!"0".equals(response.getStatus()) || response.getData() == null) return;
                        for (TribeListEntity.TribeListBean bean : response.getData()) {
                            // With chosen ["a", "c"] and tribes a, b, c, only a and c are flagged
                            // and put in the map, in that order.
                            if (chosen != null && chosen.contains(bean.getTribeId())) {
                                bean.setChecked(true);
                                checked.put(bean.getTribeId(), bean);
                            }
                        }
                        // The list is set after the flags are written, so the pre-chosen rows show
                        // as checked.
                        adapter.setList(response.getData());
                    }

                    @Override
                    public MRequest onType() {
                        // Names the same service as the getBaseData call above.
                        return new MRequest("fenvino_service_tribe_userTribeList");
                    }
                });
    }
}
