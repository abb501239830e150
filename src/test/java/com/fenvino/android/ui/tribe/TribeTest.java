/*
 * Exercises the tribe screens and the DynamicApi, TribeMemberApi and TribeManager calls against an
 * in-process BackendServer. setUp clears AccountInfoLoader's static cache, starts the backend and
 * logs in the first phone. logIn switches the current user, and the tests use it to move between
 * the creator (…31), a member (…32) and a stranger (…33). Backend state is set up either through
 * Retrofit calls that block (createTribe) or by writing rows straight into store tables (publish).
 * Results are checked through tables, markers, the feed helper and the adapters' data. settle
 * pumps the main looper so that asynchronous replies reach the callbacks, toasts and lists before
 * each assertion.
 */
package com.fenvino.android.ui.tribe;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.data.source.http.service.TribeApi;
import com.fenvino.android.emoji.DynamicApi;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;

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
import org.robolectric.shadows.ShadowToast;

/**
 * Creating a tribe through CreateTribeActivity stores it on the backend and opens its home, which
 * shows it; the resources feed's admin pin and delete through DynamicApi, refused to a non-creator;
 * the home lists the members, and its creator makes one a manager there.
 */
@RunWith(RobolectricTestRunner.class)
public class TribeTest {

    @Before
    public void setUp() throws Exception {
        // The loader keeps tribe infos by id for the process; each test's backend counts ids anew.
        java.lang.reflect.Field cache = com.fenvino.android.account.AccountInfoLoader.class.getDeclaredField("accountCache");
        // The field is private, and get(null) only works because it is static; it is emptied
        // before the backend starts again.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        BackendServer.start();
        // Every test begins as this user, and tribes created before any switch belong to this
        // user; tests switch back to it by logging in the same phone.
        logIn("13800000031");
    }

    private static String logIn(String phone) {
        // Logs in through SmsLogin, marks IS_LOGIN in preferences and returns the new user's id,
        // so each call makes that phone the current user.
        String userId = SmsLogin.logIn(phone).getUserId();
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        return userId;
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppConstants.token = null;
        // The persisted token preference is blanked as well, so the next test does not pick it up.
        SharedPrefs.getInstance().put("token", "");
        AppConstants.userId = null;
    }

