/*
 * Robolectric tests that seed channel records, mount FoundYardFragment and collect the
 * ScalePagerTitleView tabs from the window. They then check which fragment sits under each tag
 * after tabs are tapped. Only channels whose businessName is "fenvino_find" are expected to become
 * tabs. Every channel gets webUrl "about:blank", so a web page loads nothing. The second test sets
 * ChannelRepository.channelCache to null before each mount.
 */
package com.fenvino.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvino.android.ui.weight.ScalePagerTitleView;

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

import qiyin.backend.BackendServer;

/** The Discover tab strip shows the channels the backend holds for it; a title swaps in its channel's page. */
@RunWith(RobolectricTestRunner.class)
public class FoundYardTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Stores one channel record keyed by its id; the type picks the kind of page, and the business
     * name decides whether it is listed.
     */
    private static void channel(String id, String name, String type, String business) {
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("channelId", id);
        channel.put("channelName", name);
        channel.put("channelType", type);
        channel.put("webUrl", "about:blank");
        channel.put("businessName", business);
        BackendServer.store().table("channel").put(id, channel);
    }

    /**
     * Adds every title view in the tree to found, depth-first in child order.
     */
    private static void titles(View view, List<ScalePagerTitleView> found) {
        if (view instanceof ScalePagerTitleView) found.add((ScalePagerTitleView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) titles(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void theHeldChannelsBecomeTabsAndATitleShowsItsPage() throws Exception {
        channel("1", "校园", "school", "fenvino_find");
        channel("2", "官网", "web", "fenvino_find");
        channel("3", "别处", "web", "other");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FoundYardFragment()).commitNow();
        DiscoverPageTest.settle();

        List<ScalePagerTitleView> tabs = new ArrayList<>();
        titles(activity.getWindow().getDecorView(), tabs);
        // Two tabs: channel 3's business name is "other", so it is left out.
        assertEquals(2, tabs.size());
        assertEquals("校园", tabs.get(0).getText().toString());
        assertEquals("官网", tabs.get(1).getText().toString());
        // The first tab's page is under tag "10" and the second's under "11".
        Fragment school = activity.getSupportFragmentManager().findFragmentByTag("10");
        assertTrue(school instanceof FoundFragment2);

        tabs.get(1).performClick();
        DiscoverPageTest.settle();
        Fragment web = activity.getSupportFragmentManager().findFragmentByTag("11");
        assertTrue(web instanceof WebNetFragment);
        // Switching hides the school page rather than removing it, and the static selectedPosition
        // records index 1.
        assertTrue(school.isHidden());
        assertEquals(1, FoundYardFragment.selectedPosition);
    }

    @Test
    public void noChannelsLeaveThePageBlankAndOtherTypesAreEmptyOrTheSquare() throws Exception {
        // The static cache is set to null before each mount here, first for the empty table and
        // again before channels 4 and 5 are stored.
        com.fenvino.android.emoji.ChannelRepository.channelCache = null;
        FragmentActivity none = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        none.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FoundYardFragment()).commitNow();
        DiscoverPageTest.settle();
        List<ScalePagerTitleView> tabs = new ArrayList<>();
        titles(none.getWindow().getDecorView(), tabs);
        assertEquals(0, tabs.size());
        // Only FoundYardFragment itself is in the manager: no channel page was added.
        assertEquals(1, none.getSupportFragmentManager().getFragments().size());
        // the 广场 side of the switch has no channel to show either
        ((ViewGroup) none.findViewById(com.fenvino.android.qiyin.R.id.tabYard)).getChildAt(1).performClick();
        DiscoverPageTest.settle();
        // Still one fragment: the other side of the switch added no page either.
        assertEquals(1, none.getSupportFragmentManager().getFragments().size());

        com.fenvino.android.emoji.ChannelRepository.channelCache = null;
        channel("4", "活动", "activity", "fenvino_find");
        channel("5", "广场", "playGround", "fenvino_find");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FoundYardFragment()).commitNow();
        DiscoverPageTest.settle();
        // An "activity" channel gets an EmptyFragment, and a "playGround" channel a
        // TanMainFragment once its tab is tapped.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("10") instanceof EmptyFragment);
        tabs.clear();
        titles(activity.getWindow().getDecorView(), tabs);
        tabs.get(1).performClick();
        DiscoverPageTest.settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("11") instanceof TanMainFragment);
    }
}
