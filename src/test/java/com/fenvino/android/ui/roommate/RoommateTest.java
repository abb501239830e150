/*
 * Tests the roommate screen against BackendServer. Relations are set up through the same
 * RelationApi the app calls, via RetrofitClient, which sends requests as the user who logged in
 * last, so the order of logIn calls decides who owns each relation. settle polls a condition for
 * up to five seconds rather than waiting a fixed time. laidOut measures the list, so rows exist
 * before they are read or tapped. tearDown clears the guard and the static token and user id
 * between tests.
 */
package com.fenvino.android.ui.roommate;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.data.source.http.service.RelationApi;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.main.me.FanssActivity;
import com.fenvino.android.ui.search.home.SearchBox;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * My roommates lists the roommates the backend holds for the caller; removing one drops it there
 * too; its add button picks roommates among the followed users, and its search box narrows the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RoommateTest {

    /** The adapter drops a tap within half a second of the last one, whichever test made it. */
    private static void forgetLastClick() throws Exception {
        Clicks.fresh();
    }

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // The guard is cleared after the server starts, so a tap from an earlier test cannot drop
        // this test's first tap.
        forgetLastClick();
    }

    @After
    public void tearDown() throws Exception {
        forgetLastClick();
        BackendServer.stop();
        AppConstants.token = null;
        AppConstants.userId = null;
    }

    /**
     * Logging in also makes this phone's user the caller of later requests. The id is read from
     * the first user row whose phoneNumber matches.
     */
    private static String logIn(String phone) {
        SmsLogin.logIn(phone);
        return (String) BackendServer.store().list("user", "phoneNumber", phone).get(0).get("userId");
    }

    /** Runs the main looper while the replies come in, until done holds or 5 s have passed. */
    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms make up the 5 s limit. The loop ends without failing when time runs
        // out, so the assertion after each call does the checking.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    @Test
    public void theRoommateIsListedAndRemoved() throws Exception {
        // The mate logs in only to create its user row; the second logIn makes the other phone the
        // caller that owns the roommate.
        String mate = logIn("13800000061");
        BackendServer.store().table("user").get(mate).put("accountNickName", "小周");
        logIn("13800000062");
        // getBaseData builds the common request map for the named method, and followId names the
        // user to add.
        Map<String, String> add = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_relation_addRoommate");
        add.put("followId", mate);
        // blockingFirst waits for the reply, so the relation exists before the screen loads.
        RetrofitClient.getInstance().create(RelationApi.class).fenvino_relation_addRoommate(add).blockingFirst();

        MyRoommateActivity screen = Robolectric.buildActivity(MyRoommateActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // laidOut runs inside the condition, so rows appear as soon as the list's data arrives.
        settle(() -> laidOut(list).getChildCount() == 1);
        assertEquals(1, list.getChildCount());
        assertEquals("小周", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // The row's focus button removes the roommate, and the server's list must be empty
        // afterwards too.
        list.getChildAt(0).findViewById(R.id.btn_focus).performClick();
        settle(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        Map<String, String> query = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_relation_roommateList");
        assertEquals(0, RetrofitClient.getInstance().create(RelationApi.class).fenvino_relation_roommateList(query).blockingFirst().getData().getRows().size());
    }

    @Test
    public void twoRoommatesRemovedBeforeTheRepliesLeaveTheThird() throws Exception {
        String[] mates = {logIn("13800000066"), logIn("13800000067"), logIn("13800000068")};
        String[] names = {"小周", "小吴", "小郑"};
        for (int i = 0; i < 3; i++) BackendServer.store().table("user").get(mates[i]).put("accountNickName", names[i]);
        logIn("13800000069");
        for (String mate : mates) {
            Map<String, String> add = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_relation_addRoommate");
            add.put("followId", mate);
            RetrofitClient.getInstance().create(RelationApi.class).fenvino_relation_addRoommate(add).blockingFirst();
        }

        MyRoommateActivity screen = Robolectric.buildActivity(MyRoommateActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        settle(() -> laidOut(list).getChildCount() == 3);
        // The third row's name is read before any removal, while all three rows are shown.
        String third = name(list, 2);
        list.getChildAt(0).findViewById(R.id.btn_focus).performClick();
        // The second tap comes within half a second of the first, so the guard is cleared to let
        // it through.
        forgetLastClick();
        list.getChildAt(1).findViewById(R.id.btn_focus).performClick();
        // Both removals are sent before either reply is handled, yet the row left must be the
        // third, not a row that shifted into a removed one's place.
        settle(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(third, name(list, 0));
    }

    private static void search(SearchBox box, String word) {
        box.editText.setText(word);
        box.editText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) laidOut(list).getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void twoFollowedUsersAreAddedAndTheSearchNarrowsThem() throws Exception {
        String zhou = logIn("13800000063");
        String wu = logIn("13800000064");
        BackendServer.store().table("user").get(zhou).put("accountNickName", "小周");
        BackendServer.store().table("user").get(wu).put("accountNickName", "小吴");
        // This user logs in last, so requests from the screens run as them; toggle then adds a
        // follow between each other user and this one.
        String me = logIn("13800000065");
        BackendServer.store().toggle("follow", zhou, me);
        BackendServer.store().toggle("follow", wu, me);

        MyRoommateActivity screen = Robolectric.buildActivity(MyRoommateActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // base_right opens the followed-users list for a result.
        screen.findViewById(R.id.base_right).performClick();
        ShadowActivity.IntentForResult started = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult();
        FanssActivity followed = Robolectric.buildActivity(FanssActivity.class, started.intent).setup().get();
        RecyclerView rows = followed.findViewById(R.id.recyclerView);
        settle(() -> laidOut(rows).getChildCount() == 2);
        for (int row = 0; row < 2; row++) {
            forgetLastClick();
            // Each row's room button adds that user as a roommate, and the guard is cleared before
            // each tap so the second one counts.
            laidOut(rows).getChildAt(row).findViewById(R.id.btn_room).performClick();
        }
        settle(() -> BackendServer.store().marked("roommate", zhou, me) && BackendServer.store().marked("roommate", wu, me));
        // Handing RESULT_OK back makes the roommate screen reload and show both new roommates.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(started.intent, android.app.Activity.RESULT_OK, null);
        settle(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        SearchBox box = screen.findViewById(androidx.appcompat.R.id.search_bar);
        // A blank word must leave the list as it is. settle(() -> false) waits the full 5 s so
        // that a late reply would show.
        search(box, "  ");
        settle(() -> false);
        assertEquals(2, list.getAdapter().getItemCount());
        // A nickname narrows the list to that roommate, and a word that matches no one empties it.
        search(box, "小吴");
        settle(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("小吴", name(list, 0));
        search(box, "小王");
        settle(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
