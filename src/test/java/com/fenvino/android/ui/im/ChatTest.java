/*
 * Drives the chat tab and the IM screens with Robolectric, seeding ImAccountDao's conversation map
 * directly or the backend's tribeMessage table, then laying lists out and reading the text of
 * their rows. ChatListFragment is hosted in a bare FragmentActivity and committed with commitNow
 * so its views exist before the assertions; in the tests below the list starts with the notice
 * header at position 0 and the tribe row at position 1, with conversations after them. setUp sets
 * ImAccountUtil.userId to u-1, marks the login and resets the static click guard, and tearDown
 * stops the server, calls unInit on the DAO and logs out of IM so each test builds its
 * conversations afresh.
 */
package com.fenvino.android.ui.im;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.account.ImAccountDao;
import com.fenvino.android.account.ImAccountUtil;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.ChatListFragment;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import me.fenvino.android.utils.SharedPrefs;
import qiyin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The chat tab (ChatListFragment) shows the conversations of the IM store under the tribe row, a
 * row opens its chat, the search lists the names found; a message sent in ImMessageActivity shows in the chat and in the list; a tribe
 * chat loads the tribe's history from the backend into the chat; the tribe row lists the tribe chats
 * and a notice entry shows its account's notices.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        ImAccountUtil.userId = "u-1";
        // The click guard is static, so it is reset before each test or an earlier tap could block
        // this test's clicks.
        Clicks.fresh();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        ImAccountDao.getInstance().unInit();
        ImAccountUtil.imlogout();
    }

    /**
     * Measures with EXACTLY 1080 by 1920 and lays out at that size, so the list binds the rows
     * that fit and findViewHolderForAdapterPosition can return them.
     */
    private static RecyclerView laidOut(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    /**
     * Reads a TextView in a bound row; a position that has not been bound gives a null holder and
     * a NullPointerException.
     */
    private static String text(RecyclerView recycler, int position, int id) {
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheStoredConversationsARowOpensItsChatAndSearchFindsThem() throws Exception {
        // Ann's one message is what her row shows as content; the group has no messages and three
        // unread, which feed the tribe row's count instead of a row of its own, giving three items
        // in all.
        ChatInfo ann = new ChatInfo("u-2", ChatInfo.Type.P2P, new ArrayList<>());
        ann.setNikeName("Ann");
        ImMessage hello = new ImMessage();
        hello.msgContent = "hello";
        hello.msgTime = 1000;
        ann.getMessages().add(hello);
        ChatInfo group = new ChatInfo("g-1", ChatInfo.Type.GROUP, new ArrayList<>());
        group.setNoReadMsgCount(3);
        ImAccountDao.getInstance().getDatas().put("u-2", ann);
        ImAccountDao.getInstance().getDatas().put("g-1", group);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatListFragment()).commitNow();
        RecyclerView list = laidOut(activity.findViewById(R.id.recy_chat));

        // position 0 is the header of the four notice entries, 1 the tribe row, 2 Ann's chat
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("部落", text(list, 1, R.id.tv_name));
        assertEquals("3", text(list, 1, R.id.tv_count));
        assertEquals("Ann", text(list, 2, R.id.tv_name));
        assertEquals("hello", text(list, 2, R.id.tv_content));
        // Tapping Ann's row opens ImMessageActivity with her conversation id as "chatId".
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ImMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("u-2", opened.getStringExtra("chatId"));

        activity.findViewById(R.id.btn_search).performClick();
        ViewGroup search = activity.findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, search.getVisibility());
        // The search view's first child holds the input as its own first child, and its second
        // child is the TextView that receives the names found.
        EditText key = (EditText) ((ViewGroup) search.getChildAt(0)).getChildAt(0);
        key.setText("An");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits up to 100 rounds of 20 ms for the result text to fill in, stopping as soon as it
        // is no longer empty.
        for (int i = 0; i < 100 && ((TextView) search.getChildAt(1)).length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Ann", ((TextView) search.getChildAt(1)).getText().toString());
    }

    @Test
    public void theTribeCountGoesWhenTheGroupChatsAreRemoved() {
        ChatInfo group = new ChatInfo("g-1", ChatInfo.Type.GROUP, new ArrayList<>());
        group.setNoReadMsgCount(3);
        ImAccountDao.getInstance().getDatas().put("g-1", group);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatListFragment chats = new ChatListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chats).commitNow();

        // The group is removed from the DAO and the fragment is told through onDataChanged; the
        // idle runs the update it posts, after which no group has unread messages and the tribe
        // count is hidden.
        ImAccountDao.getInstance().getDatas().remove("g-1");
        chats.onDataChanged("g-1");
        ShadowLooper.idleMainLooper();
        RecyclerView list = laidOut(activity.findViewById(R.id.recy_chat));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_count).getVisibility());
    }

    @Test
    public void theListComesBackWhenItsViewIsRebuilt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatListFragment chats = new ChatListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chats).commitNow();
        // Detaching and attaching destroys and rebuilds the fragment's view, so the tribe row must
        // be bound again to the new RecyclerView.
        activity.getSupportFragmentManager().beginTransaction().detach(chats).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(chats).commitNow();

        RecyclerView list = laidOut(activity.findViewById(R.id.recy_chat));
        assertEquals("部落", text(list, 1, R.id.tv_name));
    }

    @Test
    public void aSentMessageShowsInTheChatAndInTheList() {
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatListFragment()).commitNow();

        // The tab is created first, so the conversation for u-3 starts with the sent message and
        // must show up in the open list without rebuilding it.
        Intent intent = new Intent().putExtra("chatId", "u-3").putExtra("nikeName", "Bo");
        ImMessageActivity chat = Robolectric.buildActivity(ImMessageActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.et_msg)).setText("see you at eight");
        chat.findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();

        RecyclerView messages = laidOut(chat.findViewById(R.id.recy_msg));
        assertEquals(1, messages.getAdapter().getItemCount());
        assertEquals("see you at eight", text(messages, 0, R.id.tv_content));
        // The input is cleared after the message is sent.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_msg)).getText().toString());
        RecyclerView list = laidOut(tab.findViewById(R.id.recy_chat));
        // Bo's new conversation is the first row after the header and the tribe row.
        assertEquals("Bo", text(list, 2, R.id.tv_name));
        assertEquals("see you at eight", text(list, 2, R.id.tv_content));
    }

    /**
     * Stores one message of tribe 7 in the backend with its time in milliseconds as a decimal
     * string under mDate.
     */
    private static void keepTribeMessage(String id, String sender, String text, long time) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("mGroupID", "7");
        row.put("mMessageID", id);
        row.put("mSender", sender);
        row.put("mMessage", text);
        row.put("mDate", String.valueOf(time));
        BackendServer.store().table("tribeMessage").put(id, row);
    }

    @Test
    public void aTribeChatShowsTheTribesHistoryOldestFirst() throws Exception {
        keepTribeMessage("m1", "u-9", "who brings the ball", 1000);
        keepTribeMessage("m2", "u-1", "I do", 2000);
        // m3 is dated an hour (3 600 000 ms) after the current time and is expected to be left
        // out, so only m1 and m2 load.
        keepTribeMessage("m3", "u-9", "not yet sent", System.currentTimeMillis() + 3_600_000);

        // chatType 1 marks a tribe chat, the same value the tribe list puts on the chats it opens.
        Intent intent = new Intent().putExtra("chatId", "7").putExtra("chatType", 1).putExtra("nikeName", "Football");
        ImMessageActivity chat = Robolectric.buildActivity(ImMessageActivity.class, intent).setup().get();
        // Polls up to 100 rounds of 20 ms until the DAO holds conversation 7, then gives 100 ms
        // more and one idle so the loaded messages reach the adapter.
        for (int i = 0; i < 100 && ImAccountDao.getInstance().getDatas().get("7") == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();

        RecyclerView messages = laidOut(chat.findViewById(R.id.recy_msg));
        // Two rows, m1 at 1000 before m2 at 2000: the history is oldest first.
        assertEquals(2, messages.getAdapter().getItemCount());
        assertEquals("who brings the ball", text(messages, 0, R.id.tv_content));
        assertEquals("I do", text(messages, 1, R.id.tv_content));
    }

    @Test
    public void theTribeRowListsTheTribeChatsAndANoticeEntryShowsItsNotices() {
        ChatInfo group = new ChatInfo("g-1", ChatInfo.Type.GROUP, new ArrayList<>());
        group.setNikeName("Chess club");
        ImAccountDao.getInstance().getDatas().put("g-1", group);
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatListFragment()).commitNow();
        // Position 1 is the tribe row; tapping it opens ImChatListActivity.
        laidOut(tab.findViewById(R.id.recy_chat)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = Shadows.shadowOf(tab).getNextStartedActivity();
        assertEquals(ImChatListActivity.class.getName(), opened.getComponent().getClassName());

        ImChatListActivity tribes = Robolectric.buildActivity(ImChatListActivity.class, opened).setup().get();
        // The tribe list is the first child of fl_content; the one stored group is its first row.
        RecyclerView rows = laidOut((RecyclerView) ((ViewGroup) tribes.findViewById(R.id.fl_content)).getChildAt(0));
        assertEquals("Chess club", text(rows, 0, R.id.tv_name));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = Shadows.shadowOf(tribes).getNextStartedActivity();
        assertEquals("g-1", chat.getStringExtra("chatId"));
        assertEquals(1, chat.getIntExtra("chatType", 0));

        ImMessage notice = new ImMessage();
        // The notice's content is JSON: dynamicInfo.title becomes the row title and typeDesc the
        // text of its button.
        notice.msgContent = "{\"createTime\":\"1000\",\"typeDesc\":\"去看看\",\"dynamicInfo\":{\"title\":\"Spring fair\"}}";
        // The action conversation is fetched from the DAO by getActionChatId and must already be
        // there, or setMessages is called on null.
        ImAccountDao.getInstance().getDatas().get(ImAccountUtil.getActionChatId()).setMessages(new ArrayList<>(Arrays.asList(notice)));
        // The header row at position 0 holds recy_caht_top with the four notice entries; entry 0
        // opens the action notices.
        RecyclerView entries = laidOut(((ViewGroup) laidOut(tab.findViewById(R.id.recy_chat)).findViewHolderForAdapterPosition(0).itemView).findViewById(R.id.recy_caht_top));
        assertEquals(4, entries.getAdapter().getItemCount());
        entries.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent actions = Shadows.shadowOf(tab).getNextStartedActivity();
        assertEquals(ImActionMsgActivity.class.getName(), actions.getComponent().getClassName());
        ImActionMsgActivity notices = Robolectric.buildActivity(ImActionMsgActivity.class, actions).setup().get();
        RecyclerView list = laidOut((RecyclerView) ((ViewGroup) notices.findViewById(R.id.fl_content)).getChildAt(0));
        assertEquals("Spring fair", text(list, 0, R.id.tv_title));
        assertEquals("去看看", text(list, 0, R.id.btn_look));
    }

    /**
     * Builds a P2P conversation holding one message at the given time and puts it into the DAO
     * under its id.
     */
    private static ChatInfo conversation(String id, String name, String text, long time) {
        ChatInfo chat = new ChatInfo(id, ChatInfo.Type.P2P, new ArrayList<>());
        chat.setNikeName(name);
        ImMessage message = new ImMessage();
        message.msgContent = text;
        message.msgTime = time;
        chat.getMessages().add(message);
        ImAccountDao.getInstance().getDatas().put(id, chat);
        return chat;
    }

    @Test
    public void twoConversationsShowNewestFirstUnderThePinnedInteractiveOneWhichOpensReadOnly() {
        // Bo's message at 2000 is newer than Ann's at 1000, so Bo is listed above Ann; the
        // interactive account at 500 is still placed above both.
        conversation("u-2", "Ann", "hello", 1000);
        conversation("u-3", "Bo", "lunch?", 2000);
        conversation("fenvino_interactive", "互动消息", "Bo liked your post", 500);
        // The focus conversation has no row of its own in the list; entry 3 of the header opens
        // it.
        conversation(ImAccountUtil.getFoucsChatId(), "", "Ann follows you", 700);
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatListFragment()).commitNow();
        RecyclerView list = laidOut(tab.findViewById(R.id.recy_chat));

        // the tribe row, the pinned interactive account, then the chats by their latest message
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("互动消息", text(list, 2, R.id.tv_name));
        assertEquals("Bo", text(list, 3, R.id.tv_name));
        assertEquals("Ann", text(list, 4, R.id.tv_name));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = Shadows.shadowOf(tab).getNextStartedActivity();
        assertEquals(InteractiveMessageActivity.class.getName(), opened.getComponent().getClassName());
        InteractiveMessageActivity interactive = Robolectric.buildActivity(InteractiveMessageActivity.class, opened).setup().get();
        assertEquals("Bo liked your post", text(laidOut(interactive.findViewById(R.id.recy_msg)), 0, R.id.tv_content));
        // ll_input is hidden, so the interactive chat cannot be written to.
        assertEquals(View.GONE, interactive.findViewById(R.id.ll_input).getVisibility());

        RecyclerView entries = laidOut(((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).findViewById(R.id.recy_caht_top));
        // Entry 3 of the header opens ImFoucsMessageActivity with the focus conversation's
        // messages.
        entries.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent follows = Shadows.shadowOf(tab).getNextStartedActivity();
        ImFoucsMessageActivity foucs = Robolectric.buildActivity(ImFoucsMessageActivity.class, follows).setup().get();
        assertEquals("Ann follows you", text(laidOut(foucs.findViewById(R.id.recy_msg)), 0, R.id.tv_content));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        Intent intent = new Intent().putExtra("chatId", "u-4").putExtra("nikeName", "Cy");
        ImMessageActivity chat = Robolectric.buildActivity(ImMessageActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.et_msg)).setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.recy_msg)).getAdapter().getItemCount());
        assertEquals(null, ImAccountDao.getInstance().getDatas().get("u-4"));
    }
}
