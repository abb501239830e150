package com.fenvino.livebroadcast;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.TextureView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvino.livebroadcast.stream.ConnectionListener;
import com.fenvino.livebroadcast.stream.LiveStreamer;

/**
 * The anchor's live screen (NavigationUtils.go2LiveAnchor, goResumeLiveAnchor): shows the room's
 * topic, pushes the camera through LiveStreamer from the start (a resumed live pushes again), shows
 * the connection's state, swaps the camera and ends the live.
 */
public class LiveAnchorActivity extends AppCompatActivity implements ConnectionListener, TextureView.SurfaceTextureListener {

    private LiveStreamer streamer;
    private TextView tvLiveState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_anchor);
        ((TextView) findViewById(R.id.tv_room_topic)).setText(getIntent().getStringExtra("roomTopic"));
        tvLiveState = findViewById(R.id.tv_live_state);
        ((TextureView) findViewById(R.id.texture_view)).setSurfaceTextureListener(this);
        findViewById(R.id.btn_swap_camera).setOnClickListener(v -> streamer.swapCamera());
        findViewById(R.id.btn_close_live).setOnClickListener(v -> {
            streamer.stopStreaming();
            finish();
        });
        streamer = new LiveStreamer();
        streamer.setConnectionListener(this);
        if (streamer.prepare(this)) {
            streamer.startStreaming();
        } else {
            tvLiveState.setText(R.string.live_state_failed);
        }
    }

    @Override
    protected void onDestroy() {
        streamer.stopStreaming();
        streamer.destroy();
        super.onDestroy();
    }

    @Override
    public void onOpenConnectionResult(int result) {
        tvLiveState.setText(result == 0 ? R.string.live_state_living : R.string.live_state_failed);
    }

    @Override
    public void onWriteError(int error) {
        tvLiveState.setText(R.string.live_state_failed);
    }

    @Override
    public void onCloseConnectionResult(int result) {
        tvLiveState.setText(R.string.live_state_closed);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        streamer.startPreview(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        streamer.updatePreview(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        streamer.stopPreview(true);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
