package com.fenvino.android.ui.main;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.android.ui.main.found.FoundNewsView;

import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The start's operator data (stubs/server/data/operator.json, which the backend stand-in holds when
 * qiyin.backendData names it): the discover tab shows the file's school channel with all its
 * sections, and a news row opens the file's news by its author, who stays the file's after a new
 * user has signed up.
 */
@RunWith(RobolectricTestRunner.class)
public class OperatorDataTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("qiyin.backendData", "stubs/server/data/operator.json");
        BackendServer.start();
        com.fenvino.android.emoji.ChannelRepository.channelCache = null;
        Clicks.fresh();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        System.clearProperty("qiyin.backendData");
        AppConstants.token = null;
    }

    @Test
    public void theDiscoverTabShowsTheFilesSectionsAndANewsRowOpensItsNews() throws Exception {
        SmsLogin.logIn("13800000091");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FoundYardFragment()).commitNow();
        DiscoverPageTest.settle();

        Fragment school = activity.getSupportFragmentManager().findFragmentByTag("10");
        assertTrue(school instanceof FoundFragment2);
        LinearLayout container = school.requireView().findViewById(R.id.container);
        // the banner's header, the file's thirteen other sections, the footer
        assertEquals(15, container.getChildCount());
        RecyclerView news = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof FoundNewsView) news = container.getChildAt(i).findViewById(R.id.recycler);
        }
        news.measure(0, 0);
        news.layout(0, 0, 1000, 2000);
        news.getChildAt(0).performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("40", opened.getStringExtra("dynamicId"));

        ActivityController<NewsDetailActivity> screen = Robolectric.buildActivity(NewsDetailActivity.class, opened).setup();
        NewsDetailActivity detail = screen.get();
        DiscoverPageTest.settle();
        assertEquals("新图书馆下周开放", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("校园君", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        screen.destroy(); // its comment events stop with it, as on a device
    }
}
