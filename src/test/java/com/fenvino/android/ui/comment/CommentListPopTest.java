/*
 * Drives CommentListPop, shown through XPopup on a plain FragmentActivity, against a local
 * BackendServer started for each test with a logged-in user. Actions are clicks on views found in
 * the window's decor view. After each action, settle() lets background requests finish and their
 * results run on the main thread; the test then reads the server store and the adapters. tearDown
 * stops the server and clears the login statics and stored preferences.
 */
package com.fenvino.android.ui.comment;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The feed's comment sheet: a comment written in its InputPop reaches the backend and heads its
 * comments page; a like given in the sheet puts the user among the likers of its likers tab, where
 * another liker is followed.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentListPopTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before the login, so the login and every later request have a
        // server to reach.
        BackendServer.start();
        // The logged-in id is kept in the static AppConstants.userId; later assertions compare
        // against it, and tearDown clears it.
        AppConstants.userId = SmsLogin.logIn("13800000052").getUserId();
        // Shared preferences outlive a test within the same process, which is why tearDown writes
        // its own values back over them.
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        SharedPrefs.getInstance().put("NICKNAME", "小明");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppConstants.token = null;
        SharedPrefs.getInstance().put("token", "");
        SharedPrefs.getInstance().put("NICKNAME", "");
        AppConstants.userId = null;
    }

    /**
     * Waits about two seconds in 100 rounds, each a 20 ms sleep followed by running every task
     * queued on the main looper; the wait is fixed rather than tied to any condition.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aWrittenCommentIsPostedAndHeadsTheList() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainRecycDataEntity.DynamicInfoBean dynamic = new MainRecycDataEntity.DynamicInfoBean();
        dynamic.setDynamicId("d9");
        dynamic.setDynamicType("video");
        dynamic.setIsLike("0");
        dynamic.setLikeNum("0");
        dynamic.setCommentNum("0");
        dynamic.setTotalCommentNum("0");
        new XPopup.Builder(activity).asCustom(new CommentListPop(activity, dynamic, null)).show();
        settle();

        View decor = activity.getWindow().getDecorView();
        // Tapping the bottom field opens the input popup, whose et_input and tv_send are then
        // found through the same decor view.
        decor.findViewById(R.id.et_comment_bottom).performClick();
        ((EditText) decor.findViewById(R.id.et_input)).setText("第一");
        decor.findViewById(R.id.tv_send).performClick();
        settle();

        // Reads the first stored comment; this test posts only one.
        Map<String, Object> stored = BackendServer.store().table("comment").values().iterator().next();
        assertEquals("d9", stored.get("resId"));
        assertEquals("第一", stored.get("content"));
        // The comments page is expected to be the first fragment the manager holds; otherwise the
        // cast fails.
        ComentFragment page = (ComentFragment) activity.getSupportFragmentManager().getFragments().get(0);
        CommentPopListAdapter adapter = (CommentPopListAdapter) ((androidx.recyclerview.widget.RecyclerView) page.requireView().findViewById(R.id.recyclerView)).getAdapter();
        assertEquals("第一", adapter.getData().get(0).getCommentInfo().getContent());
        // The total is checked on the same dynamic object that was passed to the popup, and goes
        // from "0" to "1".
        assertEquals("1", dynamic.getTotalCommentNum());
    }

    @Test
    public void theLikersTabListsWhoLikedAndAnotherLikerIsFollowed() throws Exception {
        Clicks.fresh();
        // Seeds user u9 and a like by u9 under the key "video:d9", built from the resource type
        // and id, so the sheet opens with one liker.
        Map<String, Object> runner = new HashMap<>();
        runner.put("userId", "u9");
        runner.put("accountNickName", "跑友");
        BackendServer.store().table("user").put("u9", runner);
        BackendServer.store().toggle("thumb", "video:d9", "u9");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        MainRecycDataEntity.DynamicInfoBean dynamic = new MainRecycDataEntity.DynamicInfoBean();
        dynamic.setDynamicId("d9");
        dynamic.setDynamicType("video");
        dynamic.setIsLike("0");
        dynamic.setLikeNum("1");
        MainRecycDataEntity.DynamicInfoBean.UserInfoBean author = new MainRecycDataEntity.DynamicInfoBean.UserInfoBean();
        author.setUserId("u9");
        dynamic.setUserInfo(author);
        new XPopup.Builder(activity).asCustom(new CommentListPop(activity, dynamic, null)).show();
        settle();
        View decor = activity.getWindow().getDecorView();
        // The current user's like adds a second entry under the same key: 1 seeded plus 1 given
        // makes 2.
        decor.findViewById(R.id.iv_like).performClick();
        settle();
        assertEquals(2, BackendServer.store().count("thumb", "video:d9"));

        ((androidx.viewpager2.widget.ViewPager2) decor.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        settle();
        com.fenvino.videoid.fragment.LikeFragment likers = null;
        for (androidx.fragment.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.fenvino.videoid.fragment.LikeFragment) likers = (com.fenvino.videoid.fragment.LikeFragment) page;
        }
        androidx.recyclerview.widget.RecyclerView list = likers.requireView().findViewById(com.fenvino.videoid.R.id.recyclerView);
        // Measured and laid out so that holders exist for both positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        View other = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("跑友", ((android.widget.TextView) other.findViewById(com.fenvino.videoid.R.id.tv_name)).getText().toString());
        // Row 1 is the current user, whose follow button is kept INVISIBLE, while row 0 is u9.
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.fenvino.videoid.R.id.btn_focus).getVisibility());
        other.findViewById(com.fenvino.videoid.R.id.btn_focus).performClick();
        settle();
        // The follow is expected to be stored under u9 and marked for the current user.
        assertEquals(true, BackendServer.store().marked("follow", "u9", AppConstants.userId));
    }
}
