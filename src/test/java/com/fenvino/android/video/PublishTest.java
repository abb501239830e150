/*
 * Drives the publish flow end to end under Robolectric against an in-process BackendServer, which
 * setUp starts and seeds with a logged-in user and one channel before each test. Activities that
 * the app would start are never launched by Robolectric itself, so helpers read the started intent
 * and build the next activity from it. The await helper bridges background network work and the
 * main looper, and row forces a RecyclerView to bind rows so they can be clicked. State outside
 * the test instance, namely the AppConstants login fields and the saved draft list, is reset in
 * tearDown so tests don't leak into one another.
 */
package com.fenvino.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.data.source.http.service.TribeApi;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.dialog.ReleaseFragment;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.main.RecycledataFragment;
import com.fenvino.android.ui.main.TanMainFragment;
import com.fenvino.android.ui.search.home.HomeSearchActivity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.tribe.TribeSelectListActivity;
import com.fenvino.android.videov.SelectFMActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing a recorded video: the preview's use button opens the publish screen with it; text, a
 * cover frame, a channel and labels go out with the uploaded video and the post shows in that
 * channel's feed; the tribes picked go with it and it shows in theirs. A video with no text is published too; without a video nothing is sent; a publish
 * that fails is kept as a draft. Pictures picked from the album through the menu's picture entry are
 * published and show in the feed, and the search finds them dated the day they were published.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * Order matters here: the backend must run before the login call reaches it, and the user row
     * can only be written once the login has returned its id. The single channel under id "2" is
     * what the channel list, the feed lookup and the stored channelId assertions all depend on.
     */
    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        AppConstants.userId = SmsLogin.logIn("13800000071").getUserId();
        BackendServer.store().table("user").get(AppConstants.userId).put("accountNickName", "拍客");
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("channelId", "2");
        channel.put("channelName", "逛逛");
        BackendServer.store().table("channel").put("2", channel);
    }

    /**
     * These are static or persisted values that outlive the test object, so each one is cleared:
     * the login fields and the draft list stored under "PUBLISH_DRAFTS".
     */
    @After
    public void tearDown() {
        BackendServer.stop();
        AppConstants.token = null;
        AppConstants.userId = null;
        SharedPrefs.getInstance().put("PUBLISH_DRAFTS", "");
    }

    /**
     * Polls for at most 10 s, sleeping 20 ms and then draining the main looper on each round so
     * callbacks posted by background work get to run. A timeout returns quietly, and the assertion
     * that follows is what reports the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Writes a small file into the app's cache dir, whose content differs by name so every clip is
     * a distinct file. The last test also uses it to make the album's .jpg files.
     */
    private static File video(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("clip " + name).getBytes());
        return file;
    }

    /** The recorder's preview hands its file to the publish screen, as the user's use tap does. */
    private static PreviewVideoActivity publishScreenFor(File video) {
        // setup() runs create, start and resume, so the use button exists and is wired before it
        // is clicked.
        RecordePreviewActivity preview = Robolectric.buildActivity(RecordePreviewActivity.class,
                new Intent().putExtra("PATH", video.getPath())).setup().get();
        preview.findViewById(R.id.recorde_preview_use).performClick();
        // Replays the intent the preview started, since Robolectric records started activities but
        // does not launch them.
        return Robolectric.buildActivity(PreviewVideoActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
    }

    /**
     * A RecyclerView built in a test has no size and so binds no holders. Measuring it exactly at
     * 1080x400 and laying it out binds the visible rows. A position outside that area has no
     * holder, and this line then throws a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void twoPublishedVideosShowInTheChannelFeed() throws Exception {
        PreviewVideoActivity first = publishScreenFor(video("sunset.mp4"));
        RecyclerView channels = first.findViewById(R.id.preview_video_channels);
        // The channel list loads from the backend off the main thread, so the test waits for the
        // one seeded channel.
        await(() -> channels.getAdapter().getItemCount() == 1);
        row(channels, 0).performClick();
        assertEquals("逛逛", ((TextView) first.findViewById(R.id.preview_video_channel)).getText().toString());
        ((EditText) first.findViewById(R.id.preview_video_text)).setText("操场日落");
        ((EditText) first.findViewById(R.id.preview_video_label)).setText("日落");
        // The add button turns the typed label into a list entry; it is stored later as a single
        // labelName map.
        first.findViewById(R.id.preview_video_label_add).performClick();
        first.findViewById(R.id.preview_video_cover).performClick();
        Intent cover = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(SelectFMActivity.class.getName(), cover.getComponent().getClassName());
        // "sel" is in microseconds: 2_000_000 is shown as second 2 on the screen and stored as the
        // string "2000000".
        shadowOf(first).receiveResult(cover, Activity.RESULT_OK, new Intent().putExtra("sel", 2_000_000L));
        assertEquals("封面：第2秒", ((TextView) first.findViewById(R.id.preview_video_cover_time)).getText().toString());
        first.findViewById(R.id.preview_video_publish).performClick();
        // The upload is asynchronous, and the screen finishes with RESULT_OK only once the publish
        // completes.
        await(first::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());

        // The second goes out with no text and no channel: the open channel shows it too.
        PreviewVideoActivity second = publishScreenFor(video("rain.mp4"));
        second.findViewById(R.id.preview_video_publish).performClick();
        await(second::isFinishing);

        // The assertions below expect the first post, the sunset one, at index 1 and the later
        // text-less one at index 0.
        List<Map<String, Object>> stored = BackendServer.store().list("dynamic", null, null);
        assertEquals(2, stored.size());
        Map<String, Object> sunset = stored.get(1);
        assertEquals("2", sunset.get("channelId"));
        assertEquals(List.of(Map.of("labelName", "日落")), sunset.get("dynamicLabelInfoList"));
        Map<?, ?> video = (Map<?, ?>) sunset.get("videoInfo");
        assertEquals("2000000", video.get("coverTime"));
        assertTrue(String.valueOf(video.get("url")).endsWith("sunset.mp4"));

        // A bare host activity gives TanMainFragment a fragment manager, and commitNow attaches it
        // synchronously so its pages are created before polling starts.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TanMainFragment home = new TanMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // feed() is null until the home fragment has added the page for channel "2", so both
        // checks are needed.
        await(() -> feed(host) != null && feed(host).getAdapter().getData().size() == 2);
        List<String> shown = new ArrayList<>();
        for (Object row : feed(host).getAdapter().getData()) {
            shown.add(((MainRecycDataEntity.DynamicInfoBean) row).getDynamicContent());
        }
        // The empty string is the second post, which carried no text and is listed first.
        assertEquals(List.of("", "操场日落"), shown);
    }

    /**
     * Searches only the host's own fragment list, not child managers, for the RecycledataFragment
     * whose channel id is "2". It returns null while no such page exists.
     */
    private static RecycledataFragment feed(AppCompatActivity host) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecycledataFragment && "2".equals(((RecycledataFragment) fragment).getChannelId())) {
                return (RecycledataFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Creates a tribe through the app's own Retrofit service, with the base parameters getBaseData
     * builds for that method name, and blocks until the response arrives. It then reads the new id
     * back from the store by name, and if names repeat, the first match wins.
     */
    private static String tribe(String name) {
        Map<String, Object> params = new HashMap<>(RetrofitClient.getBaseData(new HashMap<>(), "fenvino_external_createTribe"));
        params.put("tribeName", name);
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_createTribe(params).blockingFirst();
        return BackendServer.store().list("tribe", "tribeName", name).get(0).get("tribeId").toString();
    }

    /**
     * Fetches a tribe's resources through the same client and returns how many there are; a tribe
     * that received the video has one.
     */
    private static int tribeResources(String tribeId) {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_getTribeRes");
        params.put("tribeId", tribeId);
        return RetrofitClient.getInstance().create(TribeApi.class).fenvino_service_getTribeRes(params).blockingFirst().getData().size();
    }

    @Test
    public void theTribesPickedGetTheVideo() throws Exception {
        String band = tribe("乐队");
        String chess = tribe("棋社");
        PreviewVideoActivity screen = publishScreenFor(video("gig.mp4"));
        RecyclerView tribes = screen.findViewById(R.id.preview_video_tribes);
        // Row 0 of the tribe list opens the picker for a result, and the test then builds the
        // picker from that intent itself.
        row(tribes, 0).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        TribeSelectListActivity picker = Robolectric.buildActivity(TribeSelectListActivity.class, pick).setup().get();
        RecyclerView mine = picker.findViewById(R.id.tribe_select_list);
        // The picker loads the user's tribes from the backend; both tribes created above must
        // arrive.
        await(() -> mine.getAdapter().getItemCount() == 2);
        row(mine, 1).performClick();
        picker.findViewById(R.id.tv_right).performClick();
        Intent chosen = shadowOf(picker).getResultIntent();
        // Clicking row 1 and confirming with tv_right yields only the first tribe created, so that
        // is the tribe at row 1.
        assertEquals(List.of(band), chosen.getStringArrayListExtra("tribeIds"));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, chosen);
        // After the result, the list holds the chosen tribe at position 0 and the entry that
        // reopens the picker at position 1.
        assertEquals(2, tribes.getAdapter().getItemCount());
        assertEquals("乐队", ((TextView) row(tribes, 0).findViewById(R.id.txt)).getText().toString());

        // Picking again starts from the tribes chosen.
        row(tribes, 1).performClick();
        picker = Robolectric.buildActivity(TribeSelectListActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView again = picker.findViewById(R.id.tribe_select_list);
        await(() -> again.getAdapter().getItemCount() == 2);
        // The reopened picker receives the earlier choice, so the same row is already checked.
        assertTrue(((android.widget.CompoundButton) row(again, 1).findViewById(R.id.check_box)).isChecked());

        screen.findViewById(R.id.preview_video_publish).performClick();
        await(screen::isFinishing);
        assertEquals(1, tribeResources(band));
        assertEquals(0, tribeResources(chess));
    }

    /**
     * The topic extras are shown wrapped in #. Publishing with text but no video is refused with a
     * toast, nothing reaches the dynamic table, and the screen stays open.
     */
    @Test
    public void withoutAVideoNothingIsSent() throws Exception {
        PreviewVideoActivity screen = Robolectric.buildActivity(PreviewVideoActivity.class,
                new Intent().putExtra("topicId", "t1").putExtra("topicName", "毕业季")).setup().get();
        assertEquals("#毕业季#", ((TextView) screen.findViewById(R.id.preview_video_topic)).getText().toString());
        ((EditText) screen.findViewById(R.id.preview_video_text)).setText("只有文字");
        screen.findViewById(R.id.preview_video_publish).performClick();
        // Idling lets the toast posted by the click be shown before it is read.
        ShadowLooper.idleMainLooper();

        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.store().table("dynamic").isEmpty());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aPublishThatFailsIsKeptAsADraftAndGoesOutOnRetry() throws Exception {
        File clip = video("late.mp4");
        PreviewVideoActivity screen = publishScreenFor(clip);
        // The backend can't be reached: nothing listens at the address.
        BackendServer.stop();
        // The address is set before the publish click so that the request made by that click fails
        // to connect.
        System.setProperty("qiyin.baseUrl", "http://127.0.0.1:9/");
        screen.findViewById(R.id.preview_video_publish).performClick();
        // A failed publish writes a FabuBean draft; the test waits until the draft list fills.
        await(() -> !PublishDraftStore.getPublish().isEmpty());
        List<FabuBean> drafts = PublishDraftStore.getPublish();
        assertEquals(1, drafts.size());
        assertEquals(clip.getPath(), drafts.get(0).getSelectpath());
        assertEquals("发布失败，已存为草稿", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());

        // The shell's retry dialog hands the draft back (FabuBigDialog's extras); now it goes out.
        setUp();
        PreviewVideoActivity retry = Robolectric.buildActivity(PreviewVideoActivity.class,
                new Intent().putExtra("bean", drafts.get(0)).putExtra("fail", "1")).setup().get();
        assertEquals(clip.getPath(), ((TextView) retry.findViewById(R.id.preview_video_path)).getText().toString());
        retry.findViewById(R.id.preview_video_publish).performClick();
        await(retry::isFinishing);
        assertEquals(1, BackendServer.store().table("dynamic").size());
        // A retry that succeeds removes the draft, leaving the list empty.
        assertTrue(PublishDraftStore.getPublish().isEmpty());
    }

    /**
     * Collects, depth first with each parent before its children, every view in the tree under
     * root that is an instance of type, root included.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    @Test
    public void twoPicturesPickedFromTheAlbumArePublishedAndShowInTheFeed() throws Exception {
        // Registers the two files as 4x4 album images for the picker to list.
        com.fenvino.android.qiyin.Gallery.add(video("a.jpg").getPath(), 4, 4);
        com.fenvino.android.qiyin.Gallery.add(video("b.jpg").getPath(), 4, 4);
        FragmentActivity shell = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ReleaseFragment().show(shell.getSupportFragmentManager(), "dialog");
        // Idling lets the dialog fragment create its dialog before getDialog is called.
        ShadowLooper.idleMainLooper();
        ((ReleaseFragment) shell.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.release_pic).performClick();
        RelesePicActivity screen = Robolectric.buildActivity(RelesePicActivity.class, shadowOf(shell).getNextStartedActivity()).setup().get();
        RecyclerView grid = screen.findViewById(R.id.relese_pic_grid);

        // Grid row 0 opens the album picker inside the same window, which adds a second
        // RecyclerView to the decor view.
        row(grid, 0).performClick();
        RecyclerView album = null;
        // The album is whichever RecyclerView is not the grid; if several are found, the last one
        // wins.
        for (RecyclerView list : views(screen.getWindow().getDecorView(), RecyclerView.class)) if (list != grid) album = list;
        row(album, 0).performClick();
        row(album, 1).performClick();
        // The confirm button is found by the start of its label, so a count added after that text
        // still matches.
        for (TextView text : views(screen.getWindow().getDecorView(), TextView.class)) {
            if (text.getText().toString().startsWith("完成")) text.performClick();
        }
        // Three cells: the two chosen pictures plus the cell for adding more.
        assertEquals(3, grid.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.relese_pic_text)).setText("两张照片");
        screen.findViewById(R.id.relese_pic_publish).performClick();
        await(screen::isFinishing);

        Map<String, Object> stored = BackendServer.store().list("dynamic", null, null).get(0);
        assertEquals("image", stored.get("dynamicType"));
        assertEquals(2, ((List<?>) stored.get("imgList")).size());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TanMainFragment()).commitNow();
        await(() -> feed(host) != null && feed(host).getAdapter().getData().size() == 1);
        MainRecycDataEntity.DynamicInfoBean shown = (MainRecycDataEntity.DynamicInfoBean) feed(host).getAdapter().getData().get(0);
        assertEquals("两张照片", shown.getDynamicContent());
        assertEquals(2, shown.getImgList().size());

        // Searched for, it is found under the pictures dated the day it was published.
        ActivityController<HomeSearchActivity> search = Robolectric.buildActivity(HomeSearchActivity.class).setup();
        SearchBar bar = search.get().findViewById(R.id.search_bar);
        bar.search_word.setText("两张");
        // Sending IME_ACTION_SEARCH to the field starts the search the way the keyboard's search
        // key does.
        bar.search_word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.get().findViewById(R.id.recyclerView);
        await(() -> found.getAdapter().getItemCount() == 1);
        ((ViewGroup) search.get().findViewById(R.id.ll_tabs)).getChildAt(4).performClick();
        TextView date = row(found, 0).findViewById(R.id.tv_create_time);
        // The date is today's, formatted yyyy.MM.dd, because the post was published during this
        // test.
        assertEquals(new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date()), date.getText().toString());
        search.destroy();
    }
}
