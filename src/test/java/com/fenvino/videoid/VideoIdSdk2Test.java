/*
 * Drives the short-video module's entry points from VideoIdSdk2 and the listeners on VideoIdSdk
 * under Robolectric, against an in-process BackendServer whose store each test seeds directly.
 * setUp starts the server, empties the static play list and the saved session, registers a
 * listener that collects recent-dynamic reports into recent, and then initialises the module with
 * a host user; tearDown stops the server. Background replies are waited on with await, which keeps
 * running the main looper until a condition holds. Most tests first call logIn and then publish
 * rows under the resulting AppConstants.userId.
 */
package com.fenvino.videoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import com.fenvino.android.entity.LoginRegistereNEITY;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.VidConfigEntity;
import com.fenvino.android.entity.VidFindNewEntity;
import com.fenvino.android.entity.VidShareEntity;
import com.fenvino.android.entity.VideoIdLoginEntity;
import com.fenvino.videoid.activity.PersonalInfoActivity;
import com.fenvino.videoid.activity.VidHeaderImgActivity;
import com.fenvino.videoid.activity.VidNickNameActivity;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.share.ShareHelper;
import com.fenvino.videoid.social.FindNewsLoader;
import com.fenvino.videoid.social.LoginHelper;
import com.fenvino.videoid.social.PlayListHolder;
import com.fenvino.videoid.utils.PhotoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;

