/*
 * A tribe's home screen, started with the extra "tribeId" (by CreateTribeActivity after a create,
 * and by go2TribeHome). It shows the tribe's name, fetched through AccountInfoLoader.getTribeInfo,
 * a join button while the caller is not a member (TribeMemberApi.join2: joined, or waiting for
 * the tribe's audit), a search entry (TribeHomeSearchActivity) and the tribe's feed in three tabs:
 * news (TribeNewsFragment) and videos and pictures (TribeRecycleFragment, resType "video" and
 * "image"). currentType is the shown tab's resType, which the feed fragments' events check.
 * Above the tabs it lists the tribe's members (service_tribe_memberList): in TribeMemberListAdapter's
 * rows, and for the tribe's creator in TribeMemberDeleteListAdapter's, where the managers are checked
 * and a tap on another member makes them a manager or takes the role back (TribeManager.setManager).
 */
package com.fenvino.android.ui.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.account.AccountInfoLoader;
import com.fenvino.android.data.source.http.service.TribeApi;
import com.fenvino.android.emoji.TribeManager;
import com.fenvino.android.emoji.TribeMemberApi;
import com.fenvino.android.entity.TribeSetEntity;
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
import me.fenvino.android.utils.config.AppConstants;

public class TribeHomeActivity extends BaseTitleActivity {

    public static String currentType;

    private static final String[] TYPES = {"news", "video", "image"};
    private static final int[] TABS = {R.id.tv_tab_news, R.id.tv_tab_video, R.id.tv_tab_image};

    private String tribeName;
    private RecyclerView memberList;

    @Override
    public int getLayoutById() {
        return R.layout.activity_tribe_home;
    }

    @Override
    public void initView() {
        for (int i = 0; i < TYPES.length; i++) {
            final int tab = i;
            findViewById(TABS[i]).setOnClickListener(v -> select(tab));
        }
        select(0);
        memberList = findViewById(R.id.rv_members);
        memberList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.tv_search).setOnClickListener(v -> startActivity(
                new Intent(this, TribeHomeSearchActivity.class).putExtra("tribeId", getIntent().getStringExtra("tribeId"))));
        findViewById(R.id.btn_join).setOnClickListener(v -> new TribeMemberApi().join2(this,
                getIntent().getStringExtra("tribeId"), tribeName, status -> {
                    showJoinStatus(status);
                    loadMembers(false);
                }));
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        new AccountInfoLoader().getTribeInfo(getIntent().getStringExtra("tribeId"), tribe -> {
            if (tribe == null) return;
            tribeName = tribe.getTribeName();
            titleText.setText(tribeName);
            showJoinStatus(tribe.getJoinStatus());
            loadMembers(AppConstants.userId != null && AppConstants.userId.equals(tribe.getUserId()));
        });
    }

    private void loadMembers(boolean creator) {
        String tribeId = getIntent().getStringExtra("tribeId");
        Map<String, String> op = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_tribe_memberList");
        op.put("tribeId", tribeId);
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_service_tribe_memberList(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<TribeSetEntity.Member>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<List<TribeSetEntity.Member>> response) {
                        super.onNext(response);
                        if (!"0".equals(response.getStatus()) || response.getData() == null) return;
                        List<TribeSetEntity.Member> members = response.getData();
                        if (!creator) {
                            TribeMemberListAdapter adapter = new TribeMemberListAdapter(TribeHomeActivity.this);
                            adapter.setList(members);
                            memberList.setAdapter(adapter);
                            return;
                        }
                        TribeMemberDeleteListAdapter adapter = new TribeMemberDeleteListAdapter(TribeHomeActivity.this);
                        for (TribeSetEntity.Member member : members) member.setChecked("1".equals(member.getUserRole()));
                        adapter.setOnItemClickListener((list, view, position) -> {
                            TribeSetEntity.Member member = members.get(position);
                            if (member.getUserId().equals(AppConstants.userId)) return;
                            new TribeManager().setManager(TribeHomeActivity.this, tribeId, member.isChecked() ? "0" : "1", member,
                                    desc -> loadMembers(true));
                        });
                        adapter.setList(members);
                        memberList.setAdapter(adapter);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_tribe_memberList");
                    }
                });
    }

    /** "1" a member: no join button; "2" applied, waiting for the audit; else the button. */
    private void showJoinStatus(String joinStatus) {
        TextView join = findViewById(R.id.btn_join);
        join.setVisibility("1".equals(joinStatus) ? View.GONE : View.VISIBLE);
        join.setEnabled(!"2".equals(joinStatus));
        join.setText("2".equals(joinStatus) ? "审核中" : "加入部落");
    }

    private void select(int tab) {
        currentType = TYPES[tab];
        for (int i = 0; i < TABS.length; i++) findViewById(TABS[i]).setSelected(i == tab);
        Bundle args = new Bundle();
        args.putString("tribeId", getIntent().getStringExtra("tribeId"));
        args.putString("resType", currentType);
        Fragment feed = tab == 0 ? new TribeNewsFragment() : new TribeRecycleFragment();
        feed.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, feed).commitNow();
    }
}
