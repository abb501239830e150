package com.fenvino.android.ui.search.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.qiyin.R;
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
import org.robolectric.shadows.ShadowLooper;

/** The home search shows, for the word typed, a section for each kind of result the backend holds; emptying the field clears them. */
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
        Map<String, Object> other = new HashMap<>(video);
        other.put("dynamicId", "9");
        other.put("dynamicContent", "篮球赛");
        BackendServer.store().table("dynamic").put("9", other);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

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
                found.add(section.getViewType() + ":" + (row.getDynamicInfo() == null ? row.getAccountNickName() : row.getDynamicInfo().getDynamicId()));
            }
        }
        assertEquals(Arrays.asList("user:摄影师小王", "video:8"), found);

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView users = list.getChildAt(0).findViewById(R.id.all_user);
        users.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 1080, 2000);
        assertEquals("摄影师小王", ((TextView) users.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        bar.search_word.setText("");
        assertEquals(0, adapter.getData().size());
    }
}
