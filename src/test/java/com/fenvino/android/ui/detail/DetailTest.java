/*
 * Drives the detail, topic, report, label and space screens with Robolectric against a
 * BackendServer started for each test, seeding its tables with dynamics, users, topics and report
 * types, then checking both what a screen shows and which rows it writes back. setUp logs a user
 * in, keeps its id in AppConstants and marks the login in SharedPrefs, and stores user u9 as the
 * author that storeDynamic gives every seeded dynamic; tearDown stops the server and clears those
 * values again. After each action that reaches the backend the test calls settle(), which pumps
 * the main looper for a while so results posted back to it are run. List rows are measured and
 * laid out by hand before a view holder is looked up, because findViewHolderForAdapterPosition
 * only returns holders that a layout pass has bound.
 */
package com.fenvino.android.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.main.space.SchoolSpaceActivity2;
import com.fenvino.android.ui.report.ReportActivity;
import com.fenvino.android.ui.search.LabelActivity;
import com.fenvino.android.ui.topic.TopicDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/**
 * The detail screens against the backend stand-in: a video's detail is liked, commented and the
 * own comment deleted; an image dynamic's detail shows its pictures and takes a comment; a news
 * item shows its title and author and takes a comment; an activity's live is booked from its
 * detail; a topic lists its posts, and a tapped image post opens its detail; a video is reported
 * with a reason and a description; a label's page lists its videos with their totals and a tapped
 * one opens its detail; a user's space lists the user's dynamics and a tapped one opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /** Item clicks are guarded by one static click time; each test starts and leaves it clear. */
    private static void clearClickGuard() throws Exception {
        com.fenvino.android.qiyin.Clicks.fresh();
    }

    @Before
    public void setUp() throws Exception {
        // Cleared first so a click time left by an earlier test cannot swallow this test's first
        // tap.
        clearClickGuard();
        BackendServer.start();
        // The id returned here is the account the backend sees behind likes, comments and
        // reservations; the reservation check in anActivitysLiveIsBookedFromItsDetail looks it up
        // again through AppConstants.userId.
        AppConstants.userId = SmsLogin.logIn("13800000051").getUserId();
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        SharedPrefs.getInstance().put("NICKNAME", "我");
        // storeDynamic sets every dynamic's userId to u9, so this row is the author whose nickname
        // "跑友" the detail screens are expected to show in tv_name.
        Map<String, Object> author = new HashMap<>();
        author.put("userId", "u9");
        author.put("accountNickName", "跑友");
        BackendServer.store().table("user").put("u9", author);
    }

    @After
    public void tearDown() throws Exception {
        clearClickGuard();
        BackendServer.stop();
        // AppConstants and SharedPrefs hold static or persisted values that outlive this test
        // instance, so they are reset here for the next test.
        AppConstants.token = null;
        AppConstants.userId = null;
        SharedPrefs.getInstance().put("token", "");
        SharedPrefs.getInstance().put("NICKNAME", "");
    }

    /**
     * Runs 100 rounds of a 20 ms sleep plus one main-looper idle, about two seconds in all; it
     * waits on no particular event, so work that takes longer than that is not seen by the
     * assertions that follow.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Callers pass immutable Map.of maps, so extra is copied into a HashMap first; the keys put
     * afterwards override any same-named key in extra, and counts are stored as strings, starting
     * at "0".
     */
    private static void storeDynamic(String id, String type, Map<String, Object> extra) {
        Map<String, Object> dynamic = new HashMap<>(extra);
        dynamic.put("dynamicId", id);
        dynamic.put("dynamicType", type);
        dynamic.put("userId", "u9");
        dynamic.put("status", "0");
        dynamic.put("likeNum", "0");
        dynamic.put("commentNum", "0");
        BackendServer.store().table("dynamic").put(id, dynamic);
    }

    /** Writes the comment through the input popup that the comment button opens. */
    private static void comment(Activity activity, int button, String text) throws InterruptedException {
        // The comment button opens the input popup; et_input and tv_send are then looked up from
        // the window's decor view.
        activity.findViewById(button).performClick();
        View decor = activity.getWindow().getDecorView();
        ((EditText) decor.findViewById(R.id.et_input)).setText(text);
        decor.findViewById(R.id.tv_send).performClick();
        // Lets the comment reach the backend and the comment list refresh before the caller
        // asserts.
        settle();
    }

    @Test
    public void aVideoIsLikedCommentedAndTheOwnCommentDeleted() throws Exception {
        Map<String, Object> video = new HashMap<>();
        video.put("dynamicContent", "操场夜跑");
        video.put("videoInfo", Map.of("url", "v/1.mp4", "coverUrl", "v/1.jpg"));
        storeDynamic("v1", "video", video);
        // The video screen reads the dynamic id from the extra "resid", while the news and
        // activity screens below read "dynamicId".
        Intent intent = new Intent().putExtra("resid", "v1");
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("跑友", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());

        detail.findViewById(R.id.iv_dianzan).performClick();
        settle();
        // One thumb row under the key "video:v1" shows the like reached the backend, and likeNum
        // going from "0" to "1" shows the screen updated its own entity.
        assertEquals(1, BackendServer.store().count("thumb", "video:v1"));
        assertEquals("1", detail.getDetailEntity().getDynamicInfo().getLikeNum());

        comment(detail, R.id.iv_comment, "跑得真快");
        List<Map<String, Object>> comments = BackendServer.store().list("comment", "resId", "v1");
        assertEquals(1, comments.size());
        assertEquals("跑得真快", comments.get(0).get("content"));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The adapter holds the new comment as well as the backend, so the list is refreshed
        // without reloading the screen.
        assertEquals(1, detail.commentAdapter.getData().size());

        // measure(0, 0) passes unspecified specs; with the 1000 by 2000 layout the list binds its
        // first row, without which the holder lookup below returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // A long press on the own comment's row opens a menu whose delete entry is then tapped
        // through the decor view.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performLongClick();
        detail.getWindow().getDecorView().findViewById(R.id.tv_delete).performClick();
        settle();
        // Deletion is checked on both sides: no comment rows for v1 remain in the backend and the
        // adapter is empty.
        assertTrue(BackendServer.store().list("comment", "resId", "v1").isEmpty());
        assertEquals(0, detail.commentAdapter.getData().size());
    }

    @Test
    public void anImageDynamicShowsItsPicturesAndTakesAComment() throws Exception {
        Map<String, Object> post = new HashMap<>();
        post.put("dynamicContent", "樱花开了");
        // Two picture entries under "imageList" are expected to give ll_images exactly two
        // children, one per picture.
        post.put("imageList", List.of(Map.of("url", "i/1.jpg"), Map.of("url", "i/2.jpg")));
        storeDynamic("p1", "image", post);
        Intent intent = new Intent().putExtra("resid", "p1");
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("跑友", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("樱花开了", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_images)).getChildCount());

        comment(detail, R.id.iv_comment, "真美");
        assertEquals("真美", BackendServer.store().list("comment", "resId", "p1").get(0).get("content"));
        assertEquals(1, detail.commentAdapter.getData().size());
        // The comment header shows the count in brackets, here "(1)" after the single comment.
        assertEquals("全部评论 (1)", ((TextView) detail.findViewById(R.id.tv_comment_title)).getText().toString());
    }

    @Test
    public void aNewsItemShowsItsTitleAndTakesAComment() throws Exception {
        Map<String, Object> news = new HashMap<>();
        news.put("title", "新生开学典礼");
        news.put("content", "<p>九月一日上午</p>");
        storeDynamic("n1", "news", news);
        // News content is given as HTML; the test checks only the title and author, not the
        // rendered body.
        Intent intent = new Intent().putExtra("dynamicId", "n1");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("新生开学典礼", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("跑友", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());

        // The news screen opens the same popup from its bottom bar field et_comment_bottom instead
        // of an iv_comment button.
        comment(detail, R.id.et_comment_bottom, "恭喜");
        assertEquals("恭喜", BackendServer.store().list("comment", "resId", "n1").get(0).get("content"));
        assertEquals(1, detail.commentAdapter.getData().size());
    }

    /** The GIF decoder's native library does not load on the host: GIF views show their resources as plain images. */
    @Implements(className = "pl.droidsonroids.gif.GifViewUtils")
    public static class ShadowGifViewUtils {
        @Implementation
        protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
            return false;
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; the view must already be
     * laid out, since createBitmap throws on a zero width or height.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The detail's one-time guide dims the screen but not its like bar, goes on a tap and does not come back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = ShadowGifViewUtils.class)
    public void anActivitysGuideLeavesItsLikeBarClearOnce() throws Exception {
        // Only a title is stored for a2, so this activity has no liveId or mainButton.
        storeDynamic("a2", "activity", Map.of("activiInfo", Map.of("title", "读书分享会")));
        Intent intent = new Intent().putExtra("dynamicId", "a2");
        ActivityController<ActionDetailActivity> first = Robolectric.buildActivity(ActionDetailActivity.class, intent).setup();
        settle();
        ViewGroup decor = (ViewGroup) first.get().getWindow().getDecorView();
        // The guide is taken to be the decor view's last child, the layer laid over the content.
        View layer = decor.getChildAt(decor.getChildCount() - 1);
        // With GraphicsMode NATIVE the draw produces real pixels; drawing before and after the tap
        // gives one frame with the guide and one without it.
        Bitmap guided = draw(decor);
        layer.performClick();
        Bitmap plain = draw(decor);
        int[] bar = new int[2];
        View likeBar = first.get().bottomLikeView;
        likeBar.getLocationInWindow(bar);
        // x is the horizontal centre of the like bar; its vertical centre is compared below, and
        // half of the bar's top y lies above the bar, so with the bar top at y 1700 the rows
        // compared are 1700 plus half its height and 850.
        int x = bar[0] + likeBar.getWidth() / 2;
        // Same pixel in both frames: the guide leaves the like bar uncovered.
        assertEquals(plain.getPixel(x, bar[1] + likeBar.getHeight() / 2), guided.getPixel(x, bar[1] + likeBar.getHeight() / 2));
        // Different pixel above the bar: the rest of the screen is dimmed while the guide shows.
        assertNotEquals(plain.getPixel(x, bar[1] / 2), guided.getPixel(x, bar[1] / 2));
        // The child count after the guide is dismissed is the baseline the second launch must
        // match.
        int shown = decor.getChildCount();
        // The first activity is taken through its full teardown before a second one is built from
        // the same intent.
        first.pause().stop().destroy();

        ActivityController<ActionDetailActivity> again = Robolectric.buildActivity(ActionDetailActivity.class, intent).setup();
        settle();
        // Equal child counts mean the second launch added no guide layer, so the shown state
        // carries across activity instances.
        assertEquals(shown, ((ViewGroup) again.get().getWindow().getDecorView()).getChildCount());
        again.pause().stop().destroy();
    }

    @Test
    @Config(shadows = ShadowGifViewUtils.class)
    public void anActivitysLiveIsBookedFromItsDetail() throws Exception {
        Map<String, Object> action = new HashMap<>();
        action.put("activiInfo", Map.of("title", "校园歌手大赛", "liveId", "L1"));
        // mainButton "2" with liveId "L1" is the data under which rl_btn_appointment books the
        // live.
        action.put("mainButton", "2");
        storeDynamic("a1", "activity", action);
        Intent intent = new Intent().putExtra("dynamicId", "a1");
        ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("校园歌手大赛", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());

        detail.findViewById(R.id.rl_btn_appointment).performClick();
        settle();
        // marked looks for a reservation of L1 by the user id set in setUp.
        assertTrue(BackendServer.store().marked("reservation", "L1", AppConstants.userId));
        assertEquals("预约成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After booking, the live button's text changes to "已预约".
        assertEquals("已预约", ((TextView) detail.findViewById(R.id.tv_action_live)).getText().toString());
    }

    @Test
    public void aTopicListsItsPostsAndATappedImagePostOpensItsDetail() throws Exception {
        Map<String, Object> topic = new HashMap<>();
        topic.put("topicId", "t1");
        topic.put("topicName", "毕业季");
        BackendServer.store().table("topic").put("t1", topic);
        // This image post lists its picture under "imgList" with string sizes 300 by 400, a
        // different key from the "imageList" used in the image-detail test.
        storeDynamic("p2", "image", Map.of("topicId", "t1", "imgList", List.of(Map.of("url", "i/3.jpg", "imgW", "300", "imgH", "400"))));
        storeDynamic("v2", "video", Map.of("topicId", "t1"));
        Intent intent = new Intent().putExtra("topicId", "t1");
        TopicDetailActivity screen = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        settle();
        // The topic name is shown wrapped in # signs in the title bar.
        assertEquals("#毕业季#", ((TextView) screen.findViewById(R.id.base_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recyview);
        BaseQuickAdapter<?, ?> posts = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(2, posts.getData().size());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // Adapter positions include header views, and the image post sits second in the data, so
        // its position is the header count plus one; with one header that is position 2.
        int image = posts.getHeaderLayoutCount() + 1;
        list.findViewHolderForAdapterPosition(image).itemView.performClick();
        // getNextStartedActivity takes the intent off the activity's queue of started intents, so
        // a second call would not return it again.
        Intent opened = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("p2", opened.getStringExtra("resid"));
    }

    @Test
    public void aVideoIsReportedWithAReasonAndADescription() throws Exception {
        Map<String, Object> rules = new HashMap<>();
        rules.put("parentReportTypeName", "违规");
        rules.put("childrenType", List.of(Map.of("reportTypeId", "r1", "reportTypeName", "广告")));
        Map<String, Object> rights = new HashMap<>();
        rights.put("parentReportTypeName", "权益");
        rights.put("childrenType", List.of(Map.of("reportTypeId", "r2", "reportTypeName", "侵权")));
        // Two parent report types with one child each; the first row of recycler_weigui is
        // expected to carry r1.
        BackendServer.store().table("reportType").put("1", rules);
        BackendServer.store().table("reportType").put("2", rights);
        // The host device has no ANDROID_ID; a phone has one, and the report sends it.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "device-1");
        ShareIntentEntity shared = new ShareIntentEntity();
        shared.setDynamicId("v1");
        shared.setDynamicType("video");
        // ReportActivity reads its target from a ShareIntentEntity under "data"; only the id and
        // type are set.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("data", shared)).setup().get();
        settle();

        RecyclerView reasons = report.findViewById(R.id.recycler_weigui);
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 1000);
        // Tapping the first reason's name selects r1, which the sent report lists as "[r1]".
        reasons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name).performClick();
        ((EditText) report.findViewById(R.id.et_report)).setText("推销广告");
        report.findViewById(R.id.commit).performClick();
        settle();
        // The latest toast is passed as the failure message, so a rejected submission shows the
        // screen's own reason.
        assertEquals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), 1, BackendServer.store().table("report").size());
        Map<String, Object> sent = BackendServer.store().table("report").values().iterator().next();
        assertEquals("v1", sent.get("contentId"));
        assertEquals("[r1]", sent.get("reportType"));
        assertEquals("推销广告", sent.get("reportDescription"));
    }

    /**
     * Lays the list out at 1000 by 4000, taps the row at position 0 and returns the intent that
     * tap started, or null if none was started.
     */
    private static Intent tapFirst(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aLabelPageListsItsVideosWithTheirTotals() throws Exception {
        // v4 has the later createTime, and the first row is expected to open v4, so the label
        // lists newest first; the browse counts 5 and 7 add up to the "12" shown in tv_see.
        storeDynamic("v3", "video", Map.of("labelId", "L9", "browseNum", "5", "createTime", "1000"));
        storeDynamic("v4", "video", Map.of("labelId", "L9", "browseNum", "7", "createTime", "2000"));
        // One thumb on v4 by the logged-in user is the single like behind the "1" in tv_likenum.
        BackendServer.store().toggle("thumb", "video:v4", AppConstants.userId);
        Intent intent = new Intent().putExtra("id", "L9").putExtra("name", "街舞");
        LabelActivity label = Robolectric.buildActivity(LabelActivity.class, intent).setup().get();
        settle();
        assertEquals("街舞", ((TextView) label.findViewById(R.id.lableName)).getText().toString());
        // "共2个视频" counts the two videos stored with labelId L9.
        assertEquals("共2个视频", ((TextView) label.findViewById(R.id.tv_video)).getText().toString());
        assertEquals("12", ((TextView) label.findViewById(R.id.tv_see)).getText().toString());
        assertEquals("1", ((TextView) label.findViewById(R.id.tv_likenum)).getText().toString());

        Intent opened = tapFirst(label, R.id.cyc);
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("v4", opened.getStringExtra("resid"));
    }

    @Test
    public void loadingMoreOnALabelWithoutVideosKeepsItsPage() throws Exception {
        // No video is stored with labelId L0, so both the first page and the next page are empty.
        Intent intent = new Intent().putExtra("id", "L0").putExtra("name", "街舞");
        ActivityController<LabelActivity> controller = Robolectric.buildActivity(LabelActivity.class, intent).setup();
        settle();
        ((SmartRefreshLayout) controller.get().findViewById(R.id.msamrt)).autoLoadMore();
        // Advances the main looper's clock two seconds so delayed tasks posted by autoLoadMore run
        // before settle waits on the backend.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        settle();
        // An empty further page must leave the adapter with zero items rather than add any rows.
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.cyc)).getAdapter().getItemCount());
        controller.destroy();
    }

    @Test
    public void aUsersSpaceListsTheirDynamics() throws Exception {
        // p5 is owned by u9, the user whose space is opened, and is its only dynamic.
        storeDynamic("p5", "image", Map.of("dynamicContent", "晚霞"));
        Intent intent = new Intent().putExtra("userId", "u9");
        SchoolSpaceActivity2 space = Robolectric.buildActivity(SchoolSpaceActivity2.class, intent).setup().get();
        settle();
        // The first row of the space's list is p5, an image dynamic, so the image detail opens
        // with its id as "resid".
        Intent opened = tapFirst(space, R.id.recyclerView);
        assertEquals(ImageDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("p5", opened.getStringExtra("resid"));
    }
}
