package com.fenvino.android.video;

import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvino.android.qiyin.R;

/** Plays the video just recorded, the file at the "PATH" extra; use opens the publish screen with it. */
public class RecordePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorde_preview);
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(getIntent().getStringExtra("PATH"));
        videoView.start();
        findViewById(R.id.recorde_preview_use).setOnClickListener(v -> {
            startActivity(new Intent(this, PreviewVideoActivity.class).putExtra("PATH", getIntent().getStringExtra("PATH")));
            finish();
        });
    }
}
