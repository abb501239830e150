/*
 * Robolectric tests that seed homeSection and club records, mount either discover fragment, find
 * each section's view by class, tap a row or entry and read which screen opened with which extra.
 * hold appends one section at a time under keys numbered from the table's current size. holdAll
 * gives each row-listing type two rows, matching the row count that tapFirstRow asserts. find and
 * filledList walk the view tree depth-first, and tapFirstRow calls Clicks.fresh before every tap,
 * so several taps in one test each get through.
 */
package com.fenvino.android.ui.main;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.found.FoundActionEndedView;
import com.fenvino.android.ui.main.found.FoundActionView;
import com.fenvino.android.ui.main.found.FoundGoodsView;
import com.fenvino.android.ui.main.found.FoundMusicView;
import com.fenvino.android.ui.main.found.FoundTopicView;
import com.fenvino.android.ui.main.found.FoundTribeActionView;
import com.fenvino.android.ui.main.found.FoundVideoView;
import com.fenvino.android.ui.main.found.FoundWatchingView;
import com.fenvino.android.ui.main.found.FoundYcsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import qiyin.backend.BackendServer;

/**
 * Every section of the school discover page (the newer and the older page) shows the rows held
 * for it and its first row opens that row's detail; with no sections held the page shows its
 * empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSectionsTest {

    /**
     * Built in setUp for every test; tapFirstRow reads its started intents unless another activity
     * is passed in.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // Built after the backend starts, and before the click guard is reset.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        resetClickGuard();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static void resetClickGuard() throws Exception {
        Clicks.fresh();
    }

    /**
     * Takes alternating keys and values: row("a", "1", "b", "2") gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException on pairs[i + 1].
     */
    private static Map<String, Object> row(String... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) row.put(pairs[i], pairs[i + 1]);
        return row;
    }

    /** Holds a section of that type whose rows block is named block (the type unless told). */
    private static void hold(String type, String block, Map<String, Object> first, Map<String, Object> second) {
        // The two rows go into a resizable ArrayList copy of the fixed-size Arrays.asList view.
        Map<String, Object> rows = new LinkedHashMap<>();
        rows.put("rows", new ArrayList<>(Arrays.asList(first, second)));
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("type", type);
        section.put("name", type);
        // Every section held here carries isJump "1" and a name equal to its type.
        section.put("isJump", "1");
        section.put(block, rows);
        // The key is the table size plus one, so successive holds get "1", "2", ... in call order;
        // after holdAll the goods section sits under "9". This numbering holds only while the
        // table's keys run from 1 without gaps.
        Map<String, Map<String, Object>> table = BackendServer.store().table("homeSection");
        table.put(String.valueOf(table.size() + 1), section);
    }

    private static void holdAll() {
        // One section per type, each with exactly two rows, because tapFirstRow asserts a count of
        // 2.
        hold("progressActivity", "progressActivity", row("activityId", "a1", "title", "进行中"), row("activityId", "a2", "title", "进行中2"));
        hold("endedActivity", "endedActivity", row("activityId", "a3", "title", "已结束"), row("activityId", "a4", "title", "已结束2"));
        hold("video", "video", row("resId", "v1", "dynamicContent", "视频"), row("resId", "v2", "dynamicContent", "视频2"));
        hold("topic", "topic", row("topicId", "p1", "title", "话题"), row("topicId", "p2", "title", "话题2"));
        hold("tribeActivity", "tribeActivity", row("tribeId", "t1", "tribeName", "部落"), row("tribeId", "t2", "tribeName", "部落2"));
        hold("match", "match", row("activityId", "m1", "title", "比赛"), row("activityId", "m2", "title", "比赛2"));
        // Only the first watching row has an actionType and a nested action; its param p9 is what
        // the tap is expected to pass on as topicId.
        Map<String, Object> watch = row("title", "在看", "actionType", "8");
        watch.put("action", row("param", "p9"));
        hold("watching", "watching", watch, row("title", "无动作"));
        hold("music", "music", row("songName", "歌"), row("songName", "歌2"));
        hold("goods", "goods", row("goodsPath", "g1.png"), row("goodsPath", "g2.png"));
    }

    /**
     * Checks the root itself first, then the children in index order, returning the first match;
     * null when nothing in the tree matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The same walk, but a RecyclerView counts only if its adapter is set and holds at least one
     * item, so empty lists inside a section are skipped.
     */
    private static RecyclerView filledList(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null && ((RecyclerView) root).getAdapter().getItemCount() > 0) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = filledList(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the first row of the section's list and answers the screen that opened and the extra. */
    private String tapFirstRow(View section, String extra) throws Exception {
        return tapFirstRow(section, extra, activity);
    }

    /**
     * The activity argument is the one whose started intents are read. The result is the opened
     * screen's simple class name and the extra, e.g. "VideoDetailActivity v1".
     */
    private String tapFirstRow(View section, String extra, android.app.Activity activity) throws Exception {
        resetClickGuard();
        // A section with no filled list leaves list null, and the next line then fails with a
        // NullPointerException.
        RecyclerView list = filledList(section);
        assertEquals(2, list.getAdapter().getItemCount());
        // Exact 1080x2000 specs give the rows a real size; findViewHolderForAdapterPosition(0)
        // returns null until the list has been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        String name = opened.getComponent().getClassName();
        // lastIndexOf('.') + 1 drops the package; a name with no dot gives -1 + 1 = 0 and stays
        // whole.
        return name.substring(name.lastIndexOf('.') + 1) + " " + opened.getStringExtra(extra);
    }

    /**
     * Attaches the page with commitNow, then settles so the sections built from the backend's
     * answer exist.
     */
    private void open(Fragment page) throws Exception {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        DiscoverPageTest.settle();
    }

    @Test
    public void eachSectionOfTheSchoolPageOpensItsFirstRow() throws Exception {
        holdAll();
        open(new FoundFragment2());
        View page = activity.findViewById(R.id.container);

        // The extra's key differs by target: action detail rows pass dynamicId, video rows "resid"
        // in lower case, topic rows topicId, tribe rows tribeId.
        assertEquals("ActionDetailActivity a1", tapFirstRow(find(page, FoundActionView.class), "dynamicId"));
        assertEquals("ActionDetailActivity a3", tapFirstRow(find(page, FoundActionEndedView.class), "dynamicId"));
        assertEquals("VideoDetailActivity v1", tapFirstRow(find(page, FoundVideoView.class), "resid"));
        assertEquals("TopicDetailActivity p1", tapFirstRow(find(page, FoundTopicView.class), "topicId"));
        assertEquals("TribeHomeActivity t1", tapFirstRow(find(page, FoundTribeActionView.class), "tribeId"));
        // The match section is located as a FoundYcsView and opens the same action detail screen.
        assertEquals("ActionDetailActivity m1", tapFirstRow(find(page, FoundYcsView.class), "dynamicId"));
        // The watching row opens topic detail with its action's param p9 as topicId.
        assertEquals("TopicDetailActivity p9", tapFirstRow(find(page, FoundWatchingView.class), "topicId"));
        // The goods section is only checked to be present; it is not tapped.
        assertNotNull(find(page, FoundGoodsView.class));

        // The music section is opened through its title bar rl_title, not through a row.
        resetClickGuard();
        find(page, FoundMusicView.class).findViewById(R.id.rl_title).performClick();
        assertEquals("com.fenvino.android.ui.yc.YCHomeActivity", Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOlderPageShowsTheSameSectionsAndOpensTheirRows() throws Exception {
        // The older FoundFragment reads the same held sections; only video and topic are tapped.
        holdAll();
        open(new FoundFragment());
        View page = activity.findViewById(R.id.container);

        assertEquals("VideoDetailActivity v1", tapFirstRow(find(page, FoundVideoView.class), "resid"));
        assertEquals("TopicDetailActivity p1", tapFirstRow(find(page, FoundTopicView.class), "topicId"));
    }

    @Test
    public void aBannerOpensWhatItsActionNames() throws Exception {
        // Two banner items with actionType 4 and 9, each with a nested action param. Only the
        // first is tapped, and it must open news detail with n5 as dynamicId.
        Map<String, Object> news = row("imagePath", "b1.png", "actionType", "4");
        news.put("action", row("param", "n5"));
        Map<String, Object> tribe = row("imagePath", "b2.png", "actionType", "9");
        tribe.put("action", row("param", "t5"));
        hold("banner", "banner", news, tribe);
        open(new FoundFragment2());
        com.youth.banner.Banner<?, ?> banner = activity.findViewById(R.id.banner);
        // The banner's pages sit in a RecyclerView inside it, which must be measured and laid out
        // before page 0 has a view to click.
        RecyclerView pages = find(banner, RecyclerView.class);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 400);
        pages.getChildAt(0).performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenvino.android.ui.detail.NewsDetailActivity", opened.getComponent().getClassName());
        assertEquals("n5", opened.getStringExtra("dynamicId"));
    }

    @Test
    public void theClubEntryHeldOpensItsPage() throws Exception {
        // The club record is stored under the key "home"; tapping the entry must open the web view
        // with clubUrl passed as "url".
        Map<String, Object> club = row("isShow", "0", "text", "社团", "clubUrl", "https://club.example/", "path", "club.png");
        BackendServer.store().table("club").put("home", club);
        open(new FoundFragment2());
        View entry = activity.findViewById(R.id.rl_club);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenvino.android.ui.web.JsWebViewActivity", page.getComponent().getClassName());
        assertEquals("https://club.example/", page.getStringExtra("url"));
    }

    @Test
    public void theZxqxShellsFirstTabIsTheSchoolPage() throws Exception {
        // The flavour is picked by a system property; the finally block clears it even if an
        // assertion fails, so later tests run without it.
        System.setProperty("qiyin.flavour", "zxqx");
        try {
            hold("video", "video", row("resId", "v1"), row("resId", "v2"));
            com.fenvino.android.ui.tab_bar.activity.TabBarActivity shell =
                    Robolectric.buildActivity(com.fenvino.android.ui.tab_bar.activity.TabBarActivity.class).setup().visible().get();
            DiscoverPageTest.settle();
            // The first tab's fragment is found under the tag "0".
            Fragment first = shell.getSupportFragmentManager().findFragmentByTag("0");
            assertEquals(SchoolyardFragment.class, first.getClass());
            // The shell is passed because it started the detail screen, not the field activity.
            assertEquals("VideoDetailActivity v1", tapFirstRow(find(first.requireView(), FoundVideoView.class), "resid", shell));
        } finally {
            System.clearProperty("qiyin.flavour");
        }
    }

    @Test
    public void withNoSectionsHeldThePageShowsOnlyItsHeaderAndFooter() throws Exception {
        open(new FoundFragment2());
        LinearLayout container = activity.findViewById(R.id.container);
        // Two children, header and footer, against four when two sections are held.
        assertEquals(2, container.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.state).getVisibility());
    }
}
