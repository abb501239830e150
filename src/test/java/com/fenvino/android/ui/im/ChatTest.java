package com.fenvino.android.ui.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.account.ImAccountDao;
import com.fenvino.android.account.ImAccountUtil;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.ChatListFragment;
import com.fenvino.android.utils.ClickUtils;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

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
 * row opens its chat; a message sent in ImMessageActivity shows in the chat and in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        ImAccountUtil.userId = "u-1";
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        ImAccountDao.getInstance().unInit();
        ImAccountUtil.imlogout();
    }

    private static RecyclerView laidOut(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    private static String text(RecyclerView recycler, int position, int id) {
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheStoredConversationsAndARowOpensItsChat() {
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
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ImMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("u-2", opened.getStringExtra("chatId"));
    }

    @Test
    public void aSentMessageShowsInTheChatAndInTheList() {
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatListFragment()).commitNow();

        Intent intent = new Intent().putExtra("chatId", "u-3").putExtra("nikeName", "Bo");
        ImMessageActivity chat = Robolectric.buildActivity(ImMessageActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.et_msg)).setText("see you at eight");
        chat.findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();

        RecyclerView messages = laidOut(chat.findViewById(R.id.recy_msg));
        assertEquals(1, messages.getAdapter().getItemCount());
        assertEquals("see you at eight", text(messages, 0, R.id.tv_content));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_msg)).getText().toString());
        RecyclerView list = laidOut(tab.findViewById(R.id.recy_chat));
        assertEquals("Bo", text(list, 2, R.id.tv_name));
        assertEquals("see you at eight", text(list, 2, R.id.tv_content));
    }
}
