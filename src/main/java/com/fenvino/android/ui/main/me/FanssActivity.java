/*
 * A list screen with two modes: fans when the "type" extra is 1 (the default), and followed users
 * otherwise. The mode picks the title, the request and how a row's relation value is read.
 * initView builds the adapter with an empty list, and initDatas fills it with one page of users.
 * Both click handlers look up the item in adapter.getData() by position, change it in place and
 * redraw only that row.
 */
package com.fenvino.android.ui.main.me;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.VidApiService;
import com.fenvino.android.emoji.FocusHelper;
import com.fenvino.android.emoji.RoommateManager;
import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.entity.FansListEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.utils.TokenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ToastUtils;

/**
 * The user's fans ("type" 1) or the users the user follows ("type" 2). A row opens that user's
 * space; its button follows or unfollows, and in the followed list the roommate button adds the
 * user as a roommate, which the caller (MyRoommateActivity) learns through RESULT_OK.
 */
public class FanssActivity extends BaseTitleActivity implements OnItemClickListener, OnItemChildClickListener {

    /**
     * Set in initView and read by initDatas and both click handlers, so those expect initView to
     * have run first.
     */
    private int type;
    FansAdapter adapter;

    @Override
    public int getLayoutById() {
        return R.layout.activity_fanss;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 1);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FansAdapter(R.layout.item_fanss, new ArrayList<>(), type);
        // Only these two buttons report child clicks, and onItemChildClick tells them apart by
        // view id.
        adapter.addChildClickViewIds(R.id.btn_focus, R.id.btn_room);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String showTitleCenter() {
        // Reads the extra directly rather than the type field, so the title does not depend on
        // whether initView has run yet.
        return getString(getIntent().getIntExtra("type", 1) == 1 ? R.string.fanss_title_fans : R.string.fanss_title_attention);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        String op = type == 1 ? "fenvino_pass_relation_fansList" : "fenvino_pass_relation_attentionList";
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), op);
        // Asks for a single page of 100, so users beyond the first 100 are not loaded.
        params.put("pagingParam", "0");
        params.put("pageSize", "100");
        VidApiService api = RetrofitClient.getInstance().create(VidApiService.class);
        Observable<MbaseResponse<FansListEntity>> request = type == 1
                ? api.fenvino_pass_relation_fansList(params) : api.fenvino_pass_relation_attentionList2(params);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<FansListEntity, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<FansListEntity> res) {
                        super.onNext(res);
                        TokenManager.INSTANCE.dealStatus(res, FanssActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // A repeat reruns the whole load, and type picks the same
                                // operation again.
                                initDatas(null);
                            }

                            @Override
                            public void onSuccess() {
                                // A reply without data or rows keeps the current list.
                                if (res.getData() != null && res.getData().getRows() != null) {
                                    adapter.setList(res.getData().getRows());
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest(op);
                    }
                });
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        NavigationUtils.go2AccountSpace(this, this.adapter.getData().get(position).getUserId());
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        FansEntity item = this.adapter.getData().get(position);
        // The roommate button is handled separately and returns early, so it never touches the
        // follow relation.
        if (view.getId() == R.id.btn_room) {
            new RoommateManager().addRoommate(this, item.getUserId(), new RoommateManager.RoommateListener() {
                @Override
                public void onError(String error) {
                    ToastUtils.showToastText(error);
                }

                @Override
                public void onSuccess() {
                    // On success the item's isRoommate becomes "0", and the row is redrawn.
                    // RESULT_OK then tells the caller that something changed.
                    item.setIsRoommate("0");
                    FanssActivity.this.adapter.notifyItemChanged(position);
                    setResult(RESULT_OK);
                }
            });
            return;
        }
        // Following again a fan gives mutual follow ("2"); unfollowing leaves the plain relation.
        boolean following = type == 2 ? !"0".equals(item.getRelationType()) && !"-1".equals(item.getRelationType()) : "2".equals(item.getRelationType());
        FocusHelper.FocusListener listener = new FocusHelper.FocusListener() {
            @Override
            public void onError(String msg) {
                ToastUtils.showToastText(msg);
            }

            @Override
            public void onSuccess() {
                // In the fan list, unfollowing gives "1" and following gives "2". In the followed
                // list, unfollowing gives "0" and following gives "1". The next tap's check reads
                // this new value.
                item.setRelationType(following ? (type == 1 ? "1" : "0") : (type == 1 ? "2" : "1"));
                FanssActivity.this.adapter.notifyItemChanged(position);
            }
        };
        if (following) {
            new FocusHelper().cancleFocus(this, item.getUserId(), listener);
        } else {
            new FocusHelper().addFocus(this, item.getUserId(), listener);
        }
    }
}
