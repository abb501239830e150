/*
 * Robolectric tests that fill the in-process backend's tables, mount the discover fragment or the
 * channel news list in a bare activity, and then read the resulting views and started intents.
 * settle drains the main looper many times over a short span, so answers that arrive late are
 * drawn before any assertion runs. DiscoverSectionsTest and FoundYardTest call this class's settle
 * to wait the same way. Each test starts the backend in setUp and stops it in tearDown. The
 * fragment is always attached with commitNow before settle runs.
 */
package com.fenvino.android.ui.main;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;

import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.found.FoundNewsView;
import com.fenvino.android.ui.main.found.FoundTribeView;

import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowLooper;

import qiyin.backend.BackendServer;

/** The Discover page shows the sections the backend holds, in their order, and opens what a row names. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPageTest {

    /**
     * The backend is started before any fragment is built, because the pages load their content
     * from it on their first display.
     */
    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // no click went through before this test's own
        Clicks.fresh();
    }

    /**
     * Paired with setUp, so every test runs against a backend it started itself.
     */
    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Sleeps and idles the main looper in turns rather than idling once, so work posted to the
     * main thread from elsewhere also gets run. 100 turns of 20 ms give about two seconds; one
     * idle call alone would run only what is already queued.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Builds one homeSection record whose rows block is stored under a key equal to the type, so a
     * "news" section keeps its rows at section.get("news").get("rows"). Each row repeats its value
     * under rowKey, title and tribeName, so one builder serves news and tribe rows alike:
     * section("tribe", n, "tribeId", "t1") gives the row {tribeId=t1, title=t1, tribeName=t1}.
     */
    static Map<String, Object> section(String type, String name, String rowKey, String... rowValues) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String value : rowValues) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put(rowKey, value);
            row.put("title", value);
            row.put("tribeName", value);
            rows.add(row);
        }
        // LinkedHashMap keeps keys in insertion order, so the record serialises with type, name
        // and block in that order.
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("rows", rows);
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("type", type);
        section.put("name", name);
        section.put(type, block);
        return section;
    }

    @Test
    public void theSectionsHeldShowInOrderAndANewsRowOpensItsDetail() throws Exception {
        // Keys "1" and "2" are the order the sections are expected to appear in the container.
        BackendServer.store().table("homeSection").put("1", section("news", "校园新闻", "dynamicId", "n1", "n2"));
        BackendServer.store().table("homeSection").put("2", section("tribe", "热门部落", "tribeId", "t1"));
        // A plain FragmentActivity hosts the page in android.R.id.content; commitNow attaches it
        // at once, so its views exist before settle.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FoundFragment2()).commitNow();
        settle();

        LinearLayout container = activity.findViewById(R.id.container);
        // child 0 is the banner header; the two sections follow in the order held, then the footer
        FoundNewsView news = (FoundNewsView) container.getChildAt(1);
        FoundTribeView tribes = (FoundTribeView) container.getChildAt(2);
        // Four children: banner header, the two held sections, footer.
        assertEquals(4, container.getChildCount());
        assertEquals("校园新闻", ((TextView) news.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("热门部落", ((TextView) tribes.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView newsList = news.findViewById(R.id.recycler);
        assertEquals(2, newsList.getAdapter().getItemCount());
        // The state view being GONE shows the page did not fall back to its empty or error
        // display.
        assertEquals(View.GONE, activity.findViewById(R.id.state).getVisibility());

        // A RecyclerView creates no row views until it is measured and laid out; without these two
        // calls getChildAt(1) would be null. The 1000x2000 box leaves room for both rows.
        newsList.measure(0, 0);
        newsList.layout(0, 0, 1000, 2000);
        // The second row is tapped, so the intent must carry n2, not n1.
        newsList.getChildAt(1).performClick();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenvino.android.ui.detail.NewsDetailActivity", detail.getComponent().getClassName());
        assertEquals("n2", detail.getStringExtra("dynamicId"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void onlyAPinnedNewsRowHasThePinBeforeItsTitle() throws Exception {
        Map<String, Object> section = section("news", "校园新闻", "dynamicId", "n1", "n2");
        ((List<Map<String, Object>>) ((Map<String, Object>) section.get("news")).get("rows")).get(0).put("isTop", "1");
        BackendServer.store().table("homeSection").put("1", section);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FoundFragment2()).commitNow();
        settle();

        RecyclerView newsList = ((LinearLayout) activity.findViewById(R.id.container)).getChildAt(1).findViewById(R.id.recycler);
        newsList.measure(0, 0);
        newsList.layout(0, 0, 1000, 2000);
        CharSequence pinned = ((TextView) newsList.getChildAt(0).findViewById(R.id.tv_title)).getText();
        CharSequence plain = ((TextView) newsList.getChildAt(1).findViewById(R.id.tv_title)).getText();
        // Wrapping in SpannableString lets getSpans run whatever CharSequence type the TextView
        // hands back; the pinned title must carry exactly one ImageSpan.
        assertEquals(1, new SpannableString(pinned).getSpans(0, pinned.length(), ImageSpan.class).length);
        assertEquals(0, new SpannableString(plain).getSpans(0, plain.length(), ImageSpan.class).length);
        // The unpinned title is the row's value with nothing added.
        assertEquals("n2", plain.toString());
    }

    @Test
    public void aChannelsNewsListShowsTheNewsHeldForIt() throws Exception {
        // Two items in channel c1 and one in c2, so a list for c1 should hold exactly two.
        for (String[] news : new String[][]{{"n1", "c1"}, {"n2", "c1"}, {"n3", "c2"}}) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("dynamicId", news[0]);
            item.put("dynamicTitle", "新闻" + news[0]);
            item.put("partId", news[1]);
            BackendServer.store().table("news").put(news[0], item);
        }
        Intent intent = new Intent().putExtra("channelId", "c1");
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        settle();

        // The list fragment is found by its tag "NewsFragment", and its adapter field is read
        // directly.
        NewsFragment fragment = (NewsFragment) activity.getSupportFragmentManager().findFragmentByTag("NewsFragment");
        assertEquals(2, fragment.adapter.getData().size());
        // The c1 items are expected with n2 ahead of n1, the reverse of the order they were
        // stored.
        assertEquals("n2", fragment.adapter.getData().get(0).getDynamicId());
    }
}
