/*
 * Tests the short-video module's space, followed list, personal centre and playlist start against
 * BackendServer. setUp starts the server, logs in one account, and seeds a second user "拍客" with
 * one video dynamic, keeping that user's id in author. Each test opens a screen with Robolectric,
 * then calls settle so the replies are handled. It then checks the screen's text or its adapter's
 * data, and the store's follow marks. The last test also reads PlayListHolder.playList, a static
 * list that the tap fills before the player starts.
 */
package com.fenvino.videoid;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.videoid.activity.PersonalCenterActivity;
import com.fenvino.videoid.activity.PersonalSpaceActivity;
import com.fenvino.videoid.activity.VidAttentionActivity;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.social.PlayListHolder;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.videoid.adapter.PersonalCenterAdapter;
import com.fenvino.videoid.adapter.VidAttentionAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;
import qiyin.backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The short-video module's space (PersonalSpaceActivity) shows another user's name, fans and
 * videos and follows them; its followed list (VidAttentionActivity) then shows that user. The
 * personal centre (PersonalCenterActivity) shows the caller's own name and fans, then the module's applets.
 * A tapped video of the space's grid plays in the playlist player, from that video on.
 */
@RunWith(RobolectricTestRunner.class)
public class VidSpaceTest {

    private Store store;
    /**
     * The id of the seeded second user, whose space, follows and videos the tests examine.
     */
    private String author;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        store = BackendServer.store();
        AppConstants.userId = SmsLogin.logIn("13800000061").getUserId();
        author = store.newId();
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", author);
        user.put("accountNickName", "拍客");
        store.table("user").put(author, user);
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("dynamicId", store.newId());
        video.put("userId", author);
        // These videos use dynamicType "2".
        video.put("dynamicType", "2");
        video.put("dynamicContent", "晚霞");
        video.put("videoInfo", Map.of("url", "files/sky.mp4"));
        store.table("dynamic").put((String) video.get("dynamicId"), video);
    }

    @After
    public void tearDown() throws Exception {
        allowClick();
        BackendServer.stop();
        AppConstants.token = null;
        AppConstants.userId = null;
    }

    /** The click guard's last click outlives a test, on a clock that starts again: clear it. */
    private static void allowClick() throws Exception {
        Clicks.fresh();
    }

    /**
     * One hundred rounds of a 20 ms sleep followed by idling the main looper, about 2 s, so that
     * replies from other threads are handled.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void spaceShowsTheUserAndVideosAndFollows() throws Exception {
        PersonalSpaceActivity space = Robolectric.buildActivity(PersonalSpaceActivity.class,
                new Intent().putExtra("userId", author)).setup().get();
        settle();
        assertEquals("拍客", ((TextView) space.findViewById(R.id.tv_name)).getText().toString());
        // Before the follow, the space's count shows "0人关注".
        assertEquals("0人关注", ((TextView) space.findViewById(R.id.tv_focus_count)).getText().toString());
        RecyclerView grid = space.findViewById(R.id.recyclerView);
        // The grid holds one more item than the user has videos: two items for one video.
        assertEquals(2, grid.getAdapter().getItemCount());

        space.findViewById(R.id.btn_focus).performClick();
        settle();
        // The follow mark is keyed by the followed user and holds the follower, here the caller.
        assertTrue(store.marked("follow", author, AppConstants.userId));
        assertEquals("已关注", ((TextView) space.findViewById(R.id.btn_focus)).getText().toString());
    }

    @Test
    public void followedListShowsTheFollowedUser() throws Exception {
        store.toggle("follow", author, AppConstants.userId);
        VidAttentionActivity followed = Robolectric.buildActivity(VidAttentionActivity.class,
                new Intent().putExtra("from", 2)).setup().get();
        settle();
        List<FansEntity> rows = ((VidAttentionAdapter) ((RecyclerView) followed.findViewById(R.id.recyclerView)).getAdapter()).getData();
        assertEquals(1, rows.size());
        assertEquals("拍客", rows.get(0).getAccountNickname());
    }

    @Test
    public void personalCentreShowsTheUserAndApplets() throws Exception {
        store.table("user").get(AppConstants.userId).put("accountNickName", "我自己");
        // Here the author follows the caller, which is why the centre's first row reports the
        // value 1.
        store.toggle("follow", AppConstants.userId, author);
        store.table("applet").put("a1", new LinkedHashMap<>(Map.of("appletId", "a1", "business", "16", "title", "我关注", "url", "videoChannelAttention")));
        // This applet is in business "3" and does not appear. The two rows are the caller's own
        // row and the business "16" applet.
        store.table("applet").put("a2", new LinkedHashMap<>(Map.of("appletId", "a2", "business", "3", "title", "别处")));
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        settle();
        List<MyAppletsEntity.Applets> rows = ((PersonalCenterAdapter) ((RecyclerView) centre.findViewById(R.id.recyclerView)).getAdapter()).getData();
        assertEquals(2, rows.size());
        assertEquals("我自己", rows.get(0).getTitle());
        assertEquals("1", String.valueOf(rows.get(0).getValue()));
        assertEquals("我关注", rows.get(1).getTitle());
    }

    @Test
    public void aTappedSpaceVideoPlaysInThePlaylistFromThere() throws Exception {
        Map<String, Object> second = new LinkedHashMap<>();
        second.put("dynamicId", store.newId());
        second.put("userId", author);
        second.put("dynamicType", "2");
        second.put("dynamicContent", "雨后");
        second.put("videoInfo", Map.of("url", "files/rain.mp4"));
        store.table("dynamic").put((String) second.get("dynamicId"), second);
        PersonalSpaceActivity space = Robolectric.buildActivity(PersonalSpaceActivity.class,
                new Intent().putExtra("userId", author)).setup().get();
        settle();
        RecyclerView grid = space.findViewById(R.id.recyclerView);
        // With two videos the grid holds three items, again one more than the videos.
        assertEquals(3, grid.getAdapter().getItemCount());

        // The grid is laid out 4000 px tall so that all three items get holders.
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        allowClick();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent play = org.robolectric.Shadows.shadowOf(space).getNextStartedActivity();
        assertEquals(VidPlayListActivity.class.getName(), play.getComponent().getClassName());
        // Grid position 2 becomes playlist position 1, one less. The playlist holds the author's
        // two videos, with the later-added "雨后" first.
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals(List.of("雨后", "晚霞"), PlayListHolder.playList.stream().map(MainRecycDataEntity.DynamicInfoBean::getDynamicContent).collect(java.util.stream.Collectors.toList()));
    }
}
