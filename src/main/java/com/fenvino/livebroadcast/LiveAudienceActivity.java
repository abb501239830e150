/*
 * onCreate builds a one-room list from the intent extras and wires the chat, online list, follow,
 * report and send controls. It then starts the live socket, registers for messages, sends a join
 * for the room's group and joins the room through RoomJoinApi. The anchor's id is known only once
 * onJoined receives the room, so following, the anchor's name and the first online list all wait
 * for it. roomId and groupId are set once in onCreate and used by every later request and socket
 * message.
 */
package com.fenvino.livebroadcast;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.ClientMessageBody;
import com.fenvino.android.entity.LiveClientMessage;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.entity.UserInfo;
import com.fenvino.livebroadcast.adapter.LiveAudienceAdapter;
import com.fenvino.livebroadcast.adapter.LiveMsgAdapter;
import com.fenvino.livebroadcast.adapter.LiveOnlieAdapter;
import com.fenvino.livebroadcast.dialog.LiveReportPop;
import com.fenvino.livebroadcast.focus.FocusManager;
import com.fenvino.livebroadcast.focus.LikeCacheApi;
import com.fenvino.livebroadcast.focus.OnlineUserApi;
import com.fenvino.livebroadcast.focus.RoomJoinApi;
import com.fenvino.livebroadcast.focus.UserInfoApi;
import com.fenvino.livebroadcast.socket.LiveSocketManager;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.config.AppConstants;

/**
 * The audience's live screen (NavigationUtils.go2LiveAudience): shows the room it was opened with,
 * its topic and its cover, through LiveAudienceAdapter; joins the room (RoomJoinApi) and leaves it
 * when closed; fetches the like icons (LikeCacheApi); shows the anchor of the room joined
 * (UserInfoApi) and who is watching (OnlineUserApi, LiveOnlieAdapter), who can be followed and unfollowed (FocusManager); reports the live
 * (LiveReportPop); and shows the room's chat (LiveMsgAdapter), to which it sends lines over the live
 * socket.
 */
public class LiveAudienceActivity extends AppCompatActivity implements RoomJoinApi.RoomJoinCallback, LiveSocketManager.MessageListener {

