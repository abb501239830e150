/*
 * Drives the music screens under Robolectric against an in-process BackendServer whose tables each
 * test fills with put before it opens an activity. setUp resets the click guard and the floating
 * window, starts the server and logs a user in, keeping its id in AppConstants.userId. The album
 * test uses that id as the owner of one album. tearDown releases the shared AudioPlayer, dismisses
 * the floating bar and clears the static login state, so a later test starts with no song playing
 * and no user. settle drains asynchronous replies, and laid measures and lays out a list so its
 * rows can be read or tapped.
 */
package com.fenvino.android.ui.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.MusicBean;
import com.fenvino.android.music.AudioPlayer;
import com.fenvino.android.music.PlayService;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.search.home.HomeSearchActivity;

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

/**
 * Music against the backend stand-in: the play service the app starts sets up the player, which
 * plays two songs tapped in a ranking one after the other under the floating music bar; an album
 * found by the search shows its songs and is deleted by its owner.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @Before
    public void setUp() throws Exception {
        // The click guard is static state, so a tap left over from an earlier test could otherwise
        // swallow the first tap here.
        clearClickGuard();
        // A bar hidden by an earlier test is made visible again, because the first test checks
        // hide and reShow against the bar's visibility.
        MusicFloatWindow.reShow();
        BackendServer.start();
        // This id decides ownership in the album test: only the album whose userId equals it shows
        // its delete button.
        AppConstants.userId = SmsLogin.logIn("13800000071").getUserId();
        SharedPrefs.getInstance().put("IS_LOGIN", true);
    }

    @After
    public void tearDown() throws Exception {
        clearClickGuard();
        // AudioPlayer.get() returns one shared player, so releasing it keeps a song started here
        // from reporting isPlaying in the next test.
        AudioPlayer.get().release();
        MusicFloatController.getInstance().dissmissFloat();
        MusicFloatWindow.reShow();
        BackendServer.stop();
        AppConstants.token = null;
        AppConstants.userId = null;
        SharedPrefs.getInstance().put("token", "");
        SharedPrefs.getInstance().put("SEARCH_HISTORY", "");
    }

    private static void clearClickGuard() throws Exception {
        com.fenvino.android.qiyin.Clicks.fresh();
    }

    /**
     * Fifty rounds of a 20 ms sleep followed by a run of the main looper give background replies
     * about one second to arrive and their main-thread callbacks time to run; nothing waits for a
     * slower reply.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * fields alternate between key and value, so ("songName", "a", "singer", "b") becomes a
     * two-entry map stored under id. An odd count throws ArrayIndexOutOfBoundsException at the
     * last key, and a repeated key keeps its later value.
     */
    private static void put(String table, String id, Object... fields) {
        Map<String, Object> item = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) item.put((String) fields[i], fields[i + 1]);
        BackendServer.store().table(table).put(id, item);
    }

    /**
     * Under Robolectric a RecyclerView has no child rows until it is measured and laid out. An
     * exact 1080 by 1920 size creates the visible rows, so getChildAt returns them.
     */
    private static RecyclerView laid(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theAppsPlayServicePlaysTwoSongsOfARankingOneAfterTheOther() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application starts PlayService at launch. The test takes that recorded intent and
        // creates the service from it, which sets up the player.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(PlayService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(PlayService.class, started).create();
        // Two songs share rank R1 and the third belongs to R2, so the R1 screen must list exactly
        // two rows.
        put("music", "s1", "songName", "晴天", "singer", "小周", "playNum", "5", "rankId", "R1");
        put("music", "s2", "songName", "夜曲", "singer", "小周", "playNum", "9", "rankId", "R1");
        put("music", "s3", "songName", "稻香", "singer", "小周", "playNum", "7", "rankId", "R2");

        MusicRankActivity rank = Robolectric.buildActivity(MusicRankActivity.class, new Intent().putExtra("rankId", "R1")).setup().get();
        settle();
        RecyclerView rows = laid(rank.findViewById(R.id.rv_rank));
        MusicRankAdapter adapter = (MusicRankAdapter) rows.getAdapter();
        // Rows are ordered by playNum descending: s2 with 9 comes before s1 with 5, so s2's song
        // is row 0 and shows rank 1.
        assertEquals(2, adapter.getData().size());
        assertEquals("夜曲", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_song_name)).getText().toString());
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_rank)).getText().toString());

        rows.getChildAt(0).performClick();
        assertTrue(AudioPlayer.get().isPlaying());
        assertTrue(adapter.getData().get(0).isPlaying());
        View bar = MusicFloatController.getInstance().getFloatView();
        assertEquals(View.VISIBLE, bar.getVisibility());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, Shadows.shadowOf(audio).getLastAudioFocusRequest().durationHint);

        // Without this, the second tap would fall inside the guard window and be dropped, and the
        // first song would still be marked as playing.
        clearClickGuard();
        // Switching to row 1 must clear row 0's playing flag, so at most one bean is marked as
        // playing.
        laid(rows).getChildAt(1).performClick();
        List<MusicBean> songs = adapter.getData();
        assertFalse(songs.get(0).isPlaying());
        assertTrue(songs.get(1).isPlaying());
        assertTrue(AudioPlayer.get().isPlaying());

        // The bar is fetched again from the controller, so the visibility checks below apply to
        // the view shown now.
        bar = MusicFloatController.getInstance().getFloatView();
        MusicFloatWindow.hide();
        assertEquals(View.GONE, bar.getVisibility());
        MusicFloatWindow.reShow();
        assertEquals(View.VISIBLE, bar.getVisibility());
        AudioPlayer.get().pausePlayer();
        assertFalse(AudioPlayer.get().isPlaying());
    }

    @Test
    public void anAlbumFoundBySearchShowsItsSongsAndItsOwnerDeletesIt() throws Exception {
        // Both album names contain the search word. al1 belongs to the logged-in user and holds
        // both songs; al2 belongs to another id.
        put("album", "al1", "albumId", "al1", "albumName", "毕业季", "singer", "合唱团", "introduce", "送给毕业生", "userId", AppConstants.userId);
        put("album", "al2", "albumId", "al2", "albumName", "毕业歌", "singer", "乐队", "userId", "someone");
        put("music", "s1", "songName", "再见", "singer", "合唱团", "albumId", "al1");
        put("music", "s2", "songName", "启程", "singer", "合唱团", "albumId", "al1");
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        SearchBar bar = search.findViewById(R.id.search_bar);
        bar.search_word.setText("毕业");
        bar.search_word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        ((LinearLayout) search.findViewById(R.id.ll_tabs)).getChildAt(5).performClick();
        RecyclerView results = laid(search.findViewById(R.id.recyclerView));
        assertEquals(2, results.getAdapter().getItemCount());

        // The first result is the other user's album, so its info screen hides the delete button.
        results.getChildAt(0).findViewById(R.id.c_wrap).performClick();
        Intent opened = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(MusicAlbumInfoActivity.class.getName(), opened.getComponent().getClassName());
        MusicAlbumInfoActivity other = Robolectric.buildActivity(MusicAlbumInfoActivity.class, opened).setup().get();
        settle();
        assertEquals(View.GONE, other.findViewById(R.id.btn_delete_album).getVisibility());

        // The second result is the user's own album. Its screen shows the name and two songs, and
        // the delete button works.
        results.getChildAt(1).findViewById(R.id.c_wrap).performClick();
        MusicAlbumInfoActivity album = Robolectric.buildActivity(MusicAlbumInfoActivity.class, Shadows.shadowOf(search).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("毕业季", ((TextView) album.findViewById(R.id.tv_album_name)).getText().toString());
        RecyclerView songs = laid(album.findViewById(R.id.rv_songs));
        assertEquals(2, songs.getAdapter().getItemCount());
        songs.getChildAt(0).performClick();
        assertTrue(AudioPlayer.get().isPlaying());

        // The owner's delete removes the row from the server table and finishes the activity.
        album.findViewById(R.id.btn_delete_album).performClick();
        settle();
        assertNull(BackendServer.store().table("album").get("al1"));
        assertTrue(album.isFinishing());
    }
}
