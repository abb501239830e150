/*
 * Exercises post actions under Robolectric against BackendServer. setUp starts the server, logs a
 * user in and seeds author u9 with video post d1, which each test reports, shields or forwards.
 * Picture picking goes through a Gallery filled with six small files. The picker's grid is found
 * by walking the window's view tree, and a done label counts the pictures picked against the room
 * left. settle waits for replies, laidOut lays a list out before its view holders are read, and
 * tearDown clears the static token, user id and login flag.
 */
package com.fenvino.android.ui.report;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.main.ForwardingActivity;
import com.fenvino.android.ui.main.RecycledataFragment;
import com.fenvino.android.ui.main.TanMainFragment;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * What is done to a post besides liking and commenting: a report with a reason, a text and
 * pictures picked in the album (five at most), uploaded before the report is sent; the shield
 * list; shielding another's post from the feed's share sheet, which leaves it out of the feed;
 * forwarding a post with a text (an
 * empty text sends nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class PostActionsTest {

    @Before
    public void setUp() throws Exception {
        // The click guard is static, so it is reset before each test and a tap from an earlier
        // test cannot drop the first tap here.
        clearClickGuard();
        BackendServer.start();
        AppConstants.userId = SmsLogin.logIn("13800000062").getUserId();
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        Map<String, Object> author = new HashMap<>();
        author.put("userId", "u9");
        author.put("accountNickName", "跑友");
        // u9 is a different user from the one logged in, so d1 counts as another user's post when
        // it is shielded or forwarded.
        BackendServer.store().table("user").put("u9", author);
        Map<String, Object> dynamic = new HashMap<>();
        dynamic.put("dynamicId", "d1");
        dynamic.put("dynamicType", "video");
        dynamic.put("dynamicContent", "操场夜跑");
        dynamic.put("userId", "u9");
        BackendServer.store().table("dynamic").put("d1", dynamic);
    }

    @After
    public void tearDown() throws Exception {
        clearClickGuard();
        BackendServer.stop();
        AppConstants.token = null;
        AppConstants.userId = null;
        SharedPrefs.getInstance().put("token", "");
        SharedPrefs.getInstance().put("IS_LOGIN", false);
    }

    private static void clearClickGuard() throws Exception {
        Clicks.fresh();
    }

    private static void settle() throws InterruptedException {
        // Sixty 20 ms rounds, each running the main looper, give replies about 1.2 s to arrive.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The 4000 px height lays out every row the tests touch, including all six picker cells;
     * findViewHolderForAdapterPosition returns null for a position that was not laid out.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Six pictures, one more than the five allowed. Each file's bytes end in its own index, so no
     * two files are equal, and Gallery registers each one with a size of 10 by 10.
     */
    private static void galleryOfSix(Application app) throws Exception {
        for (int i = 0; i < 6; i++) {
            File picture = new File(app.getCacheDir(), "p" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            }
            com.fenvino.android.qiyin.Gallery.add(picture.getPath(), 10, 10);
        }
    }

    /**
     * Walks the tree depth-first with a parent before its children, so views later in child order
     * come later in found. The tests take the last RecyclerView found as the picker's album grid.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    @Test
    public void aReportSendsItsReasonTextAndAtMostFiveUploadedPictures() throws Exception {
        Map<String, Object> rules = new HashMap<>();
        rules.put("parentReportTypeName", "违规");
        // One parent type with a single child r1; choosing the first reason must send its id as
        // "[r1]".
        rules.put("childrenType", List.of(Map.of("reportTypeId", "r1", "reportTypeName", "广告")));
        BackendServer.store().table("reportType").put("1", rules);
        Application app = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
        // Storage permissions are granted through the shadow application before the picker is
        // opened.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        galleryOfSix(app);
        ShareIntentEntity shared = new ShareIntentEntity();
        shared.setDynamicId("d1");
        shared.setDynamicType("video");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("data", shared)).setup().get();
        settle();
        // With nothing picked yet, position 0 of the material list holds the add button.
        laidOut(report.findViewById(R.id.recycler_material)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add).performClick();
        settle();
        List<View> grids = new ArrayList<>();
        collect(report.getWindow().getDecorView(), RecyclerView.class, grids);
        RecyclerView album = laidOut((RecyclerView) grids.get(grids.size() - 1));
        // All six cells are tapped, but the sixth goes past the limit, so the label stops at five
        // of five.
        for (int i = 0; i < 6; i++) album.findViewHolderForAdapterPosition(i).itemView.performClick();
        List<View> texts = new ArrayList<>();
        collect(report.getWindow().getDecorView(), TextView.class, texts);
        View done = texts.stream().filter(v -> ((TextView) v).getText().toString().startsWith("完成")).findFirst().get();
        assertEquals("完成(5/5)", ((TextView) done).getText().toString());
        done.performClick();
        settle();
        // Done uploads each picked picture, one files row per picture, so five rows are stored and
        // five materials are attached, not six.
        assertEquals(5, BackendServer.store().table("files").size());
        assertEquals(5, report.getMaterials().size());

        laidOut(report.findViewById(R.id.recycler_weigui)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name).performClick();
        ((EditText) report.findViewById(R.id.et_report)).setText("推销广告");
        report.findViewById(R.id.commit).performClick();
        settle();
        // The latest toast text is the failure message, so a report that was refused shows why.
        assertEquals(ShadowToast.getTextOfLatestToast(), 1, BackendServer.store().table("report").size());
        Map<String, Object> sent = BackendServer.store().table("report").values().iterator().next();
        assertEquals("[r1]", sent.get("reportType"));
        assertEquals("推销广告", sent.get("reportDescription"));
        for (Map<String, Object> file : BackendServer.store().table("files").values()) {
            // The file field is a JSON text, and every uploaded path must appear in it as a url
            // entry.
            assertTrue(String.valueOf(sent.get("file")).contains("\"url\":\"" + file.get("path") + "\""));
        }
    }

    @Test
    public void picturesPickedInTurnsLeaveRoomForFiveInAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        galleryOfSix(app);
        ShareIntentEntity shared = new ShareIntentEntity();
        shared.setDynamicId("d1");
        shared.setDynamicType("video");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("data", shared)).setup().get();
        settle();
        // Each round picks one picture. The label's denominator is the room left, five minus the
        // pictures already attached, so it reads 5, then 4, then 3.
        for (String limit : new String[]{"完成(1/5)", "完成(1/4)", "完成(1/3)"}) {
            // Reopening the picker in quick succession would otherwise be dropped by the click
            // guard.
            clearClickGuard();
            laidOut(report.findViewById(R.id.recycler_material)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add).performClick();
            settle();
            List<View> grids = new ArrayList<>();
            collect(report.getWindow().getDecorView(), RecyclerView.class, grids);
            // The grid is searched afresh each round because the picker is opened again.
            laidOut((RecyclerView) grids.get(grids.size() - 1)).findViewHolderForAdapterPosition(0).itemView.performClick();
            List<View> texts = new ArrayList<>();
            collect(report.getWindow().getDecorView(), TextView.class, texts);
            View done = texts.stream().filter(v -> ((TextView) v).getText().toString().startsWith("完成")).findFirst().get();
            assertEquals(limit, ((TextView) done).getText().toString());
            done.performClick();
            settle();
        }
    }

    @Test
    public void theShieldListOpensUnderItsTitle() {
        ShieldActivity shield = Robolectric.buildActivity(ShieldActivity.class).setup().get();
        assertEquals("屏蔽", ((TextView) shield.findViewById(R.id.base_title)).getText().toString());
        // The activity's recyclerView field must be the view with id recycler.
        assertEquals(shield.findViewById(R.id.recycler), shield.recyclerView);
    }

    @Test
    public void anotherUsersPostIsShieldedFromTheFeedsShareSheet() throws Exception {
        // A plain AppCompatActivity hosts TanMainFragment, so the feed can be tested without the
        // tab bar.
        org.robolectric.android.controller.ActivityController<AppCompatActivity> shell = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = shell.get();
        TanMainFragment home = new TanMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        settle();
        RecycledataFragment feed = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Several feed fragments may exist. The one with channel "2" shows d1; if several
            // match, the last one is kept.
            if (fragment instanceof RecycledataFragment && "2".equals(((RecycledataFragment) fragment).getChannelId())) {
                feed = (RecycledataFragment) fragment;
            }
        }
        clearClickGuard();
        laidOut(feed.getRecycleView()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.zhuanfa_img).performClick();
        // The share sheet is added by a fragment transaction, and running pending transactions
        // lets findFragmentByTag see it.
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share_dialog");
        sheet.requireView().findViewById(R.id.share_shield).performClick();
        settle();
        // The server must record a shield mark on d1 by the logged-in user.
        assertTrue(BackendServer.store().marked("shield", "d1", AppConstants.userId));
        // A refresh event for channel "2" makes that feed reload, and the reloaded list must leave
        // out the shielded post.
        me.fenvino.android.bus.RxBus.getDefault().post(new com.fenvino.android.data.event.RxEvent("ACTION_REFRESH", "2"));
        // Waits up to 150 rounds of 20 ms, about 3 s, and stops as soon as the feed's data is
        // empty.
        for (int i = 0; i < 150 && !feed.getAdapter().getData().isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(feed.getAdapter().getData().isEmpty());
        shell.destroy();
    }

    @Test
    public void aPostIsForwardedWithATextAndAnEmptyTextSendsNothing() throws Exception {
        Intent intent = new Intent().putExtra("dynamicId", "d1").putExtra("dynamicType", "video")
                .putExtra("forwardSite", "1").putExtra("channelId", "2")
                .putExtra("firstUserId", "u9").putExtra("name", "跑友").putExtra("content", "操场夜跑");
        ForwardingActivity forward = Robolectric.buildActivity(ForwardingActivity.class, intent).setup().get();
        assertEquals("@跑友", ((TextView) forward.findViewById(R.id.name)).getText().toString());

        // With the text field still empty, pressing forward sends nothing, so the table keeps only
        // d1.
        forward.findViewById(R.id.btnForward).performClick();
        settle();
        assertEquals(1, BackendServer.store().table("dynamic").size());

        ((EditText) forward.findViewById(R.id.edit)).setText("一起跑步吧");
        forward.findViewById(R.id.btnForward).performClick();
        settle();
        assertEquals(2, BackendServer.store().table("dynamic").size());
        // The forwarded post is found by its forwardDynamicId and must carry the typed text and
        // the forwarding user's id.
        Map<String, Object> sent = BackendServer.store().list("dynamic", "forwardDynamicId", "d1").get(0);
        assertEquals("一起跑步吧", sent.get("dynamicContent"));
        assertEquals(AppConstants.userId, sent.get("userId"));
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forward.isFinishing());
    }
}