    /**
     * Taken from the intent in onCreate; used for the report, the join, the exit and every socket
     * message.
     */
    private String roomId;
    private String groupId;
    /**
     * Null until onJoined receives a room; follow does nothing while it is null.
     */
    private String anchorId;
    /**
     * Starts false whatever the server holds, and flips only when a follow or unfollow request
     * succeeds.
     */
    private boolean followed;
    private TextView tvAnchorName;
    private TextView btnFollow;
    private final LiveMsgAdapter msgAdapter = new LiveMsgAdapter();
    private final LiveOnlieAdapter onlineAdapter = new LiveOnlieAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_audience);
        Intent intent = getIntent();
        // getStringExtra gives null for any missing extra among roomId, roomTopic, groupId and
        // coverUrl.
        LiveRoomEntity room = new LiveRoomEntity();
        room.setRoomId(intent.getStringExtra("roomId"));
        room.setRoomTopic(intent.getStringExtra("roomTopic"));
        room.setGroupId(intent.getStringExtra("groupId"));
        room.setCover(intent.getStringExtra("coverUrl"));
        roomId = room.getRoomId();
        groupId = room.getGroupId();
        ((TextView) findViewById(R.id.tv_room_topic)).setText(room.getRoomTopic());
        // The adapter gets a list holding exactly this one room.
        List<LiveRoomEntity> rooms = new ArrayList<>();
        rooms.add(room);
        RecyclerView rvLiveRoom = findViewById(R.id.rv_live_room);
        rvLiveRoom.setLayoutManager(new LinearLayoutManager(this));
        rvLiveRoom.setAdapter(new LiveAudienceAdapter(rooms));
        RecyclerView rvLiveMsg = findViewById(R.id.rv_live_msg);
        rvLiveMsg.setLayoutManager(new LinearLayoutManager(this));
        rvLiveMsg.setAdapter(msgAdapter);
        RecyclerView rvOnline = findViewById(R.id.rv_online);
        rvOnline.setLayoutManager(new LinearLayoutManager(this));
        rvOnline.setAdapter(onlineAdapter);
        findViewById(R.id.tv_online).setOnClickListener(v -> loadOnline());
        tvAnchorName = findViewById(R.id.tv_anchor_name);
        btnFollow = findViewById(R.id.btn_follow);
        btnFollow.setOnClickListener(v -> follow());
        // The report pop-up is tagged live and names this room.
        findViewById(R.id.btn_live_report).setOnClickListener(v ->
                new XPopup.Builder(this).asCustom(new LiveReportPop(this, "live", roomId)).show());
        EditText etMsg = findViewById(R.id.et_live_msg);
        findViewById(R.id.btn_send_msg).setOnClickListener(v -> {
            // Surrounding whitespace is trimmed, and a line that ends up empty is not sent.
            String text = etMsg.getText().toString().trim();
            if (text.isEmpty()) {
                return;
            }
            ClientMessageBody.MessageContent content = new ClientMessageBody.MessageContent();
            content.setText(text);
            // The box is cleared right after sending, without waiting for any reply.
            LiveSocketManager.getInstance().send(body(ClientMessageBody.MessageType.fenvino_im_text, content));
            etMsg.setText("");
        });
        // The socket is started, then listened to, then joined, so messages after the join reach
        // onMessage.
        LiveSocketManager.getInstance().start("ws://live.example/websocket");
        LiveSocketManager.getInstance().addMessageListener(this);
        LiveSocketManager.getInstance().send(body(ClientMessageBody.MessageType.fenvino_live_joinLive, null));
        // The join's reply comes back to this activity as onJoined or onError.
        new RoomJoinApi().joinRoom(this, roomId, this);
        // No callback is passed; the observer alone handles the like icons.
        new LikeCacheApi().getCacheLikeList(this);
    }

    /**
     * Every socket message from this screen carries the room's group id and the logged-in user id.
     * The content may be null, as it is for the join.
     */
    private ClientMessageBody body(String type, ClientMessageBody.MessageContent content) {
        ClientMessageBody body = new ClientMessageBody();
        body.setMsgType(type);
        body.setGroupId(groupId);
        body.setUserId(AppConstants.userId);
        body.setMsgContent(content);
        return body;
    }

    @Override
    public void onJoined(LiveRoomEntity room) {
        // A null room leaves anchorId null, so follow stays inert, and neither the online list nor
        // the anchor's name is loaded.
        if (room == null) {
            return;
        }
        anchorId = room.getUserId();
        loadOnline();
        // The anchor's name is shown only when the reply has user info with a base part.
        new UserInfoApi().getMeDataAndSave(this, anchorId, userInfo -> {
            if (userInfo != null && userInfo.getBase() != null) {
                tvAnchorName.setText(userInfo.getBase().getAccountNickName());
            }
        });
    }

    /**
     * Failures of both the join and the exit, which also passes this activity as callback, are
     * ignored.
     */
    @Override
    public void onError() {
    }

    private void follow() {
        if (anchorId == null) {
            return;
        }
        // One listener serves both requests: success flips the flag and the label, and an error
        // changes nothing.
        FocusManager.FocusListener listener = new FocusManager.FocusListener() {
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess() {
                followed = !followed;
                btnFollow.setText(followed ? R.string.live_followed : R.string.live_follow);
            }
        };
        if (followed) {
            new FocusManager().cancleFocus(this, anchorId, listener);
        } else {
            new FocusManager().addFocus(this, anchorId, listener);
        }
    }

    @Override
    public void onMessage(LiveClientMessage message) {
        msgAdapter.appendItem(message);
    }

    @Override
    protected void onDestroy() {
        LiveSocketManager.getInstance().removeMessageListener(this);
        // Leaves the room on the server when the screen closes. Only this activity's socket
        // listener is removed; the socket is not stopped here.
        new RoomJoinApi().exitRoom(this, roomId, this);
        super.onDestroy();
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
