/*
 * Tests the comments page, ComentFragment, added to a FragmentActivity against a BackendServer
 * started for each test. Comments are seeded through the app's own Retrofit CommentApi. The page
 * is attached with commitNow so its view exists at once, and settle() waits for the loads to reach
 * the adapter. Replies and deletes are driven by clicking rows and the views that then appear in
 * the window's decor view; results are checked both in the adapter and in the server's comment
 * table.
 */
package com.fenvino.android.ui.comment;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.data.source.http.service.CommentApi;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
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
 * The comments page lists a resource's comments; tapping one opens it, where a reply written in
 * InputPop is posted and listed under it; a long press on an own comment deletes it with its replies.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentPopsTest {
    /**
     * Created fresh in setUp for each test, after the login.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // Logs in against the freshly started server; the returned user is not kept.
        SmsLogin.logIn("13800000051");
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppConstants.token = null;
        SharedPrefs.getInstance().put("token", "");
        AppConstants.userId = null;
    }

    /**
     * Waits about two seconds: 100 rounds of a 20 ms sleep, each followed by running the tasks
     * queued on the main looper.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lets the adapter take the next click as a first one (its fast-click guard keeps the last click's time). */
    private static void freshClick() throws Exception {
        Clicks.fresh();
    }

    /**
     * Measures and lays out at 1080 by 1920 so that the list binds holders for its visible rows.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aReplyIsPostedUnderTheCommentAndAnOwnCommentDeletes() throws Exception {
        // getBaseData fills the request map for the named service method, and blockingFirst waits
        // for the reply, so the comment exists before the page loads.
        Map<String, String> add = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_comment_add");
        add.put("resId", "d7");
        add.put("resType", "video");
        add.put("content", "好看");
        RetrofitClient.getInstance().create(CommentApi.class).fenvino_service_comment_add(add).blockingFirst();
        ComentFragment page = new ComentFragment();
        Bundle args = new Bundle();
        args.putString("resid", "d7");
        args.putString("resType", "video");
        page.setArguments(args);
        // commitNow attaches the page synchronously, so its view and adapter exist once settle()
        // lets the first load finish.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();
        RecyclerView list = laidOut(page.requireView().findViewById(R.id.recyclerView));
        CommentPopListAdapter adapter = (CommentPopListAdapter) list.getAdapter();
        assertEquals(1, adapter.getData().size());
        CommentsEntity comment = adapter.getData().get(0);
        assertEquals("好看", comment.getCommentInfo().getContent());

        // Clears the click guard so this tap counts even if an earlier click is still inside its
        // window.
        freshClick();
        // Tapping the row opens that comment, and its reply button then opens the input popup.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.tv_reply).performClick();
        ((EditText) decor.findViewById(R.id.et_input)).setText("同意");
        decor.findViewById(R.id.tv_send).performClick();
        settle();
        // The replies list is found in the decor view after the reply is sent, and its first row
        // is the new reply.
        RecyclerView replies = laidOut(decor.findViewById(R.id.rv_replies));
        assertEquals("同意", ((CommentPopListAdapter) replies.getAdapter()).getData().get(0).getCommentInfo().getContent());
        // The reply count is updated on the same entity the page listed, going to "1".
        assertEquals("1", comment.getCommentInfo().getReplayNum());
        // Two rows: the seeded comment and its reply.
        assertEquals(2, BackendServer.store().table("comment").size());
        // Back closes the opened comment so that the page's list is reached again.
        activity.onBackPressed();

        freshClick();
        // A long press on the own comment offers delete; afterwards both the server table and the
        // adapter are empty, so the reply was removed along with the comment.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performLongClick();
        decor.findViewById(R.id.tv_delete).performClick();
        settle();
        assertTrue(BackendServer.store().table("comment").isEmpty());
        assertTrue(adapter.getData().isEmpty());
    }

    @Test
    public void aDeleteOnAFullFirstPageStillLetsTheNextPageLoad() throws Exception {
        // 25 comments for one resource, more than fit on one page.
        for (int i = 0; i < 25; i++) {
            Map<String, String> add = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_comment_add");
            add.put("resId", "d8");
            add.put("resType", "video");
            add.put("content", "第" + i);
            RetrofitClient.getInstance().create(CommentApi.class).fenvino_service_comment_add(add).blockingFirst();
        }
        ComentFragment page = new ComentFragment();
        Bundle args = new Bundle();
        args.putString("resid", "d8");
        args.putString("resType", "video");
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        CommentPopListAdapter adapter = (CommentPopListAdapter) list.getAdapter();
        // The first page holds 20 of them.
        assertEquals(20, adapter.getData().size());

        // Deletes the first listed comment through the page's own method, leaving 19 rows.
        page.deleteComment(adapter.getData().get(0), 0, 10);
        settle();
        assertEquals(19, adapter.getData().size());
        // Scrolling to the last row and laying out brings the end of the list into view, which is
        // expected to start the next page load.
        list.scrollToPosition(18);
        laidOut(list);
        settle();
        // The server now holds 24 comments; a second page of size 20 taken after the first 20
        // holds 4, so 19 plus 4 gives 23.
        assertEquals(23, adapter.getData().size());
    }
}
