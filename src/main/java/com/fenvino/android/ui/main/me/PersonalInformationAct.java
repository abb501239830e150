/*
 * Shows the avatar, nickname and school stored in SharedPrefs under HEADPATH, NICKNAME and
 * COLLEGE_NAME. The values are reread in onResume, so anything stored while the avatar or nickname
 * screen was open shows on return. initView wires the header and nickname rows to open those two
 * screens, and initDatas loads nothing.
 */
package com.fenvino.android.ui.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.ImageLoader;

import me.fenvino.android.utils.SharedPrefs;

/**
 * The logged-in user's information, opened from the Me tab's avatar and name: shows the stored
 * avatar, nickname and school, and opens the avatar and nickname screens.
 */
public class PersonalInformationAct extends BaseTitleActivity implements View.OnClickListener {

    private ImageView headerImage;
    private TextView nicknameView;
    private TextView schoolView;

    @Override
    public int getLayoutById() {
        return R.layout.activity_personal_information;
    }

    @Override
    public void initView() {
        headerImage = findViewById(R.id.iv_header);
        nicknameView = findViewById(R.id.tv_nike);
        schoolView = findViewById(R.id.tv_school);
        // Only the avatar and nickname rows are clickable; the school row is display only.
        findViewById(R.id.rl_header).setOnClickListener(this);
        findViewById(R.id.rl_nike).setOnClickListener(this);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.personal_information_title);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_header) {
            startActivity(new Intent(this, HeadImgActivity.class));
        } else if (view.getId() == R.id.rl_nike) {
            startActivity(new Intent(this, NickNameAct.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String headerPath = SharedPrefs.getInstance().getString("HEADPATH");
        // With no stored path, the image view keeps whatever it already shows. Otherwise the path
        // is appended to the file host URL and loaded as a circle, with the default head as
        // placeholder.
        if (!TextUtils.isEmpty(headerPath)) {
            ImageLoader.loadCircle(this, "https://files.example/v1/AUTH_ACCOUNT_ID/" + headerPath, R.drawable.head, headerImage);
        }
        nicknameView.setText(SharedPrefs.getInstance().getString("NICKNAME"));
        schoolView.setText(SharedPrefs.getInstance().getString("COLLEGE_NAME"));
    }
}
