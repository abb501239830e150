/*
 * Maps the three radio buttons to and from the form codes. The regions are turned into one
 * comma-separated text field, and that text is parsed back into regions on done. Done returns
 * RESULT_OK with all three extras. Back returns no result, so the caller keeps its own values.
 */
package com.fenvino.android.ui.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fenvino.android.entity.YCAddressAdd;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;

import java.util.ArrayList;

/**
 * The address of a new activity (CreateActionActivity, request 100): its form (online "0", live
 * "2" or at a place "1") and, at a place, the cities, one region each, and the address. Opens with
 * what the caller passed ("action_form", "region", "address") and hands the choice back under the
 * same names.
 */
public class CreateActionAddressActivity extends BaseTitleActivity {

    private RadioGroup formGroup;
    private EditText cityEdit, addressEdit;

    @Override
    public int getLayoutById() {
        return R.layout.activity_create_action_address;
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.action_address_title);
    }

    @Override
    public void initView() {
        formGroup = findViewById(R.id.rg_form);
        cityEdit = findViewById(R.id.et_city);
        addressEdit = findViewById(R.id.et_address);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.action_done);
        tvRight.setOnClickListener(v -> done());
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        String form = getIntent().getStringExtra("action_form");
        // A missing or unknown form code leaves no button checked.
        if ("0".equals(form)) formGroup.check(R.id.rb_online);
        else if ("2".equals(form)) formGroup.check(R.id.rb_live);
        else if ("1".equals(form)) formGroup.check(R.id.rb_offline);
        ArrayList<YCAddressAdd> regions = getIntent().getParcelableArrayListExtra("region");
        if (regions != null) {
            StringBuilder cities = new StringBuilder();
            for (YCAddressAdd region : regions) {
                // A comma goes only between names. For example, cities Beijing and Shanghai show
                // as "Beijing,Shanghai".
                if (cities.length() > 0) cities.append(",");
                cities.append(region.getCityName());
            }
            cityEdit.setText(cities);
        }
        addressEdit.setText(getIntent().getStringExtra("address"));
    }

    private void done() {
        int checked = formGroup.getCheckedRadioButtonId();
        // With no button checked, form is null, and the caller receives a null "action_form".
        String form = checked == R.id.rb_online ? "0" : checked == R.id.rb_live ? "2" : checked == R.id.rb_offline ? "1" : null;
        ArrayList<YCAddressAdd> regions = new ArrayList<>();
        // Splits on an ASCII or a full-width comma and drops blank parts. For example,
        // "Beijing，Shanghai, " gives two regions.
        for (String city : cityEdit.getText().toString().split("[,，]")) {
            if (city.trim().isEmpty()) continue;
            YCAddressAdd region = new YCAddressAdd();
            // The id, name and cityName are all set to the typed city text. Regions that came in
            // are rebuilt from the text, so their original ids do not come back.
            region.setId(city.trim());
            region.setName(city.trim());
            region.setCityName(city.trim());
            regions.add(region);
        }
        Intent data = new Intent();
        data.putExtra("action_form", form);
        data.putParcelableArrayListExtra("region", regions);
        data.putExtra("address", addressEdit.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
