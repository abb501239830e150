package com.fenvino.android.video;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.qiyin.R;

/**
 * The video publish screen: shows the topic it publishes under (extras "topicId", "topicName") or the
 * draft handed back for another try (extra "bean"); back closes it.
 */
public class PreviewVideoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);
        String topicName = getIntent().getStringExtra("topicName");
        FabuBean bean = getIntent().getParcelableExtra("bean");
        ((TextView) findViewById(R.id.preview_video_topic)).setText(topicName == null ? "" : "#" + topicName + "#");
        ((TextView) findViewById(R.id.preview_video_path)).setText(bean == null ? "" : bean.getSelectpath());
        findViewById(R.id.preview_video_back).setOnClickListener(v -> finish());
    }
}
