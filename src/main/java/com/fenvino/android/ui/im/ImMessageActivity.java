/*
 * Shows one conversation and keeps it in step with the shared IM store through
 * ImDataChangeNotifier. onCreate takes the stored ChatInfo for the chatId extra, or builds one
 * from the extras without storing it. It registers as a listener, clears the unread count and, for
 * a group, asks for the tribe history. send builds an SDK text message. Its completion callback,
 * run on the UI thread, calls onSent only on response code 0. onSent appends the message, stores
 * the chat if absent and notifies every listener. Subclasses can pick the chat through chatId()
 * and hide the input through canSend().
 */
package com.fenvino.android.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.account.ImAccountDao;
import com.fenvino.android.account.ImAccountUtil;
import com.fenvino.android.account.ImDataChangeListener;
import com.fenvino.android.account.ImDataChangeNotifier;
import com.fenvino.android.emoji.TribeHistoryApi;
import com.fenvino.android.qiyin.R;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.db.MessageStore;
import com.fenvino.app.im.entity.ChatInfo;
import com.sitech.oncon.api.SIXmppMessage;

import java.util.ArrayList;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.manager.ConversationManager;
import me.fenvino.android.utils.ToastUtils;

/**
 * One conversation (extras chatId, chatType 1 for a group, nikeName, headerUrl): its messages from
 * the IM store, and a text to send. A sent message goes out through the IM SDK and, once sent,
 * joins the conversation in the store, so the chat list shows it. Opening the chat marks it read;
 * a tribe chat also loads the tribe's history page into the store.
 */
public class ImMessageActivity extends AppCompatActivity implements ImDataChangeListener {
    /**
     * Set once in onCreate from chatId(). When it is null, onDataChanged ignores every
     * notification.
     */
    protected String chatId;
    /**
     * The message list of this chat is the adapter's data, so adding to it and notifying the
     * adapter is how the screen updates. onDataChanged may swap in the stored instance.
     */
    protected ChatInfo chat;
    private ImMessageAdapter adapter;
    private RecyclerView recycler;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_message);
        chatId = chatId();
        chat = ImAccountDao.getInstance().getDatas().get(chatId);
        if (chat == null) {
            // A chat missing from the store is built here but joins the store only in onSent. A
            // chatType other than 1, or none (default 0), gives a P2P chat.
            chat = new ChatInfo(chatId, getIntent().getIntExtra("chatType", 0) == 1 ? ChatInfo.Type.GROUP : ChatInfo.Type.P2P, new ArrayList<>());
            chat.setNikeName(getIntent().getStringExtra("nikeName"));
            chat.setHeaderUrl(getIntent().getStringExtra("headerUrl"));
        }
        // The adapter and onSent use this list directly, so it must not be null.
        if (chat.getMessages() == null) chat.setMessages(new ArrayList<>());
        setTitle(ImChatListAdapter.chatName(chat));
        ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
        recycler = findViewById(R.id.recy_msg);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImMessageAdapter(chat.getMessages());
        recycler.setAdapter(adapter);
        input = findViewById(R.id.et_msg);
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
        // Read-only subclasses hide the input row, so send() can't be reached from the UI.
        findViewById(R.id.ll_input).setVisibility(canSend() ? View.VISIBLE : View.GONE);
        ImDataChangeNotifier.getInstance().addOnDataChangeListener(this);
        // Resets and notifies only when something was unread, so opening a read chat does not make
        // every listener redraw.
        if (chat.getNoReadMsgCount() > 0) {
            chat.setNoReadMsgCount(0);
            ImDataChangeNotifier.getInstance().notifyDataChanged(chatId);
        }
        if (chat.getChatType() == ChatInfo.Type.GROUP) {
            TribeHistoryApi history = new TribeHistoryApi();
            // Passes the number of messages held and the current time in milliseconds, both as
            // strings; 20 held messages give "20". The reply's messages are written through a new
            // MessageStore, not into chat directly.
            history.getHistory(this, chatId, String.valueOf(chat.getMessages().size()), String.valueOf(System.currentTimeMillis()),
                    entity -> history.add2Local(new MessageStore(), entity.getLocalMsgs()));
        }
    }

    @Override
    public void onDataChanged(String changedChatId) {
        // Changes to other chats are ignored, and a null changedChatId never matches.
        if (chatId == null || !chatId.equals(changedChatId)) return;
        runOnUiThread(() -> {
            // the store may have made the conversation since this screen opened it: show that one
            ChatInfo stored = ImAccountDao.getInstance().getDatas().get(chatId);
            // If the store now holds a different object for this chat, the screen switches to it.
            // Later sends and redraws then use the stored list.
            if (stored != null && stored != chat && stored.getMessages() != null) {
                chat = stored;
                adapter.setNewInstance(chat.getMessages());
            } else {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImDataChangeNotifier.getInstance().removeOnDataChangeListener(this);
    }

    /** The conversation shown: the chatId extra. */
    protected String chatId() {
        return getIntent().getStringExtra("chatId");
    }

    /** Whether the user can write in this conversation; notice accounts only show what they sent. */
    protected boolean canSend() {
        return true;
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return;
        // Group chats go out as SDK group conversations, all others as single ones.
        ConversationType type = chat.getChatType() == ChatInfo.Type.GROUP ? ConversationType.group : ConversationType.single;
        Message message = ConversationManager.getInstance()
                .createConversation(type, chatId, null, chat.getNikeName(), System.currentTimeMillis())
                .createSendMessage(new TextContent(text));
        // The outcome is handled on the UI thread, because onSent touches views.
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                runOnUiThread(() -> {
                    if (responseCode == 0) {
                        onSent(message, text);
                    } else {
                        // On failure the text stays in the input and nothing is stored. The SDK's
                        // response message is shown.
                        ToastUtils.showShort(responseMessage);
                    }
                });
            }
        });
        JMessageClient.sendMessage(message);
    }

    private void onSent(Message message, String text) {
        ImMessage sent = new ImMessage();
        sent.msgId = String.valueOf(message.getServerMessageId());
        // Marks the message as sent by the logged-in user, so ImMessageAdapter can name the
        // sender.
        sent.formId = ImAccountUtil.userId;
        sent.toId = chatId;
        sent.chatId = chatId;
        sent.chatInfoType = chat.getChatType();
        sent.chatType = chat.getChatType().ordinal();
        sent.msgTime = message.getCreateTime();
        sent.msgContent = text;
        sent.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
        // chat's list is the adapter's data, so notifyItemInserted only has to draw the new last
        // row.
        chat.getMessages().add(sent);
        // putIfAbsent leaves an already stored chat as it is. A chat built in onCreate gets stored
        // here, so chat lists can show it after the notification.
        ImAccountDao.getInstance().getDatas().putIfAbsent(chatId, chat);
        adapter.notifyItemInserted(chat.getMessages().size() - 1);
        recycler.scrollToPosition(chat.getMessages().size() - 1);
        input.setText("");
        // Notifying last lets chat lists re-sort and show the new latest text. This screen's own
        // onDataChanged also runs and redraws.
        ImDataChangeNotifier.getInstance().notifyDataChanged(chatId);
    }
}
