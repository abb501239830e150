/*
 * Logs a user in and seeds a four-level org chain before each test, where each org points to its
 * parent and names the next level's type. pick drives one picker screen: it clicks a row, builds
 * the activity started for a result, waits for that activity's first row, taps it and hands the
 * picker's result back. A chain of pick calls therefore fills school, college, major and class in
 * turn. Saved picks land in the education table under the user id plus ":1", and the tests read
 * them as a list of org ids. settle polls a condition instead of waiting a fixed time.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;

import java.util.Arrays;
import java.util.LinkedHashMap;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * Filling in the school: CollegeInfoActivity picks school, college, major and class from the org
 * tree the backend holds, each through its picker, and saves them; opened again from person it
 * shows them, and My schools lists the school under its level. A class not in the list is added
 * by hand from the class picker, and refused while it is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class EducationTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // The logged-in id is kept in AppConstants.userId and forms part of the education key read
        // below.
        AppConstants.userId = SmsLogin.logIn("13800000051").getUserId();
        // The first org gets an empty parent, which makes it the root.
        String parent = "";
        // Each entry is a name, its own type and the next type, and the last entry's null next
        // type ends the chain; the second entry gives org o2 of type 2, with next type 3 and
        // parent o1.
        String[][] orgs = {{"北方大学", "1", "2"}, {"信息学院", "2", "3"}, {"软件工程", "3", "4"}, {"一班", "4", null}};
        for (String[] org : orgs) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("orgId", "o" + org[1]);
            item.put("orgName", org[0]);
            item.put("orgType", org[1]);
            item.put("nextOrgType", org[2]);
            item.put("parentId", parent);
            BackendServer.store().table("org").put("o" + org[1], item);
            // The org just put becomes the parent of the next one.
            parent = "o" + org[1];
        }
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        // Clears the statics so that this login does not carry into the next test.
        AppConstants.token = null;
        AppConstants.userId = null;
    }

    /** Runs the main looper while the replies come in, until done holds or 5 s have passed. */
    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so a condition that is already true costs no
        // wait; when time runs out the loop just returns, and the caller's assertion reports the
        // failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Lays out the list at 1080 by 2000 so that rows are bound, and returns its first child, or
     * null when none is shown, which lets settle wait on it.
     */
    private static View firstRow(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.getChildAt(0);
    }

    /** Clicks the row, runs the picker it starts, taps the picker's only org and hands back its result. */
    private static void pick(Activity screen, int row) throws Exception {
        screen.findViewById(row).performClick();
        // Takes the intent that was started for a result, removing it from the queue.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker class is resolved from the intent, so one helper serves every picker row.
        Class<? extends Activity> screenClass = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity picker = Robolectric.buildActivity(screenClass, started).setup().get();
        // Replies arrive asynchronously, so the row is tapped only once it is shown.
        settle(() -> firstRow(picker, R.id.cyc) != null);
        firstRow(picker, R.id.cyc).performClick();
        // Delivers the picker's result intent to the screen as RESULT_OK.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void theSchoolChainIsPickedSavedAndShown() throws Exception {
        Intent register = new Intent().putExtra(CollegeInfoActivity.Companion.getFROM(), CollegeInfoActivity.Companion.getRegister());
        CollegeInfoActivity info = Robolectric.buildActivity(CollegeInfoActivity.class, register).setup().get();
        // The order matters: each later picker is opened from the earlier picks, as the code extra
        // checked in the no-college test shows.
        pick(info, R.id.rl_college_name);
        pick(info, R.id.rl_aca_name);
        pick(info, R.id.rl_professional);
        pick(info, R.id.rl_class_name);
        info.findViewById(R.id.mcommit).performClick();
        // Waits until the commit has saved one education row.
        settle(() -> BackendServer.store().table("education").size() == 1);
        // All four picks are saved in order under the user id plus ":1".
        assertEquals(Arrays.asList("o1", "o2", "o3", "o4"),
                BackendServer.store().table("education").get(AppConstants.userId + ":1").get("orgIds"));

        // Opened again from person, the screen loads the saved chain back.
        Intent person = new Intent().putExtra(CollegeInfoActivity.Companion.getFROM(), CollegeInfoActivity.Companion.getPerson());
        CollegeInfoActivity again = Robolectric.buildActivity(CollegeInfoActivity.class, person).setup().get();
        // Waits until the class name is filled before the school is checked.
        settle(() -> text(again, R.id.mtv_class_name).equals("一班"));
        assertEquals("北方大学", text(again, R.id.mtv_schoolname));
        assertEquals("一班", text(again, R.id.mtv_class_name));

        CollegeDisplayActivity schools = Robolectric.buildActivity(CollegeDisplayActivity.class).setup().get();
        RecyclerView list = schools.findViewById(R.id.recyclerView);
        // The school's row is the list's second child, and the wait also needs the list to show
        // rows at all.
        settle(() -> firstRow(schools, R.id.recyclerView) != null && "北方大学".equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_daxue)).getText().toString()));
        // Checks the row's level label and the school name.
        assertEquals("大学", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("北方大学", ((TextView) list.getChildAt(1).findViewById(R.id.tv_daxue)).getText().toString());
    }

    @Test
    public void perfectSchoolInfoCommitsThePickedChain() throws Exception {
        com.fenvino.android.ui.login.PerfectSchoolInfoActivity info =
                Robolectric.buildActivity(com.fenvino.android.ui.login.PerfectSchoolInfoActivity.class).setup().get();
        pick(info, R.id.rl_college_name);
        pick(info, R.id.rl_aca_name);
        pick(info, R.id.rl_professional);
        pick(info, R.id.rl_class_name);
        // The class picked shows in this screen's own class field.
        assertEquals("一班", text(info, R.id.tv_class_name));
        info.findViewById(R.id.commit).performClick();
        // Finishing the screen is the signal that the commit went through.
        settle(() -> info.isFinishing());
        assertEquals(Arrays.asList("o1", "o2", "o3", "o4"),
                BackendServer.store().table("education").get(AppConstants.userId + ":1").get("orgIds"));
        // After saving, the channel selection screen is started.
        assertEquals(com.fenvino.android.ui.login.FirstSelectChannelActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutACollegeLevelTheClassesOfThePickedMajorAreListed() throws Exception {
        // Drops the college level: o1 now names type 3 as its next type, and o3 hangs directly
        // under o1.
        BackendServer.store().table("org").remove("o2");
        BackendServer.store().table("org").get("o1").put("nextOrgType", "3");
        BackendServer.store().table("org").get("o3").put("parentId", "o1");
        Intent register = new Intent().putExtra(CollegeInfoActivity.Companion.getFROM(), CollegeInfoActivity.Companion.getRegister());
        CollegeInfoActivity info = Robolectric.buildActivity(CollegeInfoActivity.class, register).setup().get();
        pick(info, R.id.rl_college_name);
        // The college row is skipped, and the major is picked right after the school.
        pick(info, R.id.rl_professional);
        info.findViewById(R.id.rl_class_name).performClick();
        // The class picker is given the picked major, o3, as its code.
        assertEquals("o3", shadowOf(info).getNextStartedActivityForResult().intent.getStringExtra("code"));
    }

    @Test
    public void aClassNotListedIsAddedByHand() throws Exception {
        Intent register = new Intent().putExtra(CollegeInfoActivity.Companion.getFROM(), CollegeInfoActivity.Companion.getRegister());
        CollegeInfoActivity info = Robolectric.buildActivity(CollegeInfoActivity.class, register).setup().get();
        pick(info, R.id.rl_college_name);
        pick(info, R.id.rl_aca_name);
        pick(info, R.id.rl_professional);
        info.findViewById(R.id.rl_class_name).performClick();
        // The class list screen is built from the intent that the class row started.
        Activity classes = Robolectric.buildActivity(ClassnumMainActivity.class, shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        classes.findViewById(R.id.btn_add).performClick();
        // The add button starts CollegeEditActivity, with the picked school already filled in.
        CollegeEditActivity edit = Robolectric.buildActivity(CollegeEditActivity.class, shadowOf(classes).getNextStartedActivity()).setup().get();
        assertEquals("北方大学", ((TextView) edit.findViewById(R.id.etUniversity)).getText().toString());

        // An empty class is refused with a toast.
        edit.findViewById(R.id.submit).performClick();
        assertEquals("请填写班级", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.etClass)).setText("二班");
        edit.findViewById(R.id.submit).performClick();
        // The save is shown in a ResultDialog, and its confirm button ends the edit screen with
        // RESULT_OK.
        settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.fenvino.android.dialog.ResultDialog);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.result_dialog_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        java.util.List<?> orgIds = (java.util.List<?>) BackendServer.store().table("education").get(AppConstants.userId + ":1").get("orgIds");
        // The first three ids are the picks, and the fourth is a new org row named by hand.
        assertEquals(Arrays.asList("o1", "o2", "o3"), orgIds.subList(0, 3));
        assertEquals("二班", BackendServer.store().table("org").get(orgIds.get(3)).get("orgName"));
    }

    /**
     * With nothing picked, the commit is refused: its dialog closes, a failure toast shows and the
     * screen stays open.
     */
    @Test
    public void aRefusedPerfectSchoolInfoClosesItsDialogAndSaysSo() throws Exception {
        com.fenvino.android.ui.login.PerfectSchoolInfoActivity info =
                Robolectric.buildActivity(com.fenvino.android.ui.login.PerfectSchoolInfoActivity.class).setup().get();
        info.findViewById(R.id.commit).performClick();
        settle(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(false, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("提交失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(false, info.isFinishing());
    }
}
