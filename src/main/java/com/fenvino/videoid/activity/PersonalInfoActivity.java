/*
 * Profile screen showing the avatar and nickname, each row opening its own editor activity. Both
 * values are read from SharedPrefs in onResume instead of initDatas, so they are read again each
 * time the screen comes back to the foreground, for example after an editor closes.
 */
package com.fenvino.videoid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.videoid.R;

import me.fenvino.android.utils.SharedPrefs;

import qiu.niorgai.StatusBarCompat;

/**
 * 个人信息界面
 */
public class PersonalInfoActivity extends BaseTitleActivity implements View.OnClickListener {

    private RelativeLayout headerLayout;
    private RelativeLayout nicknameLayout;

    private ImageView headerImage;
    private TextView nicknameView;


    @Override
    public int getLayoutById() {
        return R.layout.mylvid_activity_personal_info;
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        headerLayout = findViewById(R.id.rl_header);
        nicknameLayout = findViewById(R.id.rl_nike);
        headerImage = findViewById(R.id.iv_header);
        nicknameView = findViewById(R.id.tv_nike);

        headerLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_header) {
            startActivity(new Intent(PersonalInfoActivity.this, VidHeaderImgActivity.class));
        } else if (view.getId() == R.id.rl_nike) {
            startActivity(new Intent(PersonalInfoActivity.this, VidNickNameActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // HEADPATH holds a path, turned into a full address with the file server base; while it is
        // empty the image keeps what it last showed.
        String headerPath = SharedPrefs.getInstance().getString("HEADPATH");
        if (!TextUtils.isEmpty(headerPath)) {
            ImageLoader.loadCircle(this, "https://files.example/v1/AUTH_ACCOUNT_ID/" + headerPath, R.drawable.head, headerImage);
        }
        String nickname = SharedPrefs.getInstance().getString("NICKNAME");
        // An empty nickname leaves the previous text in place.
        if (!TextUtils.isEmpty(nickname)) {
            nicknameView.setText(nickname);
        }
    }

}