    private static void settle() throws InterruptedException {
        // 100 rounds of 20 ms, about 2 s, are allowed for replies before the main looper runs
        // their callbacks; this is longer than the shell test allows.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aCreatedTribeIsStoredAndItsHomeShowsIt() throws Exception {
        CreateTribeActivity create = Robolectric.buildActivity(CreateTribeActivity.class).setup().get();
        settle();
        create.findViewById(R.id.btn_create).performClick();
        // An empty name is refused with a toast before any tribe is stored.
        assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.et_name)).setText("摄影部落");
        ((EditText) create.findViewById(R.id.et_desc)).setText("拍照的同学");
        // A label as the label dialog adds it (before the add placeholder), and an avatar already uploaded.
        ((List<String>) ((CreateLabelAdapter) ((RecyclerView) create.findViewById(R.id.recycler_label)).getAdapter()).getData()).add(0, "摄影");
        java.lang.reflect.Field headerUrl = CreateTribeActivity.class.getDeclaredField("headerUrl");
        // headerUrl is private, so reflection sets it instead of going through an upload.
        headerUrl.setAccessible(true);
        headerUrl.set(create, "tribe/1.png");
        create.findViewById(R.id.btn_create).performClick();
        settle();

        Map<String, Map<String, Object>> tribes = BackendServer.store().table("tribe");
        assertEquals(1, tribes.size());
        Map<String, Object> tribe = tribes.values().iterator().next();
        assertEquals("摄影部落", tribe.get("tribeName"));
        // Only the label added before the placeholder is stored, and it is kept in the list's
        // bracketed text form.
        assertEquals("[摄影]", tribe.get("labelList"));
        Intent home = org.robolectric.Shadows.shadowOf(create).getNextStartedActivity();
        assertEquals(TribeHomeActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries the id the backend generated for the stored row.
        assertEquals(tribe.get("tribeId"), home.getStringExtra("tribeId"));
        assertTrue(create.isFinishing());

        // The home is built from the very intent the create screen started, so it loads the tribe
        // by that id.
        TribeHomeActivity homeScreen = Robolectric.buildActivity(TribeHomeActivity.class, home).setup().get();
        settle();
        assertEquals("摄影部落", ((TextView) homeScreen.findViewById(R.id.base_title)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static List<String> feed(String tribeId) {
        // The base parameters are built for the named service method, and tribeId is added to
        // them.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_getTribeRes");
        params.put("tribeId", tribeId);
        List<String> ids = new java.util.ArrayList<>();
        // blockingFirst runs the request on the test thread, so the result needs no settle; rows
        // keep the order the backend returns.
        for (MainRecycDataEntity row : RetrofitClient.getInstance().create(TribeApi.class).fenvino_service_getTribeRes(params).blockingFirst().getData()) {
            // Each entry reads "id:isTop"; for example d1 with isTop "0" gives "d1:0".
            ids.add(row.getDynamicInfo().getDynamicId() + ":" + row.getDynamicInfo().getIsTop());
        }
        return ids;
    }

    @Test
    public void theCreatorPinsAndDeletesResourcesAndAnotherMemberCannot() throws Exception {
        Map<String, Object> create = RetrofitClient.getBaseData(new HashMap<String, Object>());
        create.put("tribeName", "摄影部落");
        // Created as the user logged in at that point, which is the creator from setUp.
        String tribeId = RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_createTribe(create).blockingFirst().getTribeId();
        for (String dynamicId : new String[]{"d1", "d2"}) {
            Map<String, Object> dynamic = new HashMap<>();
            dynamic.put("dynamicId", dynamicId);
            dynamic.put("tribeId", tribeId);
            // Rows are written straight into the store, keyed by dynamicId and linked to the tribe
            // by tribeId.
            BackendServer.store().table("dynamic").put(dynamicId, dynamic);
        }
        // A bare Activity is enough as the context the API calls use for their toasts.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        List<String> done = new java.util.ArrayList<>();
        DynamicApi api = new DynamicApi();
        api.top(activity, tribeId, "d1", "0", "1", done::add);
        settle();
        // After the top call, d1 comes first with isTop "0" and d2 follows with "1".
        assertEquals(java.util.Arrays.asList("d1:0", "d2:1"), feed(tribeId));

        logIn("13800000032");
        api.delete(activity, tribeId, "d1", done::add);
        settle();
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        // The refused delete did not call back: done still holds only the entry from the top call.
        assertEquals(1, done.size());

        logIn("13800000031");
        api.delete(activity, tribeId, "d1", done::add);
        settle();
        assertEquals(java.util.Arrays.asList("d2:1"), feed(tribeId));
        // The creator's delete called back, giving two entries, and d1 is gone from the feed.
        assertEquals(2, done.size());
    }

    @Test
    public void aTribesFeedShowsItsResourcesAndARowOpensItsDetail() throws Exception {
        Map<String, Object> create = RetrofitClient.getBaseData(new HashMap<String, Object>());
        create.put("tribeName", "摄影部落");
        String tribeId = RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_createTribe(create).blockingFirst().getTribeId();
        Map<String, Object> dynamic = new HashMap<>();
        dynamic.put("dynamicId", "n1");
        dynamic.put("dynamicType", "news");
        dynamic.put("dynamicContent", "招新啦");
        dynamic.put("tribeId", tribeId);
        BackendServer.store().table("dynamic").put("n1", dynamic);

        Intent intent = new Intent().putExtra("tribeId", tribeId);
        // The home reads the tribe id from the intent's "tribeId" extra.
        TribeHomeActivity home = Robolectric.buildActivity(TribeHomeActivity.class, intent).setup().get();
        settle();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(1, rows.size());
        assertEquals("招新啦", ((MainRecycDataEntity) rows.get(0)).getDynamicInfo().getDynamicContent());

        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // The click guard's last click may be left by an earlier test, on a clock that starts again.
        Clicks.fresh();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(com.fenvino.android.ui.detail.NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's click opens the news detail screen with the clicked row's id.
        assertEquals("n1", detail.getStringExtra("dynamicId"));
    }

    private static String createTribe(String name, String needAudit) {
        Map<String, Object> create = RetrofitClient.getBaseData(new HashMap<String, Object>());
        create.put("tribeName", name);
        // needAudit is sent only when it is given, so null leaves the backend's own default.
        if (needAudit != null) create.put("needAudit", needAudit);
        return RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_createTribe(create).blockingFirst().getTribeId();
    }

    private static void publish(String tribeId, String dynamicId, String type, String content) {
        Map<String, Object> dynamic = new HashMap<>();
        dynamic.put("dynamicId", dynamicId);
        dynamic.put("dynamicType", type);
        dynamic.put("dynamicContent", content);
        dynamic.put("tribeId", tribeId);
        // Writes the row directly without a request; dynamicType decides whether the video tab or
        // the news tab lists it.
        BackendServer.store().table("dynamic").put(dynamicId, dynamic);
    }

    private static List<String> shown(RecyclerView list) {
        List<String> ids = new java.util.ArrayList<>();
        // Ids are returned in adapter order, so assertions also check the order of the list.
        for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((MainRecycDataEntity) row).getDynamicInfo().getDynamicId());
        }
        return ids;
    }

    @Test
    public void theHomesVideoTabShowsTheTribesVideosAndItsSearchFindsTheTribesOwnByKeyword() throws Exception {
        String tribeId = createTribe("摄影部落", null);
        String other = createTribe("篮球部落", null);
        publish(tribeId, "v1", "video", "篮球赛");
        publish(tribeId, "v2", "video", "合影");
        publish(tribeId, "n1", "news", "篮球招新");
        // v3 matches the same keyword but belongs to another tribe, and n1 matches it as news, so
        // the search must filter by tribe and by type.
        publish(other, "v3", "video", "篮球赛");

        TribeHomeActivity home = Robolectric.buildActivity(TribeHomeActivity.class, new Intent().putExtra("tribeId", tribeId)).setup().get();
        settle();
        home.findViewById(R.id.tv_tab_video).performClick();
        settle();
        // currentType is a static field, so it also keeps its value across activity instances and
        // tests.
        assertEquals("video", TribeHomeActivity.currentType);
        // Only this tribe's videos are listed, v2 before v1, the reverse of the order they were
        // written.
        assertEquals(java.util.Arrays.asList("v2", "v1"), shown(home.findViewById(R.id.recyclerView)));

        home.findViewById(R.id.tv_search).performClick();
        Intent intent = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(TribeHomeSearchActivity.class.getName(), intent.getComponent().getClassName());
        TribeHomeSearchActivity search = Robolectric.buildActivity(TribeHomeSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("篮球");
        search.findViewById(R.id.tv_search).performClick();
        settle();
        // The video results live in the fragment tagged "video". v2 does not match the keyword and
        // v3 is in another tribe, which leaves only v1.
        assertEquals(java.util.Arrays.asList("v1"), shown(((TribeSearchRecycleFragment) search.getSupportFragmentManager().findFragmentByTag("video")).recyclerView));

        search.findViewById(R.id.tv_tab_news).performClick();
        settle();
        // currentResType is static, like currentType on the home.
        assertEquals("news", TribeHomeSearchActivity.currentResType);
        assertEquals(java.util.Arrays.asList("n1"), shown(((TribeSearchNewsFragment) search.getSupportFragmentManager().findFragmentByTag("news")).recyclerView));
    }

    @Test
    public void joiningFromTheHomeJoinsOrWaitsForTheAuditWhichOnlyTheCreatorAnswersOnce() throws Exception {
        // Both tribes start with needAudit "0"; only the first is switched to "1" below, by its
        // creator.
        String audited = createTribe("摄影部落", "0");
        String open = createTribe("篮球部落", "0");
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The callback's text is not needed here, so it is ignored.
        new DynamicApi().setAudit(activity, audited, "1", text -> { });
        settle();
        String member = logIn("13800000032");

        TribeHomeActivity home = Robolectric.buildActivity(TribeHomeActivity.class, new Intent().putExtra("tribeId", open)).setup().get();
        settle();
        home.findViewById(R.id.btn_join).performClick();
        settle();
        assertEquals(android.view.View.GONE, home.findViewById(R.id.btn_join).getVisibility());
        // Joining an open tribe hides the button and records the member at once.
        assertTrue(BackendServer.store().markers("tribeMember", open).contains(member));

        home = Robolectric.buildActivity(TribeHomeActivity.class, new Intent().putExtra("tribeId", audited)).setup().get();
        settle();
        home.findViewById(R.id.btn_join).performClick();
        settle();
        assertEquals("审核中", ((TextView) home.findViewById(R.id.btn_join)).getText().toString());
        // In an audited tribe the join leaves an application in tribeApply instead of a
        // membership.
        assertTrue(!BackendServer.store().markers("tribeMember", audited).contains(member));
        // The first key is taken because this application is the only row in tribeApply.
        String applyJoinId = BackendServer.store().table("tribeApply").keySet().iterator().next();

        List<String> done = new java.util.ArrayList<>();
        com.fenvino.android.emoji.TribeMemberApi api = new com.fenvino.android.emoji.TribeMemberApi();
        api.auditTribeMemeber(home, audited, applyJoinId, "1", done::add);
        settle();
        // The applicant cannot audit the application; the call is refused and nothing is added to
        // done.
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());

        logIn("13800000031");
        api.auditTribeMemeber(home, audited, applyJoinId, "1", done::add);
        settle();
        // Only the creator's answer reaches the callback, with the answer it sent.
        assertEquals(java.util.Arrays.asList("1"), done);
        assertTrue(BackendServer.store().markers("tribeMember", audited).contains(member));
        api.auditTribeMemeber(home, audited, applyJoinId, "2", done::add);
        settle();
        assertEquals("已处理", ShadowToast.getTextOfLatestToast());
        // A second answer to the same application is refused as already handled, and done stays at
        // one entry.
        assertEquals(1, done.size());
    }

    @Test
    public void anInvitedUserAnswersTheInviteAndTheCreatorSetsAMembersRole() throws Exception {
        String tribeId = createTribe("摄影部落", null);
        String invited = logIn("13800000032");
        String stranger = logIn("13800000033");
        // Ids for the invited user and the stranger are collected first, then the creator is
        // logged in again to send the invite.
        logIn("13800000031");
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.fenvino.android.emoji.TribeManager manager = new com.fenvino.android.emoji.TribeManager();
        List<String> done = new java.util.ArrayList<>();
        manager.inviteMember(activity, tribeId, java.util.Collections.singletonList(invited), done::add);
        settle();
        assertEquals(1, done.size());
        // The invite creates the only application row, which the invited user then answers by its
        // id.
        String applyJoinId = BackendServer.store().table("tribeApply").keySet().iterator().next();

        com.fenvino.android.emoji.TribeMemberApi api = new com.fenvino.android.emoji.TribeMemberApi();
        List<String> answers = new java.util.ArrayList<>();
        logIn("13800000033");
        api.dealInvite(activity, tribeId, applyJoinId, "1", answers::add);
        settle();
        // Only the invited user may answer, so the stranger is refused.
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        logIn("13800000032");
        api.dealInvite(activity, tribeId, applyJoinId, "1", answers::add);
        settle();
        assertEquals(java.util.Arrays.asList("1"), answers);
        assertTrue(BackendServer.store().markers("tribeMember", tribeId).contains(invited));

        logIn("13800000031");
        com.fenvino.android.entity.TribeSetEntity.Member role = new com.fenvino.android.entity.TribeSetEntity.Member();
        role.setUserId(invited);
        manager.setManager(activity, tribeId, "2", role, done::add);
        settle();
        // Roles are kept in userRole under the key "tribeId:userId".
        assertEquals("2", BackendServer.store().table("userRole").get(tribeId + ":" + invited).get("userRole"));
        role.setUserId(stranger);
        manager.setManager(activity, tribeId, "2", role, done::add);
        settle();
        // Setting the role of a user who never joined is refused, and nothing is added to done.
        assertEquals("不是部落成员", ShadowToast.getTextOfLatestToast());
        manager.setMute(activity, tribeId, "1", done::add);
        settle();
        // done now holds three entries, one each from the invite, the invited user's role and the
        // mute; the refused role call added none.
        assertEquals(3, done.size());
    }

    @Test
    public void theHomeListsTheMembersAndTheCreatorMakesOneAManager() throws Exception {
        String tribeId = createTribe("摄影部落", null);
        String member = logIn("13800000032");
        Intent intent = new Intent().putExtra("tribeId", tribeId);
        TribeHomeActivity home = Robolectric.buildActivity(TribeHomeActivity.class, intent).setup().get();
        settle();
        // Before anyone joins, the list holds a single entry.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rv_members)).getAdapter().getItemCount());
        home.findViewById(R.id.btn_join).performClick();
        settle();
        RecyclerView members = home.findViewById(R.id.rv_members);
        assertTrue(members.getAdapter() instanceof TribeMemberListAdapter);
        // Joining reloads the list with TribeMemberListAdapter, which now has two entries.
        assertEquals(2, members.getAdapter().getItemCount());

        // AppConstants.userId is also set to the creator's id, and with it the home builds the
        // members list with TribeMemberDeleteListAdapter.
        AppConstants.userId = logIn("13800000031");
        home = Robolectric.buildActivity(TribeHomeActivity.class, intent).setup().get();
        settle();
        members = home.findViewById(R.id.rv_members);
        assertTrue(members.getAdapter() instanceof TribeMemberDeleteListAdapter);
        members.measure(0, 0);
        members.layout(0, 0, 1000, 1000);
        // Position 1 is the member who joined, and that member starts unchecked.
        assertTrue(!members.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_check).isSelected());
        Clicks.fresh();
        members.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        // The creator's click on the member row stores role "1" for that member.
        assertEquals("1", BackendServer.store().table("userRole").get(tribeId + ":" + member).get("userRole"));
        // A fresh layout rebinds the holder, so its check mark reflects the new role.
        members.measure(0, 0);
        members.layout(0, 0, 1000, 1000);
        assertTrue(members.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_check).isSelected());
    }

    @Test
    public void theCreatorPinsAVideoFromItsMoreMenuAndItsCommentIconOpensTheCommentSheet() throws Exception {
        String tribeId = createTribe("摄影部落", null);
        publish(tribeId, "v1", "video", "篮球赛");
        publish(tribeId, "v2", "video", "合影");
        TribeHomeActivity home = Robolectric.buildActivity(TribeHomeActivity.class, new Intent().putExtra("tribeId", tribeId)).setup().get();
        settle();
        home.findViewById(R.id.tv_tab_video).performClick();
        settle();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        Clicks.fresh();
        // With the video tab listing v2 then v1, position 1 is v1, so v1 is the one pinned.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_more).performClick();
        // The menu is attached to the window's decor view rather than to the list, so it is
        // searched for there.
        android.widget.LinearLayout menu = home.getWindow().getDecorView().findViewById(R.id.more_attach_list);
        assertEquals("置顶", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        android.app.Dialog top = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) top.findViewById(R.id.top_dialog_days)).setText("3");
        top.findViewById(R.id.top_dialog_sure).performClick();
        settle();
        // After the pin, v1 reads isTop "0" and comes first, with v2 at "1".
        assertEquals(java.util.Arrays.asList("v1:0", "v2:1"), feed(tribeId));
        assertEquals("unTop", ((MainRecycDataEntity) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter())
                .getData().get(1)).getDynamicInfo().getOption().get(0).getOptionType());

        Clicks.fresh();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pinglun_img).performClick();
        settle();
        // The comment sheet is looked for anywhere in the window's view tree.
        assertTrue(findPop(home.getWindow().getDecorView()));
    }

    @Test
    public void theCreatorDeletesANewsPostFromItsMoreMenuAndTheListDropsIt() throws Exception {
        String tribeId = createTribe("摄影部落", null);
        publish(tribeId, "n1", "news", "招新啦");
        publish(tribeId, "n2", "news", "活动通知");
        TribeHomeActivity home = Robolectric.buildActivity(TribeHomeActivity.class, new Intent().putExtra("tribeId", tribeId)).setup().get();
        settle();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Newly written news is listed n2 before n1, the reverse of the order written.
        assertEquals(java.util.Arrays.asList("n2", "n1"), shown(list));
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        Clicks.fresh();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_more).performClick();
        android.widget.LinearLayout menu = home.getWindow().getDecorView().findViewById(R.id.more_attach_list);
        // The second menu entry, at index 1, asks for confirmation in a common dialog.
        menu.getChildAt(1).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
        settle();
        assertEquals(java.util.Arrays.asList("n1:1"), feed(tribeId));
        // Both the backend feed and the on-screen list lose n2.
        assertEquals(java.util.Arrays.asList("n1"), shown(list));
    }

    private static boolean findPop(android.view.View view) {
        // A depth-first walk of the view tree that returns on the first CommentListPop found; leaf
        // views end the search on their branch.
        if (view instanceof com.fenvino.android.ui.comment.CommentListPop) return true;
        if (!(view instanceof android.view.ViewGroup)) return false;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (findPop(((android.view.ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }
}
