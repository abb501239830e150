/*
 * Tests HomeSearchActivity against BackendServer. setUp seeds user 7 and two of its videos, 8 and
 * 9, and only video 8's content holds the word most tests search for. A search goes through type,
 * which sets the text, fires the keyboard's search action and settles. results lays out the result
 * list at 1080 by 4000 so its rows can be read. tearDown stops the server, empties the stored
 * HISTORY so words searched in one test do not show in another, and clears the click guard.
 */
package com.fenvino.android.ui.search.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.LoadingActivity;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.search.home.all.SearchAllMultiAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * The home search, reached from the discover and address book tabs and the video home: for the word typed it shows a
 * section for each kind of result the backend holds, each tab the two items of its kind, nothing
 * for a word that matches none; emptying the field clears them. The words searched before and the
 * topics to discover are searched when tapped; the hottest sort puts the most liked video first; an album found opens from its name.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        Map<String, Object> user = new HashMap<>();
        user.put("userId", "7");
        user.put("accountNickName", "摄影师小王");
        BackendServer.store().table("user").put("7", user);
        Map<String, Object> video = new HashMap<>();
        video.put("dynamicId", "8");
        video.put("dynamicType", "video");
        video.put("dynamicContent", "摄影作品展");
        video.put("userId", "7");
        BackendServer.store().table("dynamic").put("8", video);
        // The copy gives video 9 the same type and user as video 8, with its own id and content.
        Map<String, Object> other = new HashMap<>(video);
        other.put("dynamicId", "9");
        other.put("dynamicContent", "篮球赛");
        BackendServer.store().table("dynamic").put("9", other);
    }

    @After
    public void tearDown() throws Exception {
        BackendServer.stop();
        me.fenvino.android.utils.SharedPrefs.getInstance().put(HomeSearchActivity.HISTORY, "");
        clearClickGuard();
    }

    private static void clearClickGuard() throws Exception {
        com.fenvino.android.qiyin.Clicks.fresh();
    }

    /**
     * fields alternate between key and value; an odd count throws at the last key, and a repeated
     * key keeps its later value.
     */
    private static void put(String table, String id, Object... fields) {
        Map<String, Object> item = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) item.put((String) fields[i], fields[i + 1]);
        BackendServer.store().table(table).put(id, item);
    }

    /**
     * IME_ACTION_SEARCH is the same action the keyboard's search key sends, so the activity's
     * editor listener starts the search.
     */
    private static void type(HomeSearchActivity activity, String word) throws InterruptedException {
        SearchBar bar = activity.findViewById(R.id.search_bar);
        bar.search_word.setText(word);
        bar.search_word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private static RecyclerView results(HomeSearchActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void eachTabShowsTheTwoItemsOfItsKindAndAWordMatchingNoneFindsNothing() throws Exception {
        // Together with the seeded user 7 and video 8, these items give every tab exactly two
        // matches for the word.
        put("user", "17", "userId", "17", "accountNickName", "摄影社长");
        put("tribe", "t1", "tribeId", "t1", "tribeName", "摄影部落");
        put("tribe", "t2", "tribeId", "t2", "tribeName", "摄影爱好者");
        put("dynamic", "i1", "dynamicId", "i1", "dynamicType", "image", "dynamicContent", "摄影日记", "userId", "7");
        put("dynamic", "i2", "dynamicId", "i2", "dynamicType", "image", "dynamicContent", "摄影月记", "userId", "7");
        put("dynamic", "v3", "dynamicId", "v3", "dynamicType", "video", "dynamicContent", "摄影教程", "userId", "7");
        put("music", "m1", "songName", "摄影师之歌", "singer", "小王");
        put("music", "m2", "songName", "夜曲", "singer", "摄影乐队");
        put("applet", "a1", "appletId", "a1", "title", "摄影课表");
        put("applet", "a2", "appletId", "a2", "title", "摄影打卡");
        put("org", "o1", "orgId", "o1", "orgName", "摄影学院");
        put("org", "o2", "orgId", "o2", "orgName", "摄影职业学院");
        put("dynamic", "c1", "dynamicId", "c1", "dynamicType", "activity", "title", "摄影展", "userId", "7");
        put("dynamic", "c2", "dynamicId", "c2", "dynamicType", "activity", "title", "摄影大赛", "userId", "7");
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        type(activity, "摄影");

        LinearLayout tabs = activity.findViewById(R.id.ll_tabs);
        assertEquals(HomeSearchActivity.TAB_TYPES.length, tabs.getChildCount());
        // Tab 0 is the all tab. Every other tab must show its two items, and the tab's type name
        // is the failure message.
        for (int i = 1; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            assertEquals(HomeSearchActivity.TAB_TYPES[i], 2, results(activity).getAdapter().getItemCount());
            assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        }
        tabs.getChildAt(1).performClick();
        RecyclerView users = results(activity);
        // Row 1 of the users tab is the added user, after the seeded user 7.
        assertEquals("摄影社长", ((TextView) users.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        tabs.getChildAt(0).performClick();
        // The all tab is chosen again before a word that matches nothing, which must show the
        // empty view.
        type(activity, "足球");
        assertEquals(0, results(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void emptyingTheFieldBeforeTheResultsArriveKeepsTheWordsSearchedBefore() throws Exception {
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        SearchBar bar = activity.findViewById(R.id.search_bar);
        bar.search_word.setText("摄影");
        bar.search_word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The field is emptied before settle runs the reply, so the late reply must not replace
        // the home panel with results.
        bar.search_word.setText("");
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_home).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_result).getVisibility());
    }

    @Test
    public void anAlbumFoundUnderMusicOpensWhenItsNameIsTapped() throws Exception {
        put("album", "80", "albumId", "80", "albumName", "毕业季", "singer", "合唱团");
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        type(activity, "毕业");
        ((LinearLayout) activity.findViewById(R.id.ll_tabs)).getChildAt(5).performClick();
        View name = results(activity).getChildAt(0).findViewById(R.id.tv_song_name);
        assertEquals("毕业季", ((TextView) name).getText().toString());
        while (!name.hasOnClickListeners()) name = (View) name.getParent();
        name.performClick();
        Intent album = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.fenvino.android.ui.music.MusicAlbumInfoActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("80", album.getStringExtra("albumId"));
    }

    @Test
    public void aWordSearchedBeforeAndATopicToDiscoverAreSearchedWhenTapped() throws Exception {
        put("topic", "p1", "topicId", "p1", "topicName", "篮球");
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        settle();
        RecyclerView discover = activity.findViewById(R.id.rv_discover);
        // measure(0, 0) passes UNSPECIFIED for both sides, so the list takes the size of its
        // content before it is laid out at 1080 by 400.
        discover.measure(0, 0);
        discover.layout(0, 0, 1080, 400);
        assertEquals("篮球", ((TextView) discover.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        clearClickGuard();
        discover.getChildAt(0).performClick();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_result).getVisibility());
        // The topic's word occurs only in video 9's content, so the first section of the results
        // is a video section.
        assertEquals("video", ((SearchAllMultiAdapter) results(activity).getAdapter()).getData().get(0).getViewType());

        SearchBar bar = activity.findViewById(R.id.search_bar);
        // Emptying the field returns to the home panel before the next word is typed.
        bar.search_word.setText("");
        type(activity, "摄影");
        bar.search_word.setText("");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_home).getVisibility());
        RecyclerView history = activity.findViewById(R.id.rv_history);
        history.measure(0, 0);
        history.layout(0, 0, 1080, 400);
        // History lists the newest word first: the typed word was searched after the topic, so it
        // comes before the topic.
        assertEquals("摄影", ((TextView) history.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("篮球", ((TextView) history.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        clearClickGuard();
        // Tapping a history entry puts the word back in the field and searches it again.
        history.getChildAt(1).performClick();
        settle();
        assertEquals("篮球", ((SearchBar) activity.findViewById(R.id.search_bar)).search_word.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_result).getVisibility());
    }

    @Test
    public void theHottestSortPutsTheMostLikedVideoFirst() throws Exception {
        // Video 9 is rewritten so both videos hold the word. Video 8 gets one thumb from user 7,
        // so 9 comes first in the default order and 8 comes first under the hottest sort.
        put("dynamic", "9", "dynamicId", "9", "dynamicType", "video", "dynamicContent", "摄影篮球赛", "userId", "7");
        BackendServer.store().toggle("thumb", "video:8", "7");
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        type(activity, "摄影");
        ((LinearLayout) activity.findViewById(R.id.ll_tabs)).getChildAt(3).performClick();
        SearchVideoAdapterProbe.assertFirst(results(activity), "9");

        activity.findViewById(R.id.tv_sort).performClick();
        RecyclerView sorts = activity.findViewById(R.id.rv_sort);
        sorts.measure(0, 0);
        sorts.layout(0, 0, 1080, 400);
        clearClickGuard();
        // Entry 2 of the sort list is the hottest sort, and the sort label must change to it.
        sorts.getChildAt(2).performClick();
        settle();
        assertEquals("最热", ((TextView) activity.findViewById(R.id.tv_sort)).getText().toString());
        SearchVideoAdapterProbe.assertFirst(results(activity), "8");
    }

    /** The first row of the video tab is the dynamic with the given id. */
    private static final class SearchVideoAdapterProbe {
        static void assertFirst(RecyclerView list, String dynamicId) {
            com.fenvino.android.ui.adapter.SearchVideoAdapter videos = (com.fenvino.android.ui.adapter.SearchVideoAdapter) list.getAdapter();
            assertEquals(dynamicId, videos.getData().get(0).getDynamicInfo().getDynamicId());
        }
    }

    @Test
    public void theDiscoverAndAddressBookTabsAndTheVideoHomeOpenTheSearch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent opens LoadingActivity. Its agree button starts TabBarActivity, which
        // is built from that recorded intent, and visible() attaches its window.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        loading.findViewById(R.id.btn_agree).performClick();
        TabBarActivity shell = Robolectric.buildActivity(TabBarActivity.class, Shadows.shadowOf(loading).getNextStartedActivity()).setup().visible().get();
        settle();
        shell.findViewById(R.id.btn_serach).performClick();
        assertEquals(HomeSearchActivity.class.getName(), Shadows.shadowOf(shell).getNextStartedActivity().getComponent().getClassName());

        // The first child of bottom_tab holds the tab buttons. Button 3 shows the fragment tagged
        // "3", whose search field must also open the search.
        ViewGroup row = (ViewGroup) ((ViewGroup) shell.findViewById(R.id.bottom_tab)).getChildAt(0);
        row.getChildAt(3).performClick();
        settle();
        View search = null;
        for (androidx.fragment.app.Fragment fragment : shell.getSupportFragmentManager().getFragments()) {
            if ("3".equals(fragment.getTag())) search = fragment.getView().findViewById(R.id.rl_serach);
        }
        search.performClick();
        assertEquals(HomeSearchActivity.class.getName(), Shadows.shadowOf(shell).getNextStartedActivity().getComponent().getClassName());

        // The video home, TanMainFragment, is hosted in a plain activity, and its title bar must
        // open the search too.
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        com.fenvino.android.ui.main.TanMainFragment home = new com.fenvino.android.ui.main.TanMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        settle();
        home.getView().findViewById(R.id.search_title).performClick();
        assertEquals(HomeSearchActivity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fifty rounds of 20 ms, each running the main looper, give replies about one second.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theWordFindsTheUserAndTheVideoThatHoldIt() throws Exception {
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        SearchBar bar = activity.findViewById(R.id.search_bar);
        bar.search_word.setText("摄影");
        bar.search_word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SearchAllMultiAdapter adapter = (SearchAllMultiAdapter) list.getAdapter();
        List<String> found = new ArrayList<>();
        for (SearchEntity section : adapter.getData()) {
            for (SearchEntity.Rows row : section.getRows()) {
                // Each section's rows are flattened to "viewType:key", with users keyed by
                // nickname and dynamics by id. Video 9 is absent because its content lacks the
                // word.
                found.add(section.getViewType() + ":" + (row.getDynamicInfo() == null ? row.getAccountNickName() : row.getDynamicInfo().getDynamicId()));
            }
        }
        assertEquals(Arrays.asList("user:摄影师小王", "video:8"), found);

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The user section holds its own nested list, which needs its own layout before its rows
        // exist.
        RecyclerView users = list.getChildAt(0).findViewById(R.id.all_user);
        users.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 1080, 2000);
        assertEquals("摄影师小王", ((TextView) users.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        bar.search_word.setText("");
        // Emptying the field clears the results at once, with no settle needed.
        assertEquals(0, adapter.getData().size());
    }
}
