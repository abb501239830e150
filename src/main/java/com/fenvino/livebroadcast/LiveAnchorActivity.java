/*
 * onCreate wires the views, starts the live socket, registers this activity and sends a join for
 * the intent's group. It then creates the streamer and starts pushing only if prepare succeeds.
 * The TextureView callbacks start, resize and stop the camera preview on that same streamer. The
 * paused flag is shared by the pause and close buttons and by onCloseConnectionResult, which uses
 * it to tell a pause from an end. onDestroy detaches the socket listener, then stops and destroys
 * the streamer.
 */
package com.fenvino.livebroadcast;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.TextureView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.ClientMessageBody;
import com.fenvino.android.entity.LiveClientMessage;
import com.fenvino.livebroadcast.adapter.LiveMsgAdapter;
import com.fenvino.livebroadcast.adapter.LiveOnlieAdapter;
import com.fenvino.livebroadcast.focus.LiveCloseRoomApi;
import com.fenvino.livebroadcast.focus.LiveControlApi;
import com.fenvino.livebroadcast.focus.OnlineUserApi;
import com.fenvino.livebroadcast.socket.LiveSocketManager;
import com.fenvino.livebroadcast.stream.ConnectionListener;
import com.fenvino.livebroadcast.stream.LiveStreamer;

import me.fenvino.android.utils.config.AppConstants;

/**
 * The anchor's live screen (NavigationUtils.go2LiveAnchor, goResumeLiveAnchor): shows the room's
 * topic, pushes the camera through LiveStreamer from the start (a resumed live pushes again), shows
 * the connection's state, swaps the camera, pauses and resumes the live (stops and starts pushing,
 * and tells the server) and ends it (closes the room on the server); shows the room's chat
 * (LiveMsgAdapter) heard on the live socket and, on a tap, who is watching (OnlineUserApi,
 * LiveOnlieAdapter).
 */
public class LiveAnchorActivity extends AppCompatActivity implements ConnectionListener, TextureView.SurfaceTextureListener,
        LiveSocketManager.MessageListener {

    /**
     * Created once in onCreate and used by the buttons, the preview callbacks and onDestroy.
     */
    private LiveStreamer streamer;
    private TextView tvLiveState;
    /**
     * The pause button flips it, the close button clears it, and onCloseConnectionResult reads it
     * to pick paused or closed.
     */
    private boolean paused;
    private final LiveMsgAdapter msgAdapter = new LiveMsgAdapter();
    private final LiveOnlieAdapter onlineAdapter = new LiveOnlieAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_anchor);
        ((TextView) findViewById(R.id.tv_room_topic)).setText(getIntent().getStringExtra("roomTopic"));
        tvLiveState = findViewById(R.id.tv_live_state);
        ((TextureView) findViewById(R.id.texture_view)).setSurfaceTextureListener(this);
        findViewById(R.id.btn_swap_camera).setOnClickListener(v -> streamer.swapCamera());
        String roomId = getIntent().getStringExtra("roomId");
        TextView btnPause = findViewById(R.id.btn_pause_live);
        // One failure callback is shared by pause and resume. It only shows the failed state and
        // leaves the local flag and button label as toggled.
        LiveControlApi.LiveControlCallback failed = () -> tvLiveState.setText(R.string.live_state_failed);
        btnPause.setOnClickListener(v -> {
            paused = !paused;
            btnPause.setText(paused ? R.string.live_resume : R.string.live_pause);
            if (paused) {
                // Pushing stops locally before the server is told, so the stream ends even if the
                // request fails.
                streamer.stopStreaming();
                new LiveControlApi().pauseLive(this, roomId, failed);
            } else {
                streamer.startStreaming();
                new LiveControlApi().cancelPauseLive(this, roomId, failed);
            }
        });
        findViewById(R.id.btn_close_live).setOnClickListener(v -> {
            // Cleared so that a close-connection callback shows closed rather than paused.
            paused = false;
            streamer.stopStreaming();
            // The close request is not waited on: finish runs at once, and onDestroy then stops
            // and destroys the streamer.
            new LiveCloseRoomApi().closeLiveStream(this, roomId);
            finish();
        });
        RecyclerView rvLiveMsg = findViewById(R.id.rv_live_msg);
        rvLiveMsg.setLayoutManager(new LinearLayoutManager(this));
        rvLiveMsg.setAdapter(msgAdapter);
        RecyclerView rvOnline = findViewById(R.id.rv_online);
        rvOnline.setLayoutManager(new LinearLayoutManager(this));
        rvOnline.setAdapter(onlineAdapter);
        findViewById(R.id.tv_online).setOnClickListener(v -> loadOnline());
        // The socket is started and this activity registered before the join is sent. Messages
        // that follow the join therefore reach onMessage.
        ClientMessageBody join = new ClientMessageBody();
        join.setMsgType(ClientMessageBody.MessageType.fenvino_live_joinLive);
        join.setGroupId(getIntent().getStringExtra("groupId"));
        join.setUserId(AppConstants.userId);
        LiveSocketManager.getInstance().start("ws://live.example/websocket");
        LiveSocketManager.getInstance().addMessageListener(this);
        LiveSocketManager.getInstance().send(join);
        streamer = new LiveStreamer();
        streamer.setConnectionListener(this);
        // When prepare fails, only the failed state is shown and streaming is not started here.
        if (streamer.prepare(this)) {
            streamer.startStreaming();
        } else {
            tvLiveState.setText(R.string.live_state_failed);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed from the shared socket manager so messages stop going to this destroyed
        // activity.
        LiveSocketManager.getInstance().removeMessageListener(this);
        streamer.stopStreaming();
        streamer.destroy();
        super.onDestroy();
    }

    @Override
    public void onMessage(LiveClientMessage message) {
        msgAdapter.appendItem(message);
    }

    @Override
    public void onOpenConnectionResult(int result) {
        // A result of 0 shows the live state; any other value shows failed.
        tvLiveState.setText(result == 0 ? R.string.live_state_living : R.string.live_state_failed);
    }

    @Override
    public void onWriteError(int error) {
        tvLiveState.setText(R.string.live_state_failed);
    }

    @Override
    public void onCloseConnectionResult(int result) {
        // One close callback serves both a pause and an end; the paused flag picks which state to
        // show.
        tvLiveState.setText(paused ? R.string.live_state_paused : R.string.live_state_closed);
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
        // Returning true lets the TextureView release the surface once the preview is stopped.
        streamer.stopPreview(true);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /** Shows who is watching the room, and how many. */
    private void loadOnline() {
        // The room id is read from the intent again. The count shown is the size of the adapter's
        // list after setList.
        new OnlineUserApi().getOnlineUsers(this, getIntent().getStringExtra("roomId"), users -> {
            onlineAdapter.setList(users);
            ((TextView) findViewById(R.id.tv_online)).setText(getString(R.string.live_online, onlineAdapter.getData().size()));
        });
    }
}
