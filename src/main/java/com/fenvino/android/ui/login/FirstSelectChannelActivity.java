/*
 * Fetches the user's channel list with the fenvino_pass_channel_userChannelList op on the io
 * scheduler and handles the reply on the main thread. The reply goes to TokenManager.dealStatus
 * with a callback: onSuccess adds one inflated text row per channel to the channel_list container,
 * and onRequest runs the whole request again. The enter button opens TabBarActivity and finishes
 * this screen, whether or not the channels loaded.
 */
package com.fenvino.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.CommentApi;
import com.fenvino.android.entity.mainPartentity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.TokenManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

/**
 * The first login's channel step (zxqx build, after MLoginActivity, PerfectSchoolInfoActivity and
 * CollegeInfoActivity): shows the user's channels, the home page's tabs, and enters the app.
 */
public class FirstSelectChannelActivity extends BaseTitleActivity {

    /**
     * Rows are only ever appended, so each successful load adds another set.
     */
    private LinearLayout channels;

    @Override
    public int getLayoutById() {
        return R.layout.activity_first_select_channel;
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.first_select_channel_title);
    }

    @Override
    public void initView() {
        channels = findViewById(R.id.channel_list);
        findViewById(R.id.enter).setOnClickListener(v -> {
            // TabBarActivity is started by its class name as a string, so the compiler does not
            // check it. finish() takes this step off the back stack.
            startActivity(new Intent().setClassName(this, "com.fenvino.android.ui.tab_bar.activity.TabBarActivity"));
            finish();
        });
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        Map<String, String> op = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_channel_userChannelList");
        RetrofitClient.getInstance().create(CommentApi.class).fenvino_pass_channel_userChannelList(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<mainPartentity, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<mainPartentity> response) {
                        // The base observer's onNext runs before the status is handled.
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, FirstSelectChannelActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // Repeats the request from the start. initDatas does not read its
                                // Bundle, so null is fine.
                                initDatas(null);
                            }

                            @Override
                            public void onSuccess() {
                                // A reply without data or without a channel list leaves the
                                // container unchanged.
                                if (response.getData() == null || response.getData().getChannelList() == null) return;
                                for (mainPartentity.ChannelListBean channel : response.getData().getChannelList()) {
                                    // Inflated against the container for its layout params but not
                                    // attached, so addView adds it exactly once. The cast needs
                                    // the layout's root to be a TextView.
                                    TextView row = (TextView) getLayoutInflater().inflate(R.layout.more_attach_item, channels, false);
                                    row.setText(channel.getChannelName());
                                    channels.addView(row);
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        // Must name the same op as the request built in initDatas.
                        return new MRequest("fenvino_pass_channel_userChannelList");
                    }
                });
    }
}
