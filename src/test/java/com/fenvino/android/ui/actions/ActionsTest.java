/*
 * Drives the activity screens end to end under Robolectric against BackendServer, which setUp
 * starts before logging in the creator whose id later assertions compare against, and tearDown
 * stops. Each test builds screens with Robolectric, clicks their views, calls settle() so replies
 * coming back from other threads reach the main looper, and then reads either the views or
 * BackendServer.store() directly. The helpers chain together: openForm reaches the form through
 * the publish menu, fill drives it row by row, and sub handles each screen the form starts for a
 * result. publish and detail create an activity through the service op and open its detail screen.
 * The session lives in static AppConstants fields, so logIn switches the acting user mid-test, and
 * tearDown resets those fields together with the form's static label lists.
 */
package com.fenvino.android.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.dialog.ReleaseFragment;
import com.fenvino.android.emoji.ActionJoinApi;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.detail.ActionDetailActivity;
import com.fenvino.android.ui.im.ImMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;

/**
 * Activities against the backend stand-in: two are published from the publish menu's form through
 * its sub-screens (an empty title is refused first) and one is edited by its creator; a member
 * signs up from the detail and its group chat opens; want and not interested are marked and taken
 * off; a lecture shows its notice before sign-up; a booked live is cancelled; a live action's creator
 * starts its live from the detail, others see it live, and once closed it shows ended; a member invites and
 * quits and only the creator dissolves; the detail is liked, collected, commented and its
 * organiser followed; an online one's edit is saved; the Discover section opens all activities,
 * page by page, and the Me tab the ones the user published and joined.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

    /**
     * Id of the user logged in by setUp with the first phone. Tests that switch users log that
     * phone in again to act as creator, and the follow and orgId checks compare against this id.
     */
    private String creator;

    /**
     * Resets Clicks through fresh(). setUp, tearDown and sub each call this before clicking.
     */
    private static void clearClickGuard() throws Exception {
        com.fenvino.android.qiyin.Clicks.fresh();
    }

    /** Logs the phone's user in through the login ops; the session is the app's from then on. */
    private static String logIn(String phone) {
        // the last session's token and id are not sent with the login
        AppConstants.token = null;
        // The returned id replaces the cleared one, so the login call runs with no user id set.
        AppConstants.userId = null;
        AppConstants.userId = SmsLogin.logIn(phone).getUserId();
        // The login flag and nickname go to SharedPrefs as well as AppConstants, and tearDown
        // reverses both.
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        SharedPrefs.getInstance().put("NICKNAME", phone);
        return AppConstants.userId;
    }

    @Before
    public void setUp() throws Exception {
        // The server is started before logIn because logIn runs the login ops, which need it.
        clearClickGuard();
        BackendServer.start();
        creator = logIn("13800000131");
    }

    @After
    public void tearDown() throws Exception {
        // Every test leaves the user logged out, with an empty store once the server restarts, so
        // no test depends on another test's order or data.
        clearClickGuard();
        BackendServer.stop();
        // A finished form is destroyed by the app, which clears the labels it keeps statically.
        CreateActionActivity.selectedLabels.clear();
        CreateActionActivity.selectedLabelsExtra.clear();
        // The session fields are static and outlive the test instance, so they are cleared here
        // explicitly.
        AppConstants.token = null;
        AppConstants.userId = null;
        SharedPrefs.getInstance().put("IS_LOGIN", false);
        SharedPrefs.getInstance().put("NICKNAME", "");
    }

    /**
     * Runs 60 rounds of a 20 ms sleep followed by idling the main looper, about 1.2 s in all. The
     * sleep lets work on other threads finish, and each idle runs whatever those threads posted
     * back to the main thread.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static View withText(View view, String text) {
        // A match must be a TextView with exactly this text that is currently shown, so hidden
        // copies of the same label are skipped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            // Children are walked from last to first, so the view added most recently, which is
            // drawn on top, wins over an older one with the same text. Returns null when nothing
            // matches, and callers then fail on the click.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Post-order search: a matching descendant is preferred over the view itself. Because children
     * are scanned in reverse, the result is the last-added instance, such as a picker or list laid
     * over the form.
     */
    private static <T extends View> T last(View view, Class<T> type) {
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                T found = last(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }

    /**
     * Searching from the decor view rather than the content view also reaches views the form adds
     * on top of its layout, such as the album grid, the time picker and the comment input.
     */
    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Opens the screen the form started for a result, lets it act, and hands its answer back. */
    private static <T extends Activity> void sub(Activity form, Class<T> screen, int row, SubStep<T> step) throws Exception {
        // Reset the click guard before each row click, because sub runs several times in a row.
        clearClickGuard();
        form.findViewById(row).performClick();
        // The row must start the screen for a result; the class check makes a wrong row fail here
        // instead of later.
        Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Built from the very intent the form sent, so the screen sees every extra the form passed
        // it.
        ActivityController<T> controller = Robolectric.buildActivity(screen, started).setup();
        settle();
        step.act(controller.get());
        // tv_right is the confirm button on each sub-screen; confirming must finish the screen,
        // which the next line asserts.
        controller.get().findViewById(R.id.tv_right).performClick();
        assertTrue(controller.get().isFinishing());
        // Hands the sub-screen's result code and data to the form as its onActivityResult, which
        // is how the form row gets its value.
        shadowOf(form).receiveResult(started, shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
    }

    /**
     * Stands in for Consumer because the screen steps may throw checked exceptions.
     */
    private interface SubStep<T> {
        void act(T screen) throws Exception;
    }

    /** The publish menu's activity entry, opened the way the tab shell's publish button opens it. */
    private static CreateActionActivity openForm() {
        // A bare FragmentActivity hosts the publish menu, and the started intent is then read from
        // this host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ReleaseFragment().show(host.getSupportFragmentManager(), "release");
        // Runs the show transaction so the fragment can be found by tag and has a view.
        ShadowLooper.idleMainLooper();
        ReleaseFragment menu = (ReleaseFragment) host.getSupportFragmentManager().findFragmentByTag("release");
        menu.getView().findViewById(R.id.release_action).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CreateActionActivity.class.getName(), started.getComponent().getClassName());
        // The form is built from the menu's own intent, keeping any extras the menu set.
        return Robolectric.buildActivity(CreateActionActivity.class, started).setup().get();
    }

    /**
     * Opens the date picker behind the given row and accepts its default value with "确定".
     */
    private static void pickTime(CreateActionActivity form, int view) {
        form.findViewById(view).performClick();
        withText(decor(form), "确定").performClick();
    }

    /** Fills the whole form through its rows and sub-screens; personal picks the second organiser. */
    private void fill(CreateActionActivity form, String title, boolean personal, String friend) throws Exception {
        // The header row opens the album; settle lets its grid load before the grid is searched.
        form.findViewById(R.id.iv_header).performClick();
        settle();
        View album = decor(form);
        RecyclerView cells = last(album, RecyclerView.class);
        // An unspecified measure followed by a 1000x1000 layout makes the RecyclerView bind rows,
        // otherwise findViewHolderForAdapterPosition returns null. Cell 0 is the picture the
        // calling test put into Gallery.
        cells.measure(0, 0);
        cells.layout(0, 0, 1000, 1000);
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With one picture picked the album's confirm button reads "完成(1/1)".
        withText(album, "完成(1/1)").performClick();
        settle();

        ((EditText) form.findViewById(R.id.et_name)).setText(title);
        pickTime(form, R.id.tv_start_date);
        pickTime(form, R.id.tv_end_date);
        form.findViewById(R.id.rl_org).performClick();
        // Index 0 is left as is for the first organiser. When personal is true, index 1 is chosen,
        // and the first test expects that to be stored as isOfficial "1".
        if (personal) last(decor(form), NumberPicker.class).setValue(1);
        decor(form).findViewById(R.id.tv_sure).performClick();
        settle();
        // The address screen is set to offline with a city and street, and the form row then shows
        // the city, as asserted below.
        sub(form, CreateActionAddressActivity.class, R.id.rl_address, screen -> {
            ((android.widget.RadioButton) screen.findViewById(R.id.rb_offline)).setChecked(true);
            ((EditText) screen.findViewById(R.id.et_city)).setText("杭州");
            ((EditText) screen.findViewById(R.id.et_address)).setText("西湖边");
        });
        sub(form, CreateActionDetailActivity.class, R.id.rl_detail, screen ->
                ((EditText) screen.findViewById(R.id.et_detail)).setText("一起来跑步"));
        // The label typed on the label screen is added with btn_add before confirming; the form
        // row then shows "运动".
        sub(form, CreateActionLableCheckedActivity.class, R.id.rl_tool, screen -> {
            ((EditText) screen.findViewById(R.id.et_label)).setText("运动");
            screen.findViewById(R.id.btn_add).performClick();
        });
        // friend only switches the invite step on; the expected row text is the nickname the first
        // test stores for user u7.
        if (friend != null) {
            sub(form, CreateActionInviteActivity.class, R.id.rl_invite, screen -> {
                RecyclerView list = screen.findViewById(R.id.recyclerView);
                list.measure(0, 0);
                list.layout(0, 0, 1000, 1000);
                // Row 0 of the invite list is expected to be u7, the only user the creator follows
                // in that test.
                list.findViewHolderForAdapterPosition(0).itemView.performClick();
            });
            assertEquals("好友", ((TextView) form.findViewById(R.id.tv_invite_value)).getText().toString());
        }
        assertEquals("杭州", ((TextView) form.findViewById(R.id.tv_address_value)).getText().toString());
        assertEquals("运动", ((TextView) form.findViewById(R.id.tv_tool_value)).getText().toString());
    }

    /**
     * Returns the nested "activiInfo" map of a stored dynamic record, or null if there is none;
     * any other value type fails the cast.
     */
    private static Map<String, Object> info(Map<String, Object> dynamic) {
        @SuppressWarnings("unchecked")
        Map<String, Object> info = (Map<String, Object>) dynamic.get("activiInfo");
        return info;
    }

    @Test
    public void twoActionsArePublishedFromTheFormAndAnEmptyTitleIsRefused() throws Exception {
        // Writes a real 40x30 PNG, registers it with Gallery at the same size, and grants storage
        // access so the album can list and return it.
        File picture = File.createTempFile("poster", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        com.fenvino.android.qiyin.Gallery.add(picture.getPath(), 40, 30);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Map<String, Object> friend = new HashMap<>();
        friend.put("userId", "u7");
        friend.put("accountNickName", "好友");
        BackendServer.store().table("user").put("u7", friend);
        // Adds "follow" for u7 by creator, the same argument order the last test reads as member
        // following creator. The creator thus follows u7, and u7 becomes an invite candidate.
        BackendServer.store().toggle("follow", "u7", creator);

        CreateActionActivity form = openForm();
        // An untouched form is refused with a toast before anything else is checked.
        form.findViewById(R.id.btn_create).performClick();
        assertEquals("请填写活动标题", ShadowToast.getTextOfLatestToast());
        fill(form, "晨跑", false, "好友");
        form.findViewById(R.id.btn_create).performClick();
        settle();
        assertTrue(form.isFinishing());

        CreateActionActivity second = openForm();
        fill(second, "夜跑", true, null);
        second.findViewById(R.id.btn_create).performClick();
        settle();
        assertTrue(second.isFinishing());

        // The store lists newest first, so index 0 is the personal "夜跑" and index 1 is "晨跑".
        List<Map<String, Object>> actions = BackendServer.store().list("dynamic", "dynamicType", "activity");
        assertEquals(2, actions.size());
        Map<String, Object> night = info(actions.get(0));
        assertEquals("夜跑", night.get("title"));
        assertEquals("1", night.get("isOfficial"));
        assertEquals(List.of("运动"), night.get("labels"));
        assertEquals("西湖边", night.get("address"));
        assertTrue(String.valueOf(night.get("detail")).contains("一起来跑步"));
        // A non-null poster path shows that the picked picture reached the published record.
        assertNotNull(((Map<?, ?>) ((List<?>) night.get("poster")).get(0)).get("path"));
        assertEquals("0", info(actions.get(1)).get("isOfficial"));
        // Only the first activity invited someone, so the single invite row belongs to u7.
        assertEquals("u7", BackendServer.store().table("activityInvite").values().iterator().next().get("userId"));
        // A personal activity opens its detail once published.
        Intent detail = shadowOf(second).getNextStartedActivity();
        assertEquals(ActionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(actions.get(0).get("dynamicId"), detail.getStringExtra("dynamicId"));
    }

    /** An activity of the creator with its group, published through the op the form sends. */
    private static String publish(String title, String category) {
        // activityType "0" is the default type; the online edit test shows its address row as
        // "线上".
        return publish(title, category, "0");
    }

    private static String publish(String title, String category, String activityType) {
        // Starts from getBaseData so the op carries the same base fields the app adds to every
        // request.
        Map<String, Object> map = RetrofitClient.getBaseData(new HashMap<String, Object>());
        map.put("type", "fenvino_service_dynamic_activity_publishApp");
        map.put("title", title);
        map.put("activityType", activityType);
        map.put("isOfficial", "1");
        map.put("detail", "<p>" + title + "</p>");
        // Start is now and end is now plus 3600000 ms, one hour later, both in DateUtils' full
        // format.
        map.put("startTime", com.fenvino.android.utils.DateUtils.dataFormatAll(System.currentTimeMillis()));
        map.put("endTime", com.fenvino.android.utils.DateUtils.dataFormatAll(System.currentTimeMillis() + 3600000));
        com.fenvino.android.entity.ImageEntity poster = new com.fenvino.android.entity.ImageEntity();
        // The poster path "p/<title>.png" is what the edit test expects to survive an edit
        // unchanged.
        poster.setPath("p/" + title + ".png");
        map.put("poster", poster);
        String id = RetrofitClient.getInstance().create(com.fenvino.android.data.source.http.service.ActionService.class)
                .fenvino_service_dynamic_activity_publishApp(map).blockingFirst().getData().getDynamicId();
        // A category, together with a fixed notice, is written straight into the stored record
        // after publishing. The lecture test passes "1" and expects the lecture button label and
        // the notice dialog.
        if (category != null) {
            @SuppressWarnings("unchecked")
            Map<String, Object> info = (Map<String, Object>) BackendServer.store().table("dynamic").get(id).get("activiInfo");
            info.put("categoryType", category);
            info.put("notice", "讲座须知：请提前十分钟入场");
        }
        return id;
    }

    /**
     * Opens the detail the way the app does, with only the dynamicId extra, and settles so the
     * loaded data is shown.
     */
    private static ActionDetailActivity detail(String id) throws InterruptedException {
        ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class,
                new Intent().putExtra("dynamicId", id)).setup().get();
        settle();
        return detail;
    }

    @Test
    public void aMemberJoinsFromTheDetailAndItsGroupChatOpens() throws Exception {
        String id = publish("周末徒步", null);
        String member = logIn("13800000132");
        ActionDetailActivity screen = detail(id);
        // The member has not joined yet, so the join button is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_join).getVisibility());

        screen.findViewById(R.id.ll_join).performClick();
        Intent signUp = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActionSignUpActivity.class.getName(), signUp.getComponent().getClassName());
        ActionSignUpActivity form = Robolectric.buildActivity(ActionSignUpActivity.class, signUp).setup().get();
        form.findViewById(R.id.btn_sign_up).performClick();
        settle();
        assertTrue(form.isFinishing());
        // The join is stored for this member only after the sign-up button is pressed.
        assertTrue(BackendServer.store().marked("join", id, member));

        // A freshly built detail is used because the join state is read when the screen loads.
        ActionDetailActivity again = detail(id);
        assertEquals(View.VISIBLE, again.findViewById(R.id.btnEnter).getVisibility());
        assertTrue(again.findViewById(R.id.ll_join).getVisibility() != View.VISIBLE);
        again.findViewById(R.id.btnEnter).performClick();
        Intent chat = shadowOf(again).getNextStartedActivity();
        assertEquals(ImMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opened by btnEnter must be the activity's group, keyed by the tribeId stored
        // with it, and the member must already be in that group.
        String tribeId = (String) info(BackendServer.store().table("dynamic").get(id)).get("tribeId");
        assertEquals(tribeId, chat.getStringExtra("chatId"));
        assertTrue(BackendServer.store().marked("tribeMember", tribeId, member));
        ImMessageActivity group = Robolectric.buildActivity(ImMessageActivity.class, chat).setup().get();
        settle();
        assertEquals("周末徒步", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());

        // A second join is refused: the member is in already.
        String[] result = new String[1];
        // Joining again through ActionJoinApi is expected to end in the server's "已参加该活动" toast.
        new ActionJoinApi().join(again, id, new ActionJoinApi.JoinCallback() {
            @Override
            public void onSuccess(String status) {
                result[0] = "joined";
            }

            @Override
            public void onError() {
                result[0] = "refused";
            }
        });
        settle();
        assertEquals("已参加该活动", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wantAndNotInterestedAreMarkedAndTakenOff() throws Exception {
        String id = publish("读书会", null);
        String member = logIn("13800000133");
        ActionDetailActivity screen = detail(id);

        screen.findViewById(R.id.ll_want).performClick();
        settle();
        // Want and not interested are exclusive: marking "boring" also clears "want".
        assertTrue(BackendServer.store().marked("want", id, member));
        screen.findViewById(R.id.ll_no_want).performClick();
        settle();
        assertTrue(BackendServer.store().marked("boring", id, member));
        assertFalse(BackendServer.store().marked("want", id, member));
        // A second press on not interested takes the mark off again, and a reloaded detail reports
        // isBoring "0".
        screen.findViewById(R.id.ll_no_want).performClick();
        settle();
        assertFalse(BackendServer.store().marked("boring", id, member));
        assertEquals("0", detail(id).getMNewsDetailEntity().getIsBoring());
    }

    @Test
    public void aLectureShowsItsNoticeBeforeSignUp() throws Exception {
        // Category "1" makes the detail label the join button "参与讲座".
        String id = publish("人工智能讲座", "1");
        logIn("13800000134");
        ActionDetailActivity screen = detail(id);
        assertEquals("参与讲座", ((TextView) screen.findViewById(R.id.tv_join)).getText().toString());

        screen.findViewById(R.id.ll_join).performClick();
        settle();
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(withText(notice.getWindow().getDecorView(), "讲座须知：请提前十分钟入场"));
        // The notice dialog must be passed with "继续参加" before the sign-up screen starts, and it
        // still carries the activity id.
        withText(notice.getWindow().getDecorView(), "继续参加").performClick();
        Intent signUp = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActionSignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(id, signUp.getStringExtra("dynamicId"));
    }

    @Test
    public void aMemberQuitsAndTheCreatorDissolves() throws Exception {
        String id = publish("篮球赛", null);
        String member = logIn("13800000135");
        ActionDetailActivity screen = detail(id);
        // The callbacks do nothing; every outcome here is read from the store and the screen.
        ActionJoinApi.JoinCallback none = new ActionJoinApi.JoinCallback() {
            @Override
            public void onSuccess(String status) {
            }

            @Override
            public void onError() {
            }
        };
        new ActionJoinApi().join(screen, id, none);
        settle();
        com.fenvino.android.entity.ActionInviteEntity friend = new com.fenvino.android.entity.ActionInviteEntity();
        friend.setUserId("u8");
        friend.setName("同学");
        // The invite of user u8 is made before quitting, and the invite row stays after the quit.
        new ActionJoinApi().invite(screen, id, List.of(friend), none);
        settle();
        new ActionJoinApi().quit(screen, id, none);
        settle();
        assertEquals("u8", BackendServer.store().table("activityInvite").values().iterator().next().get("userId"));
        assertFalse(BackendServer.store().marked("join", id, member));
        // The same screen shows the join button again after quitting, with no reload.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_join).getVisibility());
        // Only the creator may dissolve.
        new ActionJoinApi().dissolve(screen, id, none);
        settle();
        assertNotNull(BackendServer.store().table("dynamic").get(id));

        // Logs the setUp phone in again so the dissolve runs under the creator's session, although
        // the screen was opened as the member.
        logIn("13800000131");
        new ActionJoinApi().dissolve(screen, id, none);
        settle();
        assertTrue(BackendServer.store().table("dynamic").get(id) == null);
        // A successful dissolve removes the activity and closes its detail.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCreatorEditsTheActivity() throws Exception {
        String id = publish("校园歌手赛", null);
        Map<String, Object> place = info(BackendServer.store().table("dynamic").get(id));
        // Setting the info type to "1" with a region and an address makes the form show the
        // region's first entry, "杭州", on its address row.
        place.put("type", "1");
        place.put("regionCode", List.of("杭州"));
        place.put("address", "体育馆");
        CreateActionActivity form = Robolectric.buildActivity(CreateActionActivity.class,
                new Intent().putExtra("dynamicId", id)).setup().get();
        settle();
        EditText title = form.findViewById(R.id.et_name);
        assertEquals("校园歌手赛", title.getText().toString());
        assertEquals("杭州", ((TextView) form.findViewById(R.id.tv_address_value)).getText().toString());
        // publish stores isOfficial "1", which the form shows as "个人".
        assertEquals("个人", ((TextView) form.findViewById(R.id.tv_org_value)).getText().toString());

        title.setText("校园歌手决赛");
        sub(form, CreateActionLableCheckedActivity.class, R.id.rl_tool, screen -> {
            ((EditText) screen.findViewById(R.id.et_label)).setText("音乐");
            screen.findViewById(R.id.btn_add).performClick();
        });
        form.findViewById(R.id.btn_create).performClick();
        settle();
        assertTrue(form.isFinishing());
        Map<String, Object> edited = info(BackendServer.store().table("dynamic").get(id));
        assertEquals("校园歌手决赛", edited.get("title"));
        // The label list is replaced by the new one, while address and poster keep their published
        // values.
        assertEquals(List.of("音乐"), edited.get("labels"));
        assertEquals("体育馆", edited.get("address"));
        assertEquals("p/校园歌手赛.png", ((Map<?, ?>) ((List<?>) edited.get("poster")).get(0)).get("path"));

        // Someone else's activity is not theirs to edit.
        logIn("13800000136");
        CreateActionActivity other = Robolectric.buildActivity(CreateActionActivity.class,
                new Intent().putExtra("dynamicId", id)).setup().get();
        settle();
        assertEquals("", ((EditText) other.findViewById(R.id.et_name)).getText().toString());
        assertEquals("只有活动发起人可以操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBookedLiveIsCancelledFromTheDetail() throws Exception {
        String id = publish("毕业晚会直播", null);
        Map<String, Object> stored = BackendServer.store().table("dynamic").get(id);
        // A live id "L5" and mainButton "2" are put on the record, and a reservation is made for
        // the viewer, so the detail shows "已预约".
        info(stored).put("liveId", "L5");
        stored.put("mainButton", "2");
        String viewer = logIn("13800000137");
        BackendServer.store().toggle("reservation", "L5", viewer);
        ActionDetailActivity screen = detail(id);
        assertEquals("已预约", ((TextView) screen.findViewById(R.id.tv_action_live)).getText().toString());

        screen.findViewById(R.id.rl_btn_appointment).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Cancelling needs the confirmation dialog; after its confirm button the reservation is
        // gone and the label returns to "预约直播".
        confirm.findViewById(R.id.common_dialog_sure).performClick();
        settle();
        assertFalse(BackendServer.store().marked("reservation", "L5", viewer));
        assertEquals("预约直播", ((TextView) screen.findViewById(R.id.tv_action_live)).getText().toString());
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new java.util.ArrayList<>();
        // Reads titles from the adapter's data, not from the laid-out rows, so rows off screen
        // count too. Each item must be an ActionListBean.
        for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((com.fenvino.android.entity.ActionListEntity.ActionListBean) row).getTitle());
        }
        return titles;
    }

    @Test
    public void aLiveActionsCreatorStartsItsLiveFromTheDetailAndClosesIt() throws Exception {
        // Registers cameras with facing 0 (back) and 1 (front) so the anchor screen has cameras to
        // open.
        for (int facing = 0; facing < 2; facing++) {
            android.hardware.Camera.CameraInfo camera = new android.hardware.Camera.CameraInfo();
            camera.facing = facing;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(facing, camera);
        }
        // activityType "2" gives the creator the "开始直播" button on the detail.
        String id = publish("毕业晚会", null, "2");
        ActionDetailActivity screen = detail(id);
        assertEquals("开始直播", ((TextView) screen.findViewById(R.id.tv_action_live)).getText().toString());
        screen.findViewById(R.id.rl_btn_appointment).performClick();
        Intent live = shadowOf(screen).getNextStartedActivity();
        // The live screen is started with the activity's title as its room topic.
        assertEquals("毕业晚会", live.getStringExtra("roomTopic"));
        Activity anchor = Robolectric.buildActivity(com.fenvino.livebroadcast.LiveAnchorActivity.class, live).setup().get();

        // While the anchor screen is open, another user's detail shows the activity as live.
        logIn("13800000138");
        assertEquals("正在直播", ((TextView) detail(id).findViewById(R.id.tv_action_live)).getText().toString());
        // The creator is logged back in before closing, so the close runs under the creator's
        // session.
        logIn("13800000131");
        anchor.findViewById(R.id.btn_close_live).performClick();
        settle();
        // Closing removes every live room, and a new detail then shows "直播已结束".
        assertTrue(BackendServer.store().table("liveRoom").isEmpty());
        assertEquals("直播已结束", ((TextView) detail(id).findViewById(R.id.tv_action_live)).getText().toString());
    }

    @Test
    public void theDiscoverActivitySectionOpensTheWholeListPageByPage() throws Exception {
        // Eleven activities are published, one more than the first page holds.
        for (int i = 1; i <= 11; i++) publish("活动" + i, null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The Discover section view is built on its own with a host context and given a bean, and
        // its title row is clicked.
        com.fenvino.android.ui.main.found.FoundActionView section = new com.fenvino.android.ui.main.found.FoundActionView(host);
        com.fenvino.android.entity.FoundEntity.FoundBean bean = new com.fenvino.android.entity.FoundEntity.FoundBean();
        bean.setName("校园活动");
        section.setActionData(bean);
        section.findViewById(R.id.rl_title).performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(TotalActivityListActivity.class.getName(), list.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(TotalActivityListActivity.class, list).setup().get();
        settle();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        assertTrue(rows.getAdapter() instanceof TotalActionListAdapter);
        // The first page holds 10 rows, newest first, so it begins with "活动11".
        assertEquals(10, titles(rows).size());
        assertEquals("活动11", titles(rows).get(0));
        // Loading more asks for the page after the one shown.
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Waits up to 40 rounds of a 20 ms sleep plus 200 ms of looper time for the next page. It
        // stops as soon as the eleventh row arrives.
        for (int i = 0; i < 40 && titles(rows).size() < 11; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        // The second page adds the single remaining, oldest activity at index 10.
        assertEquals("活动1", titles(rows).get(10));
        assertEquals(11, titles(rows).size());
    }

    @Test
    public void theMeTabsActivityCategoryListsTheActivitiesIPublishedAndJoined() throws Exception {
        // The creator publishes "晨跑"; another user publishes "夜跑" and "读书会", and the creator then
        // joins only "夜跑".
        publish("晨跑", null);
        logIn("13800000139");
        String joined = publish("夜跑", null);
        publish("读书会", null);
        logIn("13800000131");
        ActionJoinApi.JoinCallback none = new ActionJoinApi.JoinCallback() {
            @Override
            public void onSuccess(String status) {
            }

            @Override
            public void onError() {
            }
        };
        new ActionJoinApi().join(Robolectric.buildActivity(FragmentActivity.class).setup().get(), joined, none);
        settle();
        Map<String, Object> category = new HashMap<>();
        category.put("categoryId", "c3");
        category.put("categoryTitle", "我的活动");
        // The category's button settings are expected to give a "全部活动" more button that opens
        // ActionAllListActivity.
        category.put("button", Map.of("showMore", "0", "buttonName", "全部活动", "jumpTo", "2"));
        BackendServer.store().table("appletCategory").put("c3", category);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.fenvino.android.ui.main.me.MeFragment3()).commitNow();
        settle();
        RecyclerView applets = host.findViewById(R.id.recyclerView);
        applets.measure(0, 0);
        applets.layout(0, 0, 1000, 2000);
        // The first row after the adapter's headers is the category stored above.
        int row = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) applets.getAdapter()).getHeaderLayoutCount();
        TextView more = applets.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_more);
        assertEquals("全部活动", more.getText().toString());
        more.performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(ActionAllListActivity.class.getName(), list.getComponent().getClassName());
        ActionAllListActivity screen = Robolectric.buildActivity(ActionAllListActivity.class, list).setup().get();
        settle();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        assertTrue(rows.getAdapter() instanceof ActionAllListAdapter);
        // The list holds the joined "夜跑" and the published "晨跑", newest first. "读书会" was neither
        // published nor joined by this user, so it is left out.
        assertEquals(List.of("夜跑", "晨跑"), titles(rows));
    }

    @Test
    public void anOnlineActivitysEditIsSaved() throws Exception {
        String id = publish("线上分享会", null);
        CreateActionActivity form = Robolectric.buildActivity(CreateActionActivity.class,
                new Intent().putExtra("dynamicId", id)).setup().get();
        settle();
        // With the default activityType the address row reads "线上", and the edit still saves with
        // no address set.
        assertEquals("线上", ((TextView) form.findViewById(R.id.tv_address_value)).getText().toString());
        ((EditText) form.findViewById(R.id.et_name)).setText("线上分享会第二期");
        sub(form, CreateActionLableCheckedActivity.class, R.id.rl_tool, screen -> {
            ((EditText) screen.findViewById(R.id.et_label)).setText("分享");
            screen.findViewById(R.id.btn_add).performClick();
        });
        form.findViewById(R.id.btn_create).performClick();
        settle();
        assertTrue(form.isFinishing());
        assertEquals("线上分享会第二期", info(BackendServer.store().table("dynamic").get(id)).get("title"));
    }

    @Test
    public void anActivityIsLikedCollectedCommentedAndItsOrganiserFollowed() throws Exception {
        String id = publish("摄影展", null);
        String member = logIn("13800000138");
        ActionDetailActivity screen = detail(id);
        assertEquals("摄影展", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        screen.findViewById(R.id.iv_dianzan).performClick();
        screen.findViewById(R.id.iv_collect).performClick();
        screen.findViewById(R.id.guanzhu).performClick();
        settle();
        // Likes and collections are stored under "imageActivity:" plus the id, and the follow is
        // stored as the member following the creator.
        assertTrue(BackendServer.store().marked("thumb", "imageActivity:" + id, member));
        assertTrue(BackendServer.store().marked("collection", "imageActivity:" + id, member));
        assertTrue(BackendServer.store().marked("follow", creator, member));
        assertEquals("已关注", ((TextView) screen.findViewById(R.id.guanzhu)).getText().toString());

        // Tapping the bottom bar opens an input over the screen, found through the decor view.
        screen.findViewById(R.id.et_comment_bottom).performClick();
        ((EditText) decor(screen).findViewById(R.id.et_input)).setText("拍得真好");
        decor(screen).findViewById(R.id.tv_send).performClick();
        settle();
        assertEquals("拍得真好", BackendServer.store().list("comment", "resId", id).get(0).get("content"));
        // The sent comment is added to the open screen's list without a reload.
        assertEquals(1, screen.commentAdapter.getData().size());

        // A reloaded detail reflects one like, one collection and one comment in its counters.
        ActionDetailActivity again = detail(id);
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_like)).getText().toString());
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_collect)).getText().toString());
        assertEquals("全部评论 (1)", ((TextView) again.findViewById(R.id.tv_comment_title)).getText().toString());
        again.findViewById(R.id.tv_name).performClick();
        Intent space = shadowOf(again).getNextStartedActivity();
        // Tapping the organiser's name opens their space screen with the creator's id as orgId.
        assertEquals("com.fenvino.android.ui.main.space.SchoolSpaceActivity2", space.getComponent().getClassName());
        assertEquals(creator, space.getStringExtra("orgId"));
    }
}
