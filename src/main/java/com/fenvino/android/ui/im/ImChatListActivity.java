/*
 * Shows the group conversations of the shared IM store and keeps them current. On every store
 * change, whichever chat changed, onDataChanged rebuilds the list, sorts it with
 * ChatInfoComparator and redraws. The screen fills the list once before it registers with the
 * notifier and unregisters in onDestroy. A tapped row opens ImMessageActivity as a group chat.
 */
package com.fenvino.android.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.account.ChatInfoComparator;
import com.fenvino.android.account.ImAccountDao;
import com.fenvino.android.account.ImDataChangeListener;
import com.fenvino.android.account.ImDataChangeNotifier;
import com.fenvino.android.qiyin.R;
import com.fenvino.app.im.entity.ChatInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The tribe chats: a row per group conversation of the IM store, newest first; a row opens the chat. */
public class ImChatListActivity extends AppCompatActivity implements ImDataChangeListener {
    /**
     * Shared with the adapter, which renders this very list. Only onDataChanged refills it, and it
     * does so on the UI thread.
     */
    private final List<ChatInfo> groups = new ArrayList<>();
    private ImChatListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("部落");
        RecyclerView recycler = new RecyclerView(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImChatListAdapter(groups);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, ImMessageActivity.class);
            intent.putExtra("chatId", groups.get(position).getChatId());
            // chatType 1 makes ImMessageActivity build a group chat when the conversation is not
            // yet in the store.
            intent.putExtra("chatType", 1);
            intent.putExtra("nikeName", ImChatListAdapter.chatName(groups.get(position)));
            startActivity(intent);
        });
        recycler.setAdapter(adapter);
        setContentView(R.layout.activity_titled);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
        ((ViewGroup) findViewById(R.id.fl_content)).addView(recycler);
        // Fills the list before listening. The argument is ignored, so null just means no
        // particular chat.
        onDataChanged(null);
        ImDataChangeNotifier.getInstance().addOnDataChangeListener(this);
    }

    @Override
    public void onDataChanged(String chatId) {
        // Notifications may come from any thread. Clearing and refilling the adapter's list on the
        // UI thread keeps the adapter from seeing it half built.
        runOnUiThread(() -> {
            groups.clear();
            for (ChatInfo chat : ImAccountDao.getInstance().getDatas().values()) {
                if (chat.getChatType() == ChatInfo.Type.GROUP) groups.add(chat);
            }
            Collections.sort(groups, new ChatInfoComparator());
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImDataChangeNotifier.getInstance().removeOnDataChangeListener(this);
    }
}
