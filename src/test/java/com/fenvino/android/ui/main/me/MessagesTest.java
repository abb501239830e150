/*
 * Checks the screens that list what others did to the user's posts: likes, collections, comments
 * and mentions. It also checks that the message centre opens on the likes, that a news item opened
 * from a push records the view, and that a guest is sent to log in. setUp logs a user in and seeds
 * another user who likes, collects and comments on the user's video and mentions the user in a
 * news item. Most tests reach a screen through openEntry, which taps an entry in the chat list's
 * header and builds the started activity from the captured intent. After each test the backend
 * stops and the login state is cleared.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.account.ImAccountDao;
import com.fenvino.android.account.ImAccountUtil;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.ChatListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;
import qiyin.backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The messages about the user's posts, opened from the chat list's header: the likes (a row opens
 * the liked video) and the collections another user made of them, the comments on them and a post that mentions the user;
 * the message centre starts on the likes for a like notice; a news item opened from a push reports
 * the view; a guest opening the likes is asked to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Id of the logged-in user, the owner of video v1 and the user mentioned in n2.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        SmsLogin.logIn("13800000061");
        // The login's user id is read from the session row stored under the token that the login
        // left in AppConstants.token.
        me = (String) BackendServer.store().table("session").get(AppConstants.token).get("userId");
        AppConstants.userId = me;
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        Clicks.fresh();

        // another user likes, collects and comments on the user's video and mentions the user in a news item
        Store store = BackendServer.store();
        // Map.of gives an immutable map, so each row is copied into a HashMap before it is stored.
        store.table("user").put("u9", new HashMap<>(Map.of("userId", "u9", "accountNickName", "跑友")));
        store.table("dynamic").put("v1", new HashMap<>(Map.of("dynamicId", "v1", "dynamicType", "video", "userId", me, "dynamicContent", "晨跑")));
        store.table("dynamic").put("n2", new HashMap<>(Map.of("dynamicId", "n2", "dynamicType", "news", "userId", "u9", "title", "一起跑", "atUserIds", me)));
        store.toggle("thumb", "video:v1", "u9");
        // The user also likes their own video, yet the likes screen is expected to show one row,
        // the other user's.
        store.toggle("thumb", "video:v1", me);
        store.toggle("collection", "video:v1", "u9");
        // The comment's resId points at v1, so it is a comment on the user's video, and u9 is its
        // author.
        store.table("comment").put("c1", new HashMap<>(Map.of("commentId", "c1", "resId", "v1", "userId", "u9", "content", "加油", "parentId", "", "createTime", "1000")));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppConstants.token = null;
        AppConstants.userId = null;
        SharedPrefs.getInstance().put("token", "");
        // The DAO is a singleton, and the likes test adds a notice to its data, so it is
        // uninitialised after every test.
        ImAccountDao.getInstance().unInit();
    }

    /**
     * Always waits about 1 s (50 passes of 20 ms), running the main looper after each sleep so
     * that backend replies are delivered.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Reads whatever adapter the list holds at that moment, so after a tab switch the same call
     * returns the second tab's rows.
     */
    private static List<?> rows(FragmentActivity activity) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    /** Taps the chat list's header entry and opens the screen it starts. */
    private static <T extends FragmentActivity> T openEntry(int entry, Class<T> type) {
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The chat list needs only a bare host activity; the fragment is committed at once so that
        // its views exist on return.
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatListFragment()).commitNow();
        RecyclerView list = tab.findViewById(R.id.recy_chat);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The header entries are in a nested list inside row 0 of the chat list, and that list
        // needs its own layout pass before its entries have view holders. Entry 1 opens the likes
        // and collections screen and entry 2 opens the comments and mentions screen.
        RecyclerView entries = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recy_caht_top);
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 1080, 400);
        entries.findViewHolderForAdapterPosition(entry).itemView.performClick();
        Intent opened = Shadows.shadowOf(tab).getNextStartedActivity();
        assertEquals(type.getName(), opened.getComponent().getClassName());
        // Building from the captured intent keeps any extras the tap put on it.
        return Robolectric.buildActivity(type, opened).setup().get();
    }

    @Test
    public void theLikesAndCollectionsEntryShowsWhoLikedAndCollectedTheUsersPost() throws Exception {
        // The unread count is set to 2 under the like chat id; opening the likes screen must set
        // it to 0.
        ChatInfo notice = new ChatInfo(ImAccountUtil.getLikeChatId(), ChatInfo.Type.P2P, new ArrayList<>());
        notice.setNoReadMsgCount(2);
        ImAccountDao.getInstance().getDatas().put(notice.getChatId(), notice);
        LikeAndCollectionMeMsgActivity likes = openEntry(1, LikeAndCollectionMeMsgActivity.class);
        settle();
        List<?> liked = rows(likes);
        assertEquals(1, liked.size());
        assertEquals("跑友", ((MsgLikeEntity.MsgLikeBean) liked.get(0)).getThumbUserInfo().getAccountNickname());
        assertEquals("v1", ((MsgLikeEntity.MsgLikeBean) liked.get(0)).getResId());
        assertEquals(0, notice.getNoReadMsgCount());
        RecyclerView list = likes.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A liked row opens the video detail, with the liked resource's id in the "resid" extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent video = Shadows.shadowOf(likes).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v1", video.getStringExtra("resid"));

        TextView collections = likes.findViewById(R.id.tv_tab_second);
        assertEquals("收藏我的", collections.getText().toString());
        // The second tab switches the same list to the collections of the user's posts; each row
        // carries the collector and the post's content.
        collections.performClick();
        settle();
        List<?> collected = rows(likes);
        assertEquals(1, collected.size());
        assertEquals("跑友", ((CollectionEntity.CollectionBean) collected.get(0)).getUserInfo().getAccountNickname());
        assertEquals("晨跑", ((CollectionEntity.CollectionBean) collected.get(0)).getResContent());
    }

    @Test
    public void theCommentsAndAtEntryShowsTheCommentsOnThePostAndThePostThatMentionsTheUser() throws Exception {
        CommentAndAtMeMsgActivity comments = openEntry(2, CommentAndAtMeMsgActivity.class);
        settle();
        List<?> written = rows(comments);
        assertEquals(1, written.size());
        // Each comment row holds the comment and its author.
        assertEquals("跑友", ((MsgCommentsEntity.MsgCommentsBean) written.get(0)).getCommentInfo().getUserInfo().getAccountNickname());

        comments.findViewById(R.id.tv_tab_second).performClick();
        settle();
        List<?> mentions = rows(comments);
        assertEquals(1, mentions.size());
        // The mentions tab lists the news item n2 by id, with its title as the content.
        assertEquals("n2", ((AtMeEntity.AtMeBean) mentions.get(0)).getResId());
        assertEquals("一起跑", ((AtMeEntity.AtMeBean) mentions.get(0)).getResContent());
    }

    @Test
    public void theMessageCentreOpensOnTheLikesForALikeNotice() throws Exception {
        // In this test, type "0" makes the centre open on page 1, where the likes fragment sits;
        // comments are page 0.
        Intent intent = new Intent().putExtra("type", "0");
        MsgCenterActivity centre = Robolectric.buildActivity(MsgCenterActivity.class, intent).setup().visible().get();
        settle();
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) centre.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(centre.fragments.get(0) instanceof MsgCommentMeFragment);
        assertTrue(centre.fragments.get(1) instanceof MsgLikeMeFragment);
        // The likes fragment has already loaded the one like from u9 by the time settle ends.
        assertEquals(1, ((MsgLikeMeFragment) centre.fragments.get(1)).likeList.size());
    }

    @Test
    public void aNewsItemOpenedFromAPushReportsTheView() throws Exception {
        // The pushId extra is what makes the screen record a view; the check reads the pushBrowse
        // rows for p7.
        Intent intent = new Intent().putExtra("dynamicId", "n2").putExtra("pushId", "p7");
        Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        settle();
        List<Map<String, Object>> views = BackendServer.store().list("pushBrowse", "pushId", "p7");
        assertEquals(1, views.size());
        assertEquals(me, views.get(0).get("userId"));
    }

    @Test
    public void aGuestOpeningTheLikesIsAskedToLogIn() throws Exception {
        // Clearing the token makes the screen treat the user as a guest: it loads no rows and
        // starts the login screen.
        AppConstants.token = null;
        LikeAndCollectionMeMsgActivity likes = Robolectric.buildActivity(LikeAndCollectionMeMsgActivity.class).setup().get();
        settle();
        assertTrue(rows(likes).isEmpty());
        assertEquals(MLoginActivity.class.getName(), Shadows.shadowOf(likes).getNextStartedActivity().getComponent().getClassName());
    }
}
