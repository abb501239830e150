/*
 * The followed users are loaded once, as a single page of up to 100, with no loading more. No
 * extras are read, so each visit starts with nothing picked, whatever the caller chose before.
 * Taps toggle friends in the picked list. Done turns the picks, in the order they were picked,
 * into invites and returns RESULT_OK.
 */
package com.fenvino.android.ui.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.VidApiService;
import com.fenvino.android.entity.ActionInviteEntity;
import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.entity.FansListEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.TokenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

/**
 * Friends to invite to a new activity (CreateActionActivity, request 102): the users the caller
 * follows (pass_relation_attentionList) in ActionFriendListAdapter rows; a tap picks or unpicks a
 * row, and the picks go back as "invite" (ActionInviteEntity, action "0").
 */
public class CreateActionInviteActivity extends BaseTitleActivity {

    private final ActionFriendListAdapter adapter = new ActionFriendListAdapter();
    /**
     * The picks in tap order. The remove-or-add toggle keeps at most one equal entry per friend.
     */
    private final ArrayList<FansEntity> picked = new ArrayList<>();

    @Override
    public int getLayoutById() {
        return R.layout.activity_create_action_invite;
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.action_invite_title);
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            FansEntity friend = adapter.getData().get(position);
            // remove returns true when the friend was already picked, which unpicks them.
            // Otherwise the friend is added.
            if (!picked.remove(friend)) picked.add(friend);
            // Only the tapped view's selected state is set here, to match whether the friend is
            // now picked.
            view.setSelected(picked.contains(friend));
        });
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.action_done);
        tvRight.setOnClickListener(v -> done());
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Cursor "0" with pageSize 100 asks for the first page only, so followed users past the
        // first 100 are not listed.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_relation_attentionList");
        params.put("pagingParam", "0");
        params.put("pageSize", "100");
        RetrofitClient.getInstance().create(VidApiService.class).fenvino_pass_relation_attentionList2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<FansListEntity, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<FansListEntity> res) {
                        super.onNext(res);
                        TokenManager.INSTANCE.dealStatus(res, CreateActionInviteActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // onRequest repeats the whole request. initDatas does not read its
                                // bundle, so null is passed.
                                initDatas(null);
                            }

                            @Override
                            public void onSuccess() {
                                // A success with no data or no rows leaves the list as it was.
                                if (res.getData() != null && res.getData().getRows() != null) {
                                    adapter.setList(res.getData().getRows());
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        // Names the same op as the base data above.
                        return new MRequest("fenvino_pass_relation_attentionList");
                    }
                });
    }

    private void done() {
        // One invite is built per pick, with action "0", the friend's nickname and userId. With no
        // picks, an empty list is still returned with RESULT_OK.
        ArrayList<ActionInviteEntity> invites = new ArrayList<>();
        for (FansEntity friend : picked) {
            ActionInviteEntity invite = new ActionInviteEntity();
            invite.setAction("0");
            invite.setName(friend.getAccountNickname());
            invite.setUserId(friend.getUserId());
            invites.add(invite);
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("invite", invites));
        finish();
    }
}
