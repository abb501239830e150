package com.fenvino.android.ui.music;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A music chart, opened from a Discover banner (action type "7"). The first commit holds no request for its content, so the screen shows what its
 * "rankId" extra names.
 */
public class MusicRankActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("rankId"));
        setContentView(textView);
    }
}
