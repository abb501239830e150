/*
 * Opens the video, image, news and topic detail screens with Robolectric against a BackendServer
 * started for each test. Rows are seeded straight into the server's store tables; the screens are
 * then driven by clicks, and both the store and the views are checked. Every screen opened through
 * open() is destroyed in tearDown, which also resets static state the screens share: the current
 * topic id, the click guard, the current video player, the login fields and the preferences. After
 * each action, settle() pumps the main looper for about 1.2 seconds so request results reach the
 * views. sheet() finds dialog fragments by tag, and comment() opens, fills and sends the input
 * popup.
 */
package com.fenvino.android.ui.detail;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.search.LabelActivity;
import com.fenvino.android.ui.topic.TopicDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The interactions of the detail screens against the backend stand-in: a video plays, takes two
 * comments (a blank one is not sent), a reply, and sorts its comments by replies or by time; it is
 * collected, its author followed, its label and its author's space opened; an own video is deleted
 * from its share sheet; an image post offers to delete only the own comment; a video loads its next comments after an own one is deleted; a news article shows in the web view with its labels, opens the topics and
 * links its page taps through the script bridge, and is liked, collected, its author followed and
 * shared; a topic is joined through the publish sheet and shared.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailInteractionTest {
    /**
     * Controllers of the screens opened in this test, so tearDown can destroy each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the screen as its callers do; tearDown destroys it, so its bus subscriptions end with the test. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume before the screen is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Before
    public void setUp() throws Exception {
        // The click guard is cleared before any screen exists, so the test's first tap is never
        // dropped.
        clearClickGuard();
        BackendServer.start();
        // The logged-in id goes into the static field that assertions compare against, which is
        // why own content is seeded with AppConstants.userId.
        AppConstants.userId = SmsLogin.logIn("13800000061").getUserId();
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        SharedPrefs.getInstance().put("NICKNAME", "我");
        // Every test gets author u9 in the user table: the other user whose content is followed,
        // listed or commented on.
        Map<String, Object> author = new HashMap<>();
        author.put("userId", "u9");
        author.put("accountNickName", "跑友");
        BackendServer.store().table("user").put("u9", author);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : opened) controller.destroy();
        // currentTopicId is static, so it is reset to "" for the next test.
        TopicDetailActivity.currentTopicId = "";
        clearClickGuard();
        // Releases the static current player, which the first video test compares against.
        Jzvd.releaseAllVideos();
        BackendServer.stop();
        AppConstants.token = null;
        AppConstants.userId = null;
        SharedPrefs.getInstance().put("token", "");
        SharedPrefs.getInstance().put("NICKNAME", "");
        SharedPrefs.getInstance().put("IS_LOGIN", false);
    }

    private static void clearClickGuard() throws Exception {
        Clicks.fresh();
    }

    /**
     * Waits about 1.2 seconds: 60 rounds of a 20 ms sleep, each followed by running the tasks
     * queued on the main looper.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void storeDynamic(String id, String type, String userId, Map<String, Object> extra) {
        // Copies extra into a new map so that immutable Map.of arguments can be passed; the id,
        // type, author and status "0" are written after the copy, so they override the same keys
        // in extra.
        Map<String, Object> dynamic = new HashMap<>(extra);
        dynamic.put("dynamicId", id);
        dynamic.put("dynamicType", type);
        dynamic.put("userId", userId);
        dynamic.put("status", "0");
        BackendServer.store().table("dynamic").put(id, dynamic);
    }

    /** Writes text into the input popup that the button opens and sends it. */
    private static void comment(Activity activity, int button, String text) throws InterruptedException {
        // The button is looked up in the activity, while the input popup's views are searched for
        // in the decor view.
        activity.findViewById(button).performClick();
        View decor = activity.getWindow().getDecorView();
        ((EditText) decor.findViewById(R.id.et_input)).setText(text);
        decor.findViewById(R.id.tv_send).performClick();
        settle();
    }

    /**
     * Taller (4000) than the other tests' helpers, so that more rows are bound at once.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static List<String> contents(VideoDetailActivity detail) {
        List<String> shown = new ArrayList<>();
        for (CommentsEntity item : detail.commentAdapter.getData()) shown.add(item.getCommentInfo().getContent());
        return shown;
    }

    private static DialogFragment sheet(FragmentActivity activity, String tag) {
        // Dialog fragments shown with a plain commit are added later; flushing pending
        // transactions makes them findable by tag at once.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Map<String, Object> onlyShare() {
        // Fails unless exactly one share was stored, then returns that share.
        assertEquals(1, BackendServer.store().table("share").size());
        return BackendServer.store().table("share").values().iterator().next();
    }

    @Test
    public void aVideoPlaysAndItsCommentsSortByRepliesOrByTime() throws Exception {
        Map<String, Object> video = new HashMap<>();
        video.put("dynamicContent", "操场夜跑");
        video.put("videoInfo", Map.of("url", "v/1.mp4", "coverUrl", "v/1.jpg"));
        storeDynamic("v1", "video", "u9", video);
        VideoDetailActivity detail = open(VideoDetailActivity.class, new Intent().putExtra("resid", "v1"));
        settle();
        // The URL is decoded before comparing, and only its ending is checked, so the host part
        // does not matter.
        String playing = java.net.URLDecoder.decode(detail.player.jzDataSource.getCurrentUrl().toString(), "UTF-8");
        assertTrue(playing, playing.endsWith("/v/1.mp4"));
        // The detail screen's player is expected to be the one Jzvd holds as current.
        assertEquals(detail.player, Jzvd.CURRENT_JZVD);

        // A comment of only spaces is not sent, so the table stays empty.
        comment(detail, R.id.iv_comment, "   ");
        assertTrue(BackendServer.store().table("comment").isEmpty());
        comment(detail, R.id.iv_comment, "第一");
        comment(detail, R.id.et_comment_bottom, "第二");
        // Newest first: the later "第二" heads the list, and the title shows a count of 2.
        assertEquals(List.of("第二", "第一"), contents(detail));
        assertEquals("全部评论 (2)", ((TextView) detail.findViewById(R.id.tv_comment_title)).getText().toString());

        clearClickGuard();
        // Position 1 is the older comment; the click guard is cleared first so this tap is not
        // dropped right after the sends.
        laidOut(detail.commentList).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performClick();
        View decor = detail.getWindow().getDecorView();
        decor.findViewById(R.id.tv_reply).performClick();
        ((EditText) decor.findViewById(R.id.et_input)).setText("同意");
        decor.findViewById(R.id.tv_send).performClick();
        settle();
        // Back closes the opened comment; the store then holds two comments and one reply.
        detail.onBackPressed();
        assertEquals(3, BackendServer.store().table("comment").size());

        RadioGroup sort = detail.findViewById(R.id.rg_hot_time);
        // Sorted by time, the order stays newest first. Sorted by replies, the comment with one
        // reply moves to the top, so the loop re-settles for up to 10 seconds until that order
        // appears.
        sort.check(R.id.rb_time);
        settle();
        assertEquals(List.of("第二", "第一"), contents(detail));
        sort.check(R.id.rb_hot);
        for (long deadline = System.currentTimeMillis() + 10_000; !List.of("第一", "第二").equals(contents(detail)) && System.currentTimeMillis() < deadline; ) {
            settle();
        }
        assertEquals(List.of("第一", "第二"), contents(detail));
        // The top comment's reply count reads "1".
        assertEquals("1", detail.commentAdapter.getData().get(0).getCommentInfo().getReplayNum());
    }

    @Test
    public void aVideoIsCollectedItsAuthorFollowedAndItsLabelAndSpaceOpen() throws Exception {
        Map<String, Object> video = new HashMap<>();
        video.put("videoInfo", Map.of("url", "v/2.mp4"));
        video.put("dynamicLabelInfoList", List.of(Map.of("labelId", "L1", "labelName", "街舞")));
        storeDynamic("v2", "video", "u9", video);
        VideoDetailActivity detail = open(VideoDetailActivity.class, new Intent().putExtra("resid", "v2"));
        settle();

        // Collecting marks "video:v2" for the current user and raises the collect count on the
        // loaded entity to "1".
        detail.findViewById(R.id.iv_shoucan).performClick();
        settle();
        assertTrue(BackendServer.store().marked("collection", "video:v2", AppConstants.userId));
        assertEquals("1", detail.getDetailEntity().getDynamicInfo().getCollectNum());

        // The follow button shows for another user's video, and after the follow it shows the
        // followed label.
        TextView follow = detail.findViewById(R.id.guanzhu);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        settle();
        assertTrue(BackendServer.store().marked("follow", "u9", AppConstants.userId));
        assertEquals("已关注", follow.getText().toString());

        RecyclerView labels = laidOut(detail.findViewById(R.id.labelList));
        assertEquals("街舞", ((TextView) labels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt)).getText().toString());
        // A label tap starts LabelActivity with the label id as the "id" extra.
        labels.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent label = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(LabelActivity.class.getName(), label.getComponent().getClassName());
        assertEquals("L1", label.getStringExtra("id"));

        // Tapping the author name starts the space screen, compared by class name, with the author
        // id as "orgId".
        detail.findViewById(R.id.tv_name).performClick();
        Intent space = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("com.fenvino.android.ui.main.space.SchoolSpaceActivity2", space.getComponent().getClassName());
        assertEquals("u9", space.getStringExtra("orgId"));
    }

    @Test
    public void anOwnVideoIsDeletedFromItsShareSheet() throws Exception {
        storeDynamic("v3", "video", AppConstants.userId, Map.of("videoInfo", Map.of("url", "v/3.mp4")));
        VideoDetailActivity detail = open(VideoDetailActivity.class, new Intent().putExtra("resid", "v3"));
        settle();
        // The video belongs to the current user, so no follow button is shown.
        assertEquals(View.GONE, detail.findViewById(R.id.guanzhu).getVisibility());

        detail.findViewById(R.id.iv_share).performClick();
        // The share sheet holds the delete action; the confirm dialog then appears in the decor
        // view, and confirming removes the row from the store.
        sheet(detail, "share_dialog").requireView().findViewById(R.id.share_delete).performClick();
        detail.getWindow().getDecorView().findViewById(R.id.update_dialog_sure).performClick();
        settle();
        assertNull(BackendServer.store().table("dynamic").get("v3"));
    }

    /**
     * Stores a top-level image comment (empty parentId) with a fixed createTime of "1000", so
     * every seeded comment has the same time.
     */
    private static void storeComment(String id, String resId, String userId, String content) {
        Map<String, Object> comment = new HashMap<>();
        comment.put("commentId", id);
        comment.put("resId", resId);
        comment.put("resType", "image");
        comment.put("content", content);
        comment.put("userId", userId);
        comment.put("parentId", "");
        comment.put("createTime", "1000");
        BackendServer.store().table("comment").put(id, comment);
    }

    @Test
    public void anImagePostOffersToDeleteOnlyTheOwnComment() throws Exception {
        storeDynamic("p1", "image", "u9", Map.of("dynamicContent", "樱花开了"));
        storeComment("c1", "p1", "u9", "真美");
        storeComment("c2", "p1", AppConstants.userId, "同感");
        // c2 is the current user's own comment, while c1 belongs to u9.
        ImageDetailActivity detail = open(ImageDetailActivity.class, new Intent().putExtra("resid", "p1"));
        settle();
        RecyclerView list = laidOut(detail.findViewById(R.id.commentList));
        assertEquals(2, detail.commentAdapter.getData().size());
        View decor = detail.getWindow().getDecorView();

        // The long press on row 1 offers no delete, so that row is expected to be u9's comment;
        // row 0, the own one, offers it.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performLongClick();
        assertNull(decor.findViewById(R.id.tv_delete));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performLongClick();
        decor.findViewById(R.id.tv_delete).performClick();
        settle();
        // Only c1 remains, both in the store and in the list.
        assertEquals(List.of("c1"), new ArrayList<>(BackendServer.store().table("comment").keySet()));
        assertEquals("真美", detail.commentAdapter.getData().get(0).getCommentInfo().getContent());
        assertEquals(1, detail.commentAdapter.getData().size());
    }

    @Test
    public void aVideoLoadsItsNextCommentsAfterAnOwnOneIsDeleted() throws Exception {
        storeDynamic("v5", "video", "u9", Map.of("videoInfo", Map.of("url", "v/5.mp4")));
        // 25 comments by u9 plus one own comment make 26 in all, so the first page of 20 leaves 6
        // on the server.
        for (int i = 1; i <= 25; i++) storeComment("c" + i, "v5", "u9", "评论" + i);
        storeComment("c26", "v5", AppConstants.userId, "我的");
        VideoDetailActivity detail = open(VideoDetailActivity.class, new Intent().putExtra("resid", "v5"));
        settle();
        assertEquals(20, detail.commentAdapter.getData().size());

        // Row 0 is expected to be the own comment, since its long press offers delete.
        laidOut(detail.commentList).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performLongClick();
        detail.getWindow().getDecorView().findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals(19, detail.commentAdapter.getData().size());
        // autoLoadMore asks the refresh layout for the next page; idling the main looper for two
        // seconds runs its delayed tasks before settle() waits for the reply.
        detail.smart.autoLoadMore();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        settle();
        // The next page is expected to bring in "评论1".
        assertTrue(contents(detail).contains("评论1"));
    }

    @Test
    public void aNewsArticleShowsAndIsLikedCollectedFollowedAndShared() throws Exception {
        Map<String, Object> news = new HashMap<>();
        news.put("title", "新生开学典礼");
        news.put("content", "<p>九月一日上午</p>");
        news.put("labels", List.of("校园", "开学"));
        storeDynamic("n1", "news", "u9", news);
        NewsDetailActivity detail = open(NewsDetailActivity.class, new Intent().putExtra("dynamicId", "n1"));
        settle();
        // The article body is expected to reach the web view unchanged through
        // loadDataWithBaseURL, and its two labels to fill the label list.
        assertEquals("<p>九月一日上午</p>", Shadows.shadowOf(detail.webView).getLastLoadDataWithBaseURL().data);
        assertEquals(2, detail.recycleLabel.getAdapter().getItemCount());
        // The page's script bridge is the object registered under the name "android"; calling its
        // methods directly acts as a tap in the page would.
        com.fenvino.android.ui.js.JsBridgeHolder page = (com.fenvino.android.ui.js.JsBridgeHolder) Shadows.shadowOf(detail.webView).getJavascriptInterface("android");
        // A topic result opens TopicDetailActivity with its topicId, and a link result opens a
        // screen with the url as an extra.
        page.onTopicResult("{\"topicId\":\"t1\",\"topicName\":\"毕业季\"}");
        settle();
        Intent topic = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("t1", topic.getStringExtra("topicId"));
        page.onLinkResult("{\"url\":\"https://school.example/notice\",\"title\":\"通知\"}");
        settle();
        assertEquals("https://school.example/notice", Shadows.shadowOf(detail).getNextStartedActivity().getStringExtra("url"));

        // Like, collect and follow are all tapped before a single settle; each is expected to be
        // stored under "news:n1" or u9.
        detail.findViewById(R.id.iv_dianzan).performClick();
        detail.findViewById(R.id.iv_collect).performClick();
        detail.findViewById(R.id.guanzhu).performClick();
        settle();
        assertTrue(BackendServer.store().marked("thumb", "news:n1", AppConstants.userId));
        assertTrue(BackendServer.store().marked("collection", "news:n1", AppConstants.userId));
        assertTrue(BackendServer.store().marked("follow", "u9", AppConstants.userId));
        assertEquals("已关注", ((TextView) detail.findViewById(R.id.guanzhu)).getText().toString());

        detail.findViewById(R.id.iv_share).performClick();
        // The share sheet's link action is expected to store one share with the article's id and
        // business type "7".
        sheet(detail, "share_dialog").requireView().findViewById(R.id.share_link).performClick();
        settle();
        Map<String, Object> share = onlyShare();
        assertEquals("n1", share.get("resId"));
        assertEquals("7", share.get("businessType"));
    }

    @Test
    public void aTopicIsJoinedThroughThePublishSheetAndShared() throws Exception {
        Map<String, Object> topic = new HashMap<>();
        topic.put("topicId", "t1");
        topic.put("topicName", "毕业季");
        BackendServer.store().table("topic").put("t1", topic);
        Intent intent = new Intent().putExtra("topicId", "t1").putExtra("topicName", "毕业季");
        TopicDetailActivity screen = open(TopicDetailActivity.class, intent);
        settle();

        // The join button opens the sheet tagged "dialog", and its video action starts the preview
        // screen with the topic id.
        screen.findViewById(R.id.btn_join).performClick();
        sheet(screen, "dialog").requireView().findViewById(R.id.release_video).performClick();
        Intent publish = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("com.fenvino.android.video.PreviewVideoActivity", publish.getComponent().getClassName());
        assertEquals("t1", publish.getStringExtra("topicId"));

        // The right title button opens the share sheet; sharing the link stores the topic id with
        // business type "3".
        screen.findViewById(R.id.btn_right).performClick();
        DialogFragment share = sheet(screen, "share_dialog");
        assertNotNull(share);
        share.requireView().findViewById(R.id.share_link).performClick();
        settle();
        Map<String, Object> started = onlyShare();
        assertEquals("t1", started.get("resId"));
        assertEquals("3", started.get("businessType"));
    }
}
