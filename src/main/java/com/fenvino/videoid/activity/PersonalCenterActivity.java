/*
 * Personal-center screen: a refreshable list whose first row is a locally built personal entry,
 * followed by applets fetched from the server. onCreate adds the personal row, starts the applet
 * request handled by AppletsObserver and requests the current user's info, which dealMeData writes
 * into that same row. Row clicks route by appletId or url to the personal space, followed users,
 * interaction and message screens, and the publish button asks for storage permission before
 * opening PreviewVideoActivity.
 */
package com.fenvino.videoid.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.video.PreviewVideoActivity;
import com.fenvino.videoid.R;
import com.fenvino.videoid.adapter.PersonalCenterAdapter;
import com.fenvino.android.data.source.http.service.AppletApi;
import com.fenvino.android.data.source.http.service.UserApi;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.DialogUtils;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.config.AppConstants;

import qiu.niorgai.StatusBarCompat;

public class PersonalCenterActivity extends AppCompatActivity implements OnItemClickListener, View.OnClickListener {
    private PersonalCenterAdapter adapter;
    private RelativeLayout backButton;
    private RelativeLayout publishLayout;
    private TextView titleView;

    private RecyclerView recyclerView;

    /**
     * Package-private so AppletsObserver can finish the refresh.
     */
    SmartRefreshLayout refreshLayout;

    /**
     * The very object the adapter holds as its first row, so changing it and calling
     * notifyDataSetChanged updates that row.
     */
    private MyAppletsEntity.Applets personalApplets;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        setContentView(R.layout.mylvid_activity_personal_center);
        backButton = (RelativeLayout) findViewById(R.id.btnBack);
        refreshLayout = findViewById(R.id.smart);
        // Load-more is off; rows come only from the single applet request.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.recyclerView);
        publishLayout = findViewById(R.id.rl_publish);
        publishLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.title);
        titleView.setText("个人中心");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonalCenterAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The personal row goes in first, so the applets from dealData come after it.
        adapter.addData(setPersonalData());
        // The type only reaches AppletsObserver, which reuses it on retry.
        getData(1);

        getMeData();
    }

    /**
     * Shows the permission intro dialog, then asks for read and write storage as one combined
     * result. Granted opens PreviewVideoActivity with isFromIm 3; denied but still askable just
     * closes the intro; permanently denied shows a dialog asking the user to enable storage.
     */
    private void publishVideo() {
        PermissionsIntroduceDialog.showCameraDialog(this);
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull Permission permission) {
                        if (permission.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            Intent intent = new Intent(PersonalCenterActivity.this, PreviewVideoActivity.class);
                            intent.putExtra("isFromIm", 3);
                            // onActivityResult has no case for 1003, so returning from here does
                            // nothing extra.
                            startActivityForResult(intent, 1003);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            //提示手动去开启权限
                            DialogUtils.showPermissionsDialog(PersonalCenterActivity.this, "权限申请", "请打开存储权限");
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1, the personal space, reloads user info, so the personal row is refreshed
        // when that screen returns.
        switch (requestCode) {
            case 1:
                getMeData();
                break;
        }
    }

    /**
     * appletId mylvidpersonal marks this row for onItemClick; the title starts from the cached
     * NICKNAME until getMeData replaces it.
     */
    private MyAppletsEntity.Applets setPersonalData() {
        MyAppletsEntity.Applets applets = new MyAppletsEntity.Applets();
        applets.setAppletId("mylvidpersonal");
        applets.setTitle(SharedPrefs.getInstance().getString("NICKNAME"));
        personalApplets = applets;
        return applets;
    }


    /**
     * Adds business 16 to the base parameters for this request type; the call runs on an io thread
     * and AppletsObserver gets results on the main thread.
     */
    final void getData(int type) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_pass_applet_businessApplet");
        map.put("business", "16");
        AppletApi appletApi = RetrofitClient.getInstance().create(AppletApi.class);
        appletApi.fenvino_pass_applet_businessApplet(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppletsObserver(this,type));
    }

    final void dealData(MbaseResponse<List<MyAppletsEntity.Applets>> response) {
        if (response.getData() != null) {
            // Appended after the existing rows, so the personal row stays first; null data leaves
            // the list unchanged.
            adapter.addData(response.getData());
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Position indexes the adapter's data directly, with the personal row at index 0.
        MyAppletsEntity.Applets applets = this.adapter.getData().get(position);
        // The personal row is recognised by appletId, the others by their url value.
        if ("mylvidpersonal".equals(applets.getAppletId())) {
            Intent intent = new Intent(this, PersonalSpaceActivity.class);
            intent.putExtra("userId", AppConstants.userId);
            // Request code 1 is the one onActivityResult answers by reloading user info.
            startActivityForResult(intent, 1);
        } else if ("videoChannelAttention".equals(applets.getUrl())) {
            //我关注
            Intent intent = new Intent(this, VidAttentionActivity.class);
            intent.putExtra("from", 2);
            startActivity(intent);
        } else if ("videoChannelInterplay".equals(applets.getUrl())) {
            //互动消息
            startActivity(new Intent(this, VidInterplayActivity.class));
        } else if ("videoChannelMessage".equals(applets.getUrl())) {
            //我的消息
            startActivity(new Intent(this, VidMsgCenterActivity.class));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_publish) {
            //视频上传
            publishVideo();
        } else if (view.getId() == R.id.btnBack) {
            finish();
        }
    }


    /**
     * Requests info for only the current AppConstants.userId, asking for the edu, capacity, inter
     * and dynamic parts; the response is a map keyed by user id.
     */
    private void getMeData() {
        Map<String, Object> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map);
        map.put("business", "16");
        map.put("type", "fenvino_service_account_getUserInfo");
        List<String> userIds = new ArrayList<>();
        userIds.add(AppConstants.userId);
        map.put("searchUserIds", userIds);
        map.put("searchType", "edu&capacity&inter&dynamic");
        UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);
        userApi.fenvino_service_account_getUserInfo(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Map<String, UserInfo>, MRequest>() {
                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Map<String, UserInfo>> response) {
                        TokenManager.INSTANCE.dealStatus(response, PersonalCenterActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // A retry requested by dealStatus just repeats this same request.
                                getMeData();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    // Looks up the current user's entry; a missing one reaches
                                    // dealMeData as null and leaves the row unchanged.
                                    dealMeData(response.getData().get(AppConstants.userId));
                                }

                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        // Uses the same request tag as the applet list request.
                        return new MRequest("fenvino_pass_applet_businessApplet");
                    }
                });
    }

    /**
     * Base info supplies the nickname and avatar, the avatar kept in the row's url field, which
     * onItemClick only checks for other rows; inter info supplies the fans count as the row's
     * value.
     */
    private void dealMeData(UserInfo data) {
        if (data != null && personalApplets != null) {
            if (data.getBase() != null) {
                personalApplets.setTitle(data.getBase().getAccountNickName());
                personalApplets.setUrl(data.getBase().getHeadAvatar());
            }
            if (data.getInter() != null) {
                personalApplets.setValue(data.getInter().getFansCount());
            }
            adapter.notifyDataSetChanged();
        }
    }
}
