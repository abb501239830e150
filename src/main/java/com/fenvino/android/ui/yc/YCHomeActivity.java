package com.fenvino.android.ui.yc;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The music home, opened from the Discover music section's title and from banners (action type "11"). The first commit holds no request for its content, so the screen shows what its
 * "id" extra names.
 */
public class YCHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("id"));
        setContentView(textView);
    }
}
