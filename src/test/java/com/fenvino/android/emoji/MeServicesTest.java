/*
 * Tests the Me tab's request helpers, each fed with rows put straight into the shared Store and
 * answering through callbacks that are collected into local lists. setUp starts BackendServer,
 * keeps its Store, logs a phone in to set AppConstants.userId and builds a plain Activity;
 * tearDown stops the server and clears the token, user id and client id. Replies are delivered by
 * idling the main looper, so each call is followed by settle, which polls until its list reaches
 * the expected size or about five seconds pass.
 */
package com.fenvino.android.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.IndustryRegionEntity;
import com.fenvino.android.entity.ScanEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.wallet.WalletActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;
import qiyin.backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab's small services against the backend stand-in: a browse task counts once, a cash
 * prize is received once and opens the wallet, which lists it, a scanned code is known or not, the industry and
 * region lists with the user's selection and the located area, and the publish config.
 */
@RunWith(RobolectricTestRunner.class)
public class MeServicesTest {

    private Store store;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        store = BackendServer.store();
        AppConstants.userId = SmsLogin.logIn("13800000091").getUserId();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppConstants.token = null;
        AppConstants.userId = null;
        AppConstants.appTrueClientId = null;
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, and returns as soon as done is true; on
     * timeout it returns quietly and the following asserts report the failure.
     */
    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Runs a fixed number of rounds whatever the state, for checks that nothing more arrives.
     */
    private static void pump(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Builds a row from alternating keys and values: item("a", 1, "b", 2) gives {a=1, b=2}. An odd
     * argument count throws on pairs[i + 1], and a key that is not a String fails the cast.
     */
    private static Map<String, Object> item(Object... pairs) {
        Map<String, Object> item = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) item.put((String) pairs[i], pairs[i + 1]);
        return item;
    }

    @Test
    public void aBrowseTaskCountsOnce() throws Exception {
        store.table("applet").put("a1", item("appletId", "a1", "title", "课表"));
        List<String> answers = new ArrayList<>();
        TaskRepository.BrowseCommitListener listener = new TaskRepository.BrowseCommitListener() {
            @Override
            public void onSuccess(String status) {
                answers.add(status);
            }

            @Override
            public void onError() {
                answers.add("error");
            }
        };
        new TaskRepository().browseCommit(activity, "a1", listener);
        // Each commit is settled before the next so the answers keep send order: status 0 for the
        // first, then an error for the repeat.
        settle(() -> answers.size() == 1);
        new TaskRepository().browseCommit(activity, "a1", listener);
        settle(() -> answers.size() == 2);
        assertEquals(List.of("0", "error"), answers);
        // The two commits leave only one browseTask row.
        assertEquals(1, store.table("browseTask").size());
    }

    @Test
    public void aCashPrizeIsReceivedOnceAndOpensTheWallet() throws Exception {
        // The order belongs to the logged-in user; its name and value show up again in the wallet
        // row.
        store.table("prizeOrder").put("o1", item("orderId", "o1", "userId", AppConstants.userId, "prizeName", "现金红包", "prizeValue", "8.8"));
        List<String> received = new ArrayList<>();
        new PrizeRepository().getReceivePrize(activity, "o1", "3", received::add);
        settle(() -> received.size() == 1);
        assertEquals(List.of("o1"), received);
        // getNextStartedActivity removes the intent it returns, so the null check at the end only
        // sees a start made after this point.
        Intent wallet = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet is built from that same intent, so it receives whatever extras the prize
        // helper put in it.
        WalletActivity screen = Robolectric.buildActivity(WalletActivity.class, wallet).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        settle(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates view holders only after layout, so measuring and laying out in a
        // 1000x1000 box makes position 0 available.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("现金红包", ((android.widget.TextView) row.findViewById(R.id.tv_detail_money_type)).getText().toString());
        // The value is shown with a leading plus sign: 8.8 becomes +8.8.
        assertEquals("+8.8", ((android.widget.TextView) row.findViewById(R.id.tv_detail_money_value)).getText().toString());

        new PrizeRepository().getReceivePrize(activity, "o1", "3", received::add);
        // The repeat is waited on by its toast text, since the listener is not called this time.
        settle(() -> "奖品已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("奖品已领取", ShadowToast.getTextOfLatestToast());
        assertEquals(1, received.size());
        // The repeat starts no second wallet screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aKnownCodeIsScannedAndAnUnknownOneFails() throws Exception {
        store.table("scanCode").put("s1", item("param", "qiyin://applet/a1"));
        List<Object> answers = new ArrayList<>();
        QrScanner.ScanCallback callback = new QrScanner.ScanCallback() {
            @Override
            public void onSuccess(ScanEntity scanEntity) {
                answers.add(scanEntity);
            }

            @Override
            public void onError() {
                answers.add("error");
            }
        };
        // The first code equals the param stored in scanCode and yields a ScanEntity; "other"
        // matches no row and reaches onError.
        new QrScanner().qrScan(activity, "qiyin://applet/a1", callback);
        settle(() -> answers.size() == 1);
        new QrScanner().qrScan(activity, "other", callback);
        settle(() -> answers.size() == 2);
        assertEquals(ScanEntity.class, answers.get(0).getClass());
        assertEquals("error", answers.get(1));
    }

    @Test
    public void industriesRegionsTheSelectionAndTheLocatedArea() throws Exception {
        store.table("industry").put("i1", item("industryId", "i1", "industryName", "教育"));
        store.table("region").put("r1", item("regionCode", "r1", "regionName", "北京", "areaCode", "110000"));
        store.table("selectedArea").put(AppConstants.userId, item("regionCode", "r1", "regionName", "北京"));
        // The client id is set before the region calls, and tearDown clears it so it does not
        // carry into later tests.
        AppConstants.appTrueClientId = "client-1";
        List<IndustryRegionEntity> regions = new ArrayList<>();
        IndustryRegionManager manager = new IndustryRegionManager(IndustryRegionManager.getChacheMode());
        manager.setRequestRegionlListener(regions::add);
        // getRegion2 and getRegion report through the same listener, so they are settled one at a
        // time to keep index 0 (lists) and index 1 (selection) apart.
        manager.getRegion2("0");
        settle(() -> regions.size() == 1);
        manager.getRegion("0");
        settle(() -> regions.size() == 2);
        assertEquals("教育", regions.get(0).getIndustry().get(0).getIndustryName());
        assertEquals("北京", regions.get(0).getRegion().get(0).getRegionName());
        assertEquals("r1", regions.get(1).getSelectedMap().getRegionCode());

        // An area the backend does not know answers nothing (the manager shows no message); a known one is handed over.
        List<Object> located = new ArrayList<>();
        // Both lookups are sent before waiting; only 110000, the stored region's areaCode, calls
        // back.
        manager.getLocationArea(activity, "999999", located::add);
        manager.getLocationArea(activity, "110000", located::add);
        settle(() -> located.size() == 1);
        // Ten more rounds, about 200 ms, let any late reply for 999999 arrive before the count is
        // checked.
        pump(10);
        assertEquals(1, located.size());
        assertNotNull(located.get(0));
    }

    @Test
    public void thePublishConfigAnswers() throws Exception {
        List<Object> answers = new ArrayList<>();
        // No rows are seeded for this call; the test checks only that a non-null answer comes
        // back.
        new EduInfoApi().getEduInfo(activity, answers::add);
        settle(() -> !answers.isEmpty());
        assertNotNull(answers.get(0));
    }
}