/** The short-video module's entry calls as the host app makes them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoIdSdk2Test {
    private Application app;
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time and collects
     * only what setUp's listener receives during that test.
     */
    private final List<VidFindNewEntity> recent = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Started here and stopped in tearDown, so each test has the server running for its whole
        // body.
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        // playList is static and outlives a test, so entries left by an earlier test would
        // otherwise shift the size and index-0 assertions.
        PlayListHolder.playList.clear();
        // A new backend knows no session: the module starts logged out.
        SharedPrefs.getInstance().put("userId", "");
        SharedPrefs.getInstance().put("NICKNAME", "");
        // Nulling the static session means logIn's wait ends only once a new login has set userId.
        AppConstants.token = null;
        AppConstants.userId = null;
        // Registered before the module is initialised, so any newest-video report made during
        // prepare lands in recent.
        VideoIdSdk.getInstance().setOnMylRecentDynamicListener(recent::add);
        VidConfigEntity config = new VidConfigEntity();
        config.setUserId("host-7");
        config.setPhoneNumber("13800000007");
        // The user id and phone number match the ones logIn sends, so the module and the login
        // refer to the same host user.
        VideoIdSdk2.getInstance().initMylVidSdk(app, config);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Polls for up to ten seconds. Each round runs whatever was posted to the main looper and then
     * sleeps 20 ms so background threads can progress. A last idle runs callbacks posted after the
     * condition turned true. A timeout fails nothing by itself; the caller's assertions report it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a dynamic row straight into the store's "dynamic" table under a fresh id, with type
     * "2" and a video url built from the content, so "first" gives "files/first.mp4". The returned
     * map lets tests read the dynamicId.
     */
    private static Map<String, Object> publish(String userId, String content) {
        Map<String, Object> dynamic = new LinkedHashMap<>();
        dynamic.put("dynamicId", BackendServer.store().newId());
        dynamic.put("userId", userId);
        dynamic.put("dynamicType", "2");
        dynamic.put("dynamicContent", content);
        dynamic.put("videoInfo", Map.of("url", "files/" + content + ".mp4"));
        BackendServer.store().table("dynamic").put((String) dynamic.get("dynamicId"), dynamic);
        return dynamic;
    }

    /** Logs the host's user into the module as prepare does, without prepare's newest-video preload. */
    private void logIn() throws InterruptedException {
        VideoIdLoginEntity login = new VideoIdLoginEntity();
        login.setThirdUserId("host-7");
        login.setPhoneNumber("13800000007");
        new LoginHelper().getRsa(app, login, new LoginHelper.LoginCallback() {
            @Override
            public void onSuccess(LoginRegistereNEITY entity) {
            }

            @Override
            public void onFail() {
            }
        });
        // Both callbacks are empty, so success is detected through the global userId that the
        // login sets.
        await(() -> AppConstants.userId != null && !AppConstants.userId.isEmpty());
    }

    @Test
    public void anExpiredTokenIsRenewedAndTheNewestVideoReportedOnce() throws Exception {
        Map<String, Object> other = publish("someone-else", "sunset");
        // Shortens the token lifetime to one second for this test only; the finally block clears
        // it so other tests keep the default.
        System.setProperty("qiyin.tokenLifetimeMs", "1000");
        try {
            logIn();
            // 1100 ms is past the 1000 ms lifetime, so the token from logIn has expired before the
            // request is made.
            Thread.sleep(1100);
            List<Object> outcomes = new ArrayList<>();
            new FindNewsLoader(app).getNewFindData(app, 0, new FindNewsLoader.FindNewsCallback() {
                @Override
                public void onSuccess(VidFindNewEntity data) {
                    outcomes.add(data.getDynamicId());
                }

                @Override
                public void onError() {
                    outcomes.add("error");
                }
            });
            await(() -> outcomes.contains(other.get("dynamicId")));
            // Exactly one element: the request after the renewal was reported once, with no
            // "error" and no second success.
            assertEquals(List.of(other.get("dynamicId")), outcomes);
        } finally {
            System.clearProperty("qiyin.tokenLifetimeMs");
        }
    }

    @Test
    public void prepareLogsInAndReportsAnotherUsersNewestVideo() throws Exception {
        Map<String, Object> other = publish("someone-else", "sunset");
        VideoIdSdk2.getInstance().prepare(app);
        // Waits for both effects of prepare: the recent-dynamic report and the preloaded play
        // list.
        await(() -> !recent.isEmpty() && !PlayListHolder.playList.isEmpty());

        assertNotNull(AppConstants.token);
        // The only published dynamic belongs to another user, so it is the newest one and the one
        // reported.
        assertEquals(other.get("dynamicId"), recent.get(0).getDynamicId());
        assertEquals("sunset", PlayListHolder.playList.get(0).getDynamicContent());
    }

    @Test
    public void mySelfLoadsTheVideosIPublished() throws Exception {
        logIn();
        publish(AppConstants.userId, "first");
        publish(AppConstants.userId, "second");
        publish("someone-else", "not mine");
        // Cleared after logIn so that the size checked below counts only what mySelf loads.
        PlayListHolder.playList.clear();

        VideoIdSdk2.getInstance().mySelf(app);
        await(() -> PlayListHolder.playList.size() == 2);

        assertEquals(2, PlayListHolder.playList.size());
        // Newest first: "second", published last, is at index 0, and "first" follows with its url
        // "files/first.mp4".
        assertEquals("second", PlayListHolder.playList.get(0).getDynamicContent());
        assertEquals("files/first.mp4", PlayListHolder.playList.get(1).getVideoInfo().getUrl());
    }

    @Test
    public void openingASharedVideoPlaysItInThePlayList() throws Exception {
        logIn();
        Map<String, Object> shared = publish("someone-else", "shared clip");
        VidShareEntity entity = new VidShareEntity();
        // Only the dynamicId is set; the module has to load the rest of the video from the
        // backend.
        entity.setDynamicId((String) shared.get("dynamicId"));

        VideoIdSdk2.getInstance().openMylVidShare(app, entity);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VidPlayListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("shared clip", PlayListHolder.playList.get(0).getDynamicContent());
    }

    @Test
    public void theNewNicknameIsSavedAndATakenOneIsRefused() throws Exception {
        logIn();
        // Seeds another user who already holds the name "Taken". The row is wrapped in a
        // LinkedHashMap because the Map.of result is immutable.
        BackendServer.store().table("user").put("99", new LinkedHashMap<>(Map.of("userId", "99", "accountNickName", "Taken")));
        VidNickNameActivity activity = Robolectric.buildActivity(VidNickNameActivity.class).setup().get();

        activity.etNike.setText("Taken");
        activity.confirm.performClick();
        // The tip text appears only once the backend has answered the first confirm.
        await(() -> activity.tip.getText().length() > 0);
        assertEquals("该昵称已被使用", activity.tip.getText().toString());

        activity.etNike.setText("Lin");
        activity.confirm.performClick();
        // The accepted name closes the screen, and the new name is then checked in both the user
        // row and the prefs.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("Lin", BackendServer.store().detail("user", AppConstants.userId).get("accountNickName"));
        assertEquals("Lin", SharedPrefs.getInstance().getString("NICKNAME"));
    }

    @Test
    public void personalInfoShowsMyNicknameAndOpensItsEditors() {
        // Needs no login or backend: the screen reads the nickname from prefs when it is set up.
        SharedPrefs.getInstance().put("NICKNAME", "Lin");
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();

        assertEquals("Lin", ((TextView) activity.findViewById(R.id.tv_nike)).getText().toString());
        activity.findViewById(R.id.rl_nike).performClick();
        // getNextStartedActivity consumes the intent it returns, so the next check sees only the
        // start made by the second click.
        assertEquals(VidNickNameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rl_header).performClick();
        assertEquals(VidHeaderImgActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedPictureBecomesMyAvatar() throws Exception {
        logIn();
        File picture = new File(app.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 4 by 4 JPEG is enough to give the upload a real image file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A device has an id; Robolectric's has none until one is set.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        VidHeaderImgActivity activity = Robolectric.buildActivity(VidHeaderImgActivity.class).setup().get();

        activity.ivMore.performClick();
        // The menu opened by ivMore is shown through the looper, so it is idled before tv_album is
        // looked up in the window's views.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Feeds the picked file back through a "path" extra, as the screen expects from the
        // picker's reply.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", picture.getAbsolutePath()));
        // The row is fetched once and then polled, so this wait only ends if the update lands in
        // this same map.
        Map<String, Object> me = BackendServer.store().detail("user", AppConstants.userId);
        await(() -> me.containsKey("headAvatar"));

        assertEquals(SharedPrefs.getInstance().getString("HEADPATH"), me.get("headAvatar"));
        // One file in the files table shows that the picture was uploaded once.
        assertEquals(1, BackendServer.store().table("files").size());
    }

    @Test
    public void theCameraIsHandedAContentUriForItsPicture() throws Exception {
        VidHeaderImgActivity activity = Robolectric.buildActivity(VidHeaderImgActivity.class).setup().get();

        activity.ivMore.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().findViewById(R.id.tv_camera).performClick();
        // The camera is told where to write through EXTRA_OUTPUT; this test needs no login because
        // nothing reaches the backend.
        Uri output = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The content Uri has to point at the same file name that PhotoUtils gives for camera
        // output.
        assertTrue(output.getPath().endsWith(new File(PhotoUtils.getOutputCameraFilePath(activity)).getName()));
    }

    @Test
    public void sharingAVideoGetsAShareIdThenItsLinkForThePickedParty() throws Exception {
        logIn();
        Map<String, Object> video = publish(AppConstants.userId, "my clip");
        List<VidShareEntity> started = new ArrayList<>();
        List<VidShareEntity> clicked = new ArrayList<>();
        VideoIdSdk.getInstance().setOnMylVideoIdShareListener(new VideoIdSdk.OnMylVideoIdShareListener() {
            @Override
            public void onShareStart(VidShareEntity entity) {
                started.add(entity);
            }

            @Override
            public void onShareItemClick(VidShareEntity entity) {
                clicked.add(entity);
            }
        });
        MainRecycDataEntity.DynamicInfoBean data = new MainRecycDataEntity.DynamicInfoBean();
        data.setDynamicId((String) video.get("dynamicId"));
        ShareHelper helper = new ShareHelper();

        helper.shareStart(app, data, "1", "1");
        await(() -> !started.isEmpty());
        // The entity from the start callback carries the share id; the picked party type is then
        // set on it before the item click.
        VidShareEntity entity = started.get(0);
        entity.setSharePartyType("2");
        helper.shareSdkItemClick(app, entity);
        await(() -> !clicked.isEmpty());
        // Fetched once and polled, as in the avatar test; the status key is written after the
        // click is reported.
        Map<String, Object> share = BackendServer.store().table("share").get(entity.getShareId());
        await(() -> share.containsKey("status"));

        assertEquals("my clip", clicked.get(0).getTitle());
        // The title comes from the video's content, and the link is "share/" plus the id issued at
        // shareStart.
        assertEquals("share/" + entity.getShareId(), clicked.get(0).getLinkUrl());
        assertEquals("2", share.get("sharePartyType"));
        assertEquals("0", share.get("status"));
    }

    @Test
    public void shareItemClickAndDeletingMyVideoReachTheHostApp() {
        // Both listeners append to one list, so the expected order also shows that each call
        // reaches its own listener at once, with no background wait.
        List<Object> heard = new ArrayList<>();
        VideoIdSdk.getInstance().setOnMylVidShareItemClickListener(heard::add);
        VideoIdSdk.getInstance().setOnMylDeleteVideoListener(heard::add);
        VidShareEntity entity = new VidShareEntity();

        VideoIdSdk2.getInstance().mylVidShareItemClick(entity);
        VideoIdSdk2.getInstance().mylVidDeleteMyRes("42");

        assertEquals(List.of(entity, "42"), heard);
    }
}
