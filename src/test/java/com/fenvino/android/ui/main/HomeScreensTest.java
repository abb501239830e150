/*
 * Drives the home screens inside a bare FragmentActivity. Each test fills backend tables with rows
 * built by item, then opens a fragment or sets a channel view as the content. It then walks the
 * view tree to check what is shown and what a tap starts. open commits the fragment at once and
 * then waits through DiscoverPageTest.settle, so rows exist before any lookup. firstRow forces
 * layout so that a RecyclerView has bound rows to click, and next reads the started screens back
 * from the activity's shadow one at a time.
 */
package com.fenvino.android.ui.main;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.MainRecycEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.channel.ChannelMusicView;
import com.fenvino.android.ui.main.channel.ChannelNewsView;
import com.fenvino.android.ui.main.qyhome.HomeNewAppletView;
import com.fenvino.android.ui.main.qyhome.HomeNewNewsView;
import com.fenvino.android.ui.main.qyhome.QyHomeNewFragment;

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
 * The home screens no tab opens: the enterprise home, a channel's applet list, the activity and
 * playground posters, the feed's channel insertion blocks and the alternative channel feed, each
 * with what the backend holds (two items, and none once).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Built anew in setUp for every test; each fragment is added to its content view, and each
     * started intent is read from its shadow.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, so the backend is up and its tables can be filled
        // before any screen opens.
        BackendServer.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Clicks.fresh();
    }

    @After
    public void tearDown() {
        // Stopped after every test, to pair with the start in setUp.
        BackendServer.stop();
    }

    /**
     * Builds an ordered map from alternating key and value arguments: item("title", "a", "url",
     * "b") gives {title=a, url=b}, and a value may itself be a map or a list, as appletData is. A
     * non-string key makes the cast throw, and an odd count throws ArrayIndexOutOfBoundsException
     * on the last key.
     */
    private static Map<String, Object> item(Object... pairs) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) item.put((String) pairs[i], pairs[i + 1]);
        return item;
    }

    /**
     * commitNow runs the transaction at once, so the fragment's view exists before settle and
     * before the caller's lookups.
     */
    private void open(Fragment fragment) throws Exception {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        DiscoverPageTest.settle();
    }

    /**
     * Depth-first search that checks the root itself first and returns the first match in child
     * order, or null; a null root also gives null, so a nested call passes a miss through instead
     * of throwing.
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
     * A RecyclerView binds no rows until it is measured and laid out, so the first list under root
     * gets an exact 1080 by 2000 pass; with no row at position 0 the holder is null and the call
     * throws NullPointerException.
     */
    private static View firstRow(View root) {
        RecyclerView list = find(root, RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Each call takes the oldest started intent off the shadow's queue, so two calls in a row
     * return two different starts, and null once none is left.
     */
    private Intent next() {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theEnterpriseHomeShowsItsCategoriesAndOpensANewsAndAnApplet() throws Exception {
        // Two news rows and two applets; the first applet has showNavigat "0" and the second "1".
        List<Object> news = Arrays.asList(item("dynamicId", "n1", "title", "通知"), item("dynamicId", "n2", "title", "公告"));
        List<Object> applets = Arrays.asList(item("appletId", "1", "title", "课表", "url", "https://x.example/1", "showNavigat", "0"),
                item("appletId", "2", "title", "成绩", "url", "https://x.example/2", "showNavigat", "1"));
        // Three categories keyed "1" to "3"; the third repeats the news list under another
        // business value, and find below reaches only the first news section.
        Map<String, Map<String, Object>> table = BackendServer.store().table("homeCategory");
        table.put("1", item("business", "20", "categoryType", "news", "appletData", item("newsList", news)));
        table.put("2", item("business", "20", "categoryType", "applet", "appletData", item("appletList", applets)));
        table.put("3", item("business", "5", "categoryType", "news", "appletData", item("newsList", news)));
        open(new QyHomeNewFragment());

        View page = activity.findViewById(R.id.container);
        com.stx.xmarqueeview.XMarqueeView marquee = find(find(page, HomeNewNewsView.class), com.stx.xmarqueeview.XMarqueeView.class);
        // One marquee child for each news row held, so two.
        assertEquals(2, marquee.getChildCount());
        // Tapping the first marquee child opens the news detail for the first row, n1.
        marquee.getChildAt(0).performClick();
        Intent detail = next();
        assertEquals("com.fenvino.android.ui.detail.NewsDetailActivity", detail.getComponent().getClassName());
        assertEquals("n1", detail.getStringExtra("dynamicId"));

        // The first applet row's rl_item is tapped, which starts the web screen with that applet's
        // url.
        firstRow(find(page, HomeNewAppletView.class)).findViewById(R.id.rl_item).performClick();
        Intent applet = next();
        assertEquals("com.fenvino.android.ui.web.JsWebViewActivity", applet.getComponent().getClassName());
        assertEquals("https://x.example/1", applet.getStringExtra("url"));
    }

    /**
     * Category 1 has an empty type, and the news section from category 2 must still appear.
     */
    @Test
    public void aCategoryWithoutATypeLeavesTheLaterOnesShown() throws Exception {
        Map<String, Map<String, Object>> table = BackendServer.store().table("homeCategory");
        table.put("1", item("business", "20", "categoryType", ""));
        table.put("2", item("business", "20", "categoryType", "news", "appletData",
                item("newsList", Arrays.asList(item("dynamicId", "n1", "title", "通知")))));
        open(new QyHomeNewFragment());
        assertNotNull(find(activity.findViewById(R.id.container), HomeNewNewsView.class));
    }

    /**
     * No homeCategory rows are put, so neither a news section nor an applet section is built.
     */
    @Test
    public void theEnterpriseHomeWithNothingHeldShowsNoSection() throws Exception {
        open(new QyHomeNewFragment());
        View page = activity.findViewById(R.id.container);
        assertNull(find(page, HomeNewNewsView.class));
        assertNull(find(page, HomeNewAppletView.class));
    }

    @Test
    public void aChannelsAppletListShowsItsCategoriesAndOpensAnApplet() throws Exception {
        // Two categories are held, but only c1 carries partId p1, the channel opened below, so the
        // adapter holds one category; both applets belong to c1.
        BackendServer.store().table("appletCategory").put("c1", item("categoryId", "c1", "categoryTitle", "学习", "partId", "p1"));
        BackendServer.store().table("appletCategory").put("c2", item("categoryId", "c2", "categoryTitle", "别处", "partId", "p2"));
        BackendServer.store().table("applet").put("1", item("appletId", "1", "categoryId", "c1", "business", "5", "title", "课表", "url", "https://x.example/1"));
        BackendServer.store().table("applet").put("2", item("appletId", "2", "categoryId", "c1", "business", "5", "title", "成绩", "url", "https://x.example/2"));
        AppletsFragment fragment = new AppletsFragment();
        Bundle args = new Bundle();
        args.putString("channelId", "p1");
        fragment.setArguments(args);
        open(fragment);

        // Reads the fragment's adapter field directly.
        assertEquals(1, fragment.adapter.getData().size());
        View category = firstRow(fragment.requireView());
        // Each category row holds its own RecyclerView of applets, found by id inside the row.
        RecyclerView applets = category.findViewById(R.id.recyclerView);
        assertEquals(2, applets.getAdapter().getItemCount());
        // firstRow lays out this nested list as well before taking its first row.
        firstRow(applets).performClick();
        Intent opened = next();
        assertEquals("https://x.example/1", opened.getStringExtra("url"));
        // The applet's url and title are both handed to the started screen.
        assertEquals("课表", opened.getStringExtra("title"));
    }

    @Test
    public void aChannelWithNoAppletsShowsTheEmptyState() throws Exception {
        // No category has partId p9, so the list comes back empty.
        AppletsFragment fragment = new AppletsFragment();
        Bundle args = new Bundle();
        args.putString("channelId", "p9");
        fragment.setArguments(args);
        open(fragment);
        assertEquals(0, fragment.adapter.getData().size());
        // After the empty load, the state layout reports error type 3, the value by which the
        // empty state is checked here.
        assertEquals(3, find(fragment.requireView(), com.fenvino.android.ui.weight.MylStateLayout.class).getErrorType());
    }

    @Test
    public void theActivityPosterShowsTheHeldImageAndNothingWithoutOne() throws Exception {
        // No config row is held yet, so the poster ImageView stays without a drawable.
        ActiveFragment empty = new ActiveFragment();
        open(empty);
        assertNull(((ImageView) empty.requireView().findViewById(R.id.iv_bg)).getDrawable());

        // The activity config row carries an image path and its size.
        BackendServer.store().table("config").put("activity", item("path", "poster.png", "imgWidth", "750", "imgHeight", "1334"));
        ActiveFragment held = new ActiveFragment();
        // replace is used instead of open so that the first, empty poster leaves the content view
        // and only the new fragment stays.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, held).commitNow();
        DiscoverPageTest.settle();
        assertNotNull(((ImageView) held.requireView().findViewById(R.id.iv_bg)).getDrawable());
    }

    @Test
    public void thePlaygroundPosterOpensTheYcHome() throws Exception {
        // Tapping the poster image starts the yc home screen; no backend rows are needed.
        PlayGroundFragment fragment = new PlayGroundFragment();
        open(fragment);
        fragment.requireView().findViewById(R.id.iv_bg).performClick();
        assertEquals("com.fenvino.android.ui.yc.YCHomeActivity", next().getComponent().getClassName());
    }

    @Test
    public void theChannelInsertionsOpenTheirRowsAndLists() throws Exception {
        // The insertion is built in memory and handed to the views directly; no backend table is
        // read.
        MainRecycEntity.Insertion insertion = new MainRecycEntity.Insertion();
        insertion.setInsertionDesc("校园新闻");
        insertion.setPartId("c1");
        List<MainRecycEntity.InsertionInfo> rows = new ArrayList<>();
        for (String id : new String[]{"n1", "n2"}) {
            MainRecycEntity.InsertionInfo info = new MainRecycEntity.InsertionInfo();
            info.setDynamicId(id);
            rows.add(info);
        }
        insertion.setInsertionDataList(rows);
        ChannelNewsView news = new ChannelNewsView(activity);
        news.setData(insertion);
        // The news view becomes the activity's content, so it sits in the activity's window before
        // the taps.
        activity.setContentView(news);

        // Tapping the first row starts the detail for the first insertion row, n1.
        firstRow(news).performClick();
        assertEquals("n1", next().getStringExtra("dynamicId"));
        // The title row opens the news list for the insertion's partId, passed as channelId.
        news.findViewById(R.id.rl_title).performClick();
        Intent list = next();
        assertEquals(NewsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("c1", list.getStringExtra("channelId"));

        // The music view takes the same insertion and is never set as content; its title row still
        // starts the yc home screen.
        ChannelMusicView music = new ChannelMusicView(activity);
        music.setData(insertion);
        music.findViewById(R.id.rl_title).performClick();
        assertEquals("com.fenvino.android.ui.yc.YCHomeActivity", next().getComponent().getClassName());
    }

    @Test
    public void theAlternativeFeedShowsTheChannelsDynamics() throws Exception {
        // Two dynamics by user 7, with d1 put before d2.
        for (String id : new String[]{"d1", "d2"}) {
            BackendServer.store().table("dynamic").put(id, item("dynamicId", id, "dynamicType", "image", "dynamicContent", "内容" + id, "userId", "7"));
        }
        RecycledataFragment2 feed = new RecycledataFragment2();
        Bundle args = new Bundle();
        // The feed reads the pos argument; this test passes "alt".
        args.putString("pos", "alt");
        feed.setArguments(args);
        open(feed);
        assertEquals(2, feed.getAdapter().getData().size());
        // d2, the later of the two, comes first in the adapter.
        assertEquals("d2", feed.getAdapter().getData().get(0).getDynamicInfo().getDynamicId());
        // The loading view is hidden once the rows are in.
        assertEquals(View.GONE, feed.requireView().findViewById(R.id.loading).getVisibility());
    }
}
