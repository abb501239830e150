/*
 * Walks the address book fragment through the school tree that BackendServer builds from an
 * edu-info call. It clicks each level open in turn and checks the visible row names. Rows are read
 * by measuring and laying out the list and then reading each child's tv_name. Clicks use child
 * indexes, so they depend on the list not being scrolled. The second test only checks which
 * screens the search and school entries start.
 */
package com.fenvino.android.ui.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.data.source.http.service.SchoolApi;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.robolectric.shadows.ShadowLooper;

/**
 * The address book shows the school tree the backend holds: the caller's school, and below it, a
 * click at a time, college, major, class and the class's members with the trailing row. Its search
 * entry opens the global search, its school button My schools.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    /**
     * Set once the fragment is attached. rows() and click() read it, so they must not run before
     * that.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // The login result's user id is copied into AppConstants.userId for the fragment's
        // requests.
        AppConstants.userId = SmsLogin.logIn("13800000041").getUserId();
        SharedPrefs.getInstance().put("IS_LOGIN", true);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppConstants.token = null;
        AppConstants.userId = null;
        SharedPrefs.getInstance().put("IS_LOGIN", false);
    }

    /** Runs the main looper while the replies come in, until done holds or 5 s have passed. */
    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private void assertRows(String... expected) throws InterruptedException {
        // Waits until the rows match, then asserts again, so a timeout fails with both lists
        // shown.
        settle(() -> rows().equals(Arrays.asList(expected)));
        assertEquals(Arrays.asList(expected), rows());
    }

    private List<String> rows() {
        // A height of 4000 leaves room for all six rows of the fully opened tree, so each one
        // becomes a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row layout, including the trailing row, must have a tv_name for this cast to
            // work.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private void click(int row) {
        // Child index matches adapter position only while the list is unscrolled, which the tall
        // layout keeps true.
        list.getChildAt(row).performClick();
    }

    @Test
    public void theTreeOpensFromSchoolToClassMembers() throws Exception {
        // Writes the caller's education through the real API, so the tree comes from the server
        // rather than from seeded rows.
        Map<String, String> edu = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_school_setEduInfo");
        edu.put("admissionTime", "2022");
        // Four nodes with orgType 1 to 4 give the school, college, major and class levels the test
        // opens one by one.
        edu.put("orgNode", "[{\"orgName\":\"北方大学\",\"orgType\":\"1\"},{\"orgName\":\"信息学院\",\"orgType\":\"2\"},"
                + "{\"orgName\":\"软件工程\",\"orgType\":\"3\"},{\"orgName\":\"一班\",\"orgType\":\"4\"}]");
        // blockingFirst waits for the reply, so the tree exists before the fragment is built. A
        // status of "0" means the write was accepted.
        assertEquals("0", RetrofitClient.getInstance().create(SchoolApi.class).fenvino_pass_school_setEduInfo(edu).blockingFirst().getStatus());
        // Takes the first user row. Only the logged-in user exists here, so that member row later
        // shows this nickname.
        BackendServer.store().table("user").values().iterator().next().put("accountNickName", "小林");

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AddressBookFragment()).commitNow();
        list = activity.findViewById(R.id.recyclerView);
        assertRows("北方大学");
        click(0);
        assertRows("北方大学", "信息学院");
        click(1);
        assertRows("北方大学", "信息学院", "软件工程");
        click(2);
        assertRows("北方大学", "信息学院", "软件工程", "一班");
        click(3);
        // Opening the class lists its one member and then the trailing end row.
        assertRows("北方大学", "信息学院", "软件工程", "一班", "小林", "全部加载完成");
        // Clicking the school row again closes everything below it.
        click(0);
        assertRows("北方大学");
    }

    @Test
    public void theSearchAndMySchoolsEntriesOpenTheirScreens() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AddressBookFragment()).commitNow();
        // No wait is needed, because these clicks start activities without any request.
        activity.findViewById(R.id.rl_serach).performClick();
        assertEquals(com.fenvino.android.ui.search.home.HomeSearchActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_school).performClick();
        assertEquals(com.fenvino.android.ui.main.me.CollegeDisplayActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
