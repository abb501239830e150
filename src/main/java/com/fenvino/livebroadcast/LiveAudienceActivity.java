package com.fenvino.livebroadcast;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.livebroadcast.adapter.LiveAudienceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The audience's live screen (NavigationUtils.go2LiveAudience): shows the room it was opened with,
 * its topic and its cover, through LiveAudienceAdapter.
 */
public class LiveAudienceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_audience);
        Intent intent = getIntent();
        LiveRoomEntity room = new LiveRoomEntity();
        room.setRoomId(intent.getStringExtra("roomId"));
        room.setRoomTopic(intent.getStringExtra("roomTopic"));
        room.setGroupId(intent.getStringExtra("groupId"));
        room.setCover(intent.getStringExtra("coverUrl"));
        ((TextView) findViewById(R.id.tv_room_topic)).setText(room.getRoomTopic());
        List<LiveRoomEntity> rooms = new ArrayList<>();
        rooms.add(room);
        RecyclerView rvLiveRoom = findViewById(R.id.rv_live_room);
        rvLiveRoom.setLayoutManager(new LinearLayoutManager(this));
        rvLiveRoom.setAdapter(new LiveAudienceAdapter(rooms));
    }
}
