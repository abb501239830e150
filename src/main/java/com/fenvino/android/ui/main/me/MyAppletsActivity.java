/*
 * Loads the user's applet groups with one mineList request and shows them through
 * MeAppletsAdapter. This activity implements the adapter's click callbacks. When a "categoryId"
 * extra is present, only groups with that category id are kept; without it, every group is shown.
 * A child click opens the applet at that position inside its group, while the add and long-click
 * callbacks do nothing here.
 */
package com.fenvino.android.ui.main.me;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.AppletApi;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.utils.TokenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

/**
 * The user's applets by category, opened from the Me tab: all categories, or only the one named
 * by the "categoryId" extra. Tapping an applet opens it.
 */
public class MyAppletsActivity extends BaseTitleActivity implements MeAppletsAdapter.ItemClickListener {

    private MeAppletsAdapter adapter;

    @Override
    public int getLayoutById() {
        return R.layout.activity_my_applets;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MeAppletsAdapter();
        // The adapter reports clicks through this field, so it is set before any rows are shown.
        adapter.itemClick = this;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.my_applets_title);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Read on each call, including retries from onRequest, so the filter stays the same across
        // repeats.
        String categoryId = getIntent().getStringExtra("categoryId");
        RetrofitClient.getInstance().create(AppletApi.class)
                .fenvino_service_pass_applet_mineList(RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_pass_applet_mineList"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<MyAppletsEntity>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<List<MyAppletsEntity>> res) {
                        super.onNext(res);
                        TokenManager.INSTANCE.dealStatus(res, MyAppletsActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // Called when TokenManager asks for the request to be repeated. It
                                // rebuilds and resends the whole request.
                                initDatas(null);
                            }

                            @Override
                            public void onSuccess() {
                                // A fresh list is built on each reply, so a reply with null data
                                // shows an empty list instead of the old groups. For example, with
                                // categoryId "3", a group whose category id is "3" is kept and the
                                // others are dropped. Because the comparison is
                                // categoryId.equals(...), a group with a null category id never
                                // matches a given filter.
                                List<MyAppletsEntity> shown = new ArrayList<>();
                                if (res.getData() != null) {
                                    for (MyAppletsEntity entity : res.getData()) {
                                        if (categoryId == null || categoryId.equals(entity.getCategoryId())) shown.add(entity);
                                    }
                                }
                                adapter.setList(shown);
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_applet_mineList");
                    }
                });
    }

    @Override
    public void itemIsAdd(boolean show, int itemPosition, int childPosition) {
    }

    @Override
    public void onChildItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position, int groupPosition) {
        // groupPosition picks the category group in the adapter's data, and position picks the
        // applet inside that group's applet list.
        NavigationUtils.go2MyappletItem(this, this.adapter.getData().get(groupPosition).getAppletList().get(position));
    }

    @Override
    public boolean onChildItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position, int groupPosition) {
        return false;
    }
}
