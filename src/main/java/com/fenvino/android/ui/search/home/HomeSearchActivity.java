package com.fenvino.android.ui.search.home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.SearchApi;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.search.home.all.SearchAllMultiAdapter;
import com.fenvino.android.utils.TokenManager;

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
 * The home search (from the home page's, the address book's and the discover page's search
 * field): the word typed is searched on the keyboard's search key, and each kind of result found
 * (users, tribes, videos, images, activities) is shown as one section; emptying the field clears
 * them.
 */
public class HomeSearchActivity extends BaseTitleActivity implements SearchBar.SearchListener {

    private SearchAllMultiAdapter adapter;

    @Override
    public int getLayoutById() {
        return R.layout.activity_home_search;
    }

    @Override
    public void initView() {
        SearchBar searchBar = findViewById(R.id.search_bar);
        searchBar.setSearchListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAllMultiAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
    }

    @Override
    public void search(String key) {
        Map<String, String> op = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_search_all");
        op.put("keyWord", key);
        RetrofitClient.getInstance().create(SearchApi.class).fenvino_service_search_all(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<SearchEntity>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<List<SearchEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, HomeSearchActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                search(key);
                            }

                            @Override
                            public void onSuccess() {
                                show(response.getData());
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_search_all");
                    }
                });
    }

    @Override
    public void clear() {
        show(null);
    }

    private void show(List<SearchEntity> sections) {
        adapter.setList(sections);
    }
}
