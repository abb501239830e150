/*
 * Picks a space to link to a new tribe (started by CreateTribeActivity for result 100). It shows
 * the space handed in its extras (orgId, orgType, orgName, searchYear); tapping it returns it as
 * the AlumniEntity extra "data".
 */
package com.fenvino.android.ui.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvino.android.entity.AlumniEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;

public class TriberSpaceSelectActivity extends BaseTitleActivity {

    @Override
    public String showTitleCenter() {
        return getIntent().getStringExtra("searchYear");
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_triber_space_select;
    }

    @Override
    public void initView() {
        TextView spaceText = findViewById(R.id.tv_space);
        spaceText.setText(getIntent().getStringExtra("orgName"));
        spaceText.setOnClickListener(view -> {
            AlumniEntity space = new AlumniEntity();
            space.setOrgId(getIntent().getStringExtra("orgId"));
            space.setOrgType(getIntent().getStringExtra("orgType"));
            space.setOrgName(getIntent().getStringExtra("orgName"));
            setResult(RESULT_OK, new Intent().putExtra("data", space));
            finish();
        });
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
    }
}
