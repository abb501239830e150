/*
 * Builds the action notice list from the stored action conversation and shows it in the shared
 * titled layout. Each stored message's text is parsed with Gson into an activity bean. The beans
 * go to a plain adapter in the reverse of the stored order. Clearing the unread count and
 * notifying ImDataChangeNotifier lets any open list redraw the action entry.
 */
package com.fenvino.android.ui.im;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.account.ImAccountDao;
import com.fenvino.android.account.ImAccountUtil;
import com.fenvino.android.account.ImDataChangeNotifier;
import com.fenvino.android.entity.ActionMsgListEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity notices: each message of the action account carries one activity message as JSON,
 * shown newest first through ImActionMsgAdapter. Opening the screen marks them read.
 */
public class ImActionMsgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("活动消息");
        List<ActionMsgListEntity.ActionMsgListBean> beans = new ArrayList<>();
        // The action conversation may be missing from the store. Then the list stays empty and
        // nothing is marked read.
        ChatInfo chat = ImAccountDao.getInstance().getDatas().get(ImAccountUtil.getActionChatId());
        if (chat != null && chat.getMessages() != null) {
            Gson gson = new Gson();
            for (ImMessage message : chat.getMessages()) {
                try {
                    ActionMsgListEntity.ActionMsgListBean bean = gson.fromJson(message.msgContent, ActionMsgListEntity.ActionMsgListBean.class);
                    // Inserting at index 0 reverses the stored order: messages A, B, C give beans
                    // C, B, A. A message whose text Gson reads as null, such as empty content, is
                    // skipped.
                    if (bean != null) beans.add(0, bean);
                } catch (JsonSyntaxException e) {
                    // A message that is not valid JSON is dropped, so one malformed notice does
                    // not hide the others.
                    e.printStackTrace();
                }
            }
            chat.setNoReadMsgCount(0);
            ImDataChangeNotifier.getInstance().notifyDataChanged(chat.getChatId());
        }
        RecyclerView recycler = new RecyclerView(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        ImActionMsgAdapter adapter = new ImActionMsgAdapter();
        recycler.setAdapter(adapter);
        adapter.setList(beans);
        setContentView(R.layout.activity_titled);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
        ((ViewGroup) findViewById(R.id.fl_content)).addView(recycler);
    }
}
