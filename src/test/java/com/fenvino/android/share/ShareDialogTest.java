package com.fenvino.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.qiyin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The share sheet: copy link starts a share of the post at the backend and puts its link on the
 * clipboard, a chat channel hands the link to the system chooser, and each share is reported back;
 * the author is offered delete and others shield, both reaching the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    private FragmentActivity activity;
    /**
     * Listener calls in the order they arrive: "shared", "delete ID" or "shield ID TYPE".
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        Map<String, Object> dynamic = new HashMap<>();
        dynamic.put("dynamicId", "d7");
        dynamic.put("userId", "u1");
        dynamic.put("dynamicContent", "操场的日落");
        // Keyed by its id, d7, the post the share entity in show points at.
        BackendServer.store().table("dynamic").put("d7", dynamic);
        // show passes the author id: "u1" matches this user and "u2" does not.
        AppConstants.userId = "u1";
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppConstants.userId = null;
    }

    private static void settle() throws InterruptedException {
        // 100 rounds of 20 ms give replies about two seconds to arrive, each round followed by
        // running the main-thread work they posted.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * authorId fills dynamicUserId, which together with the current user decides whether the sheet
     * offers delete or shield.
     */
    private ShareDialog show(String authorId) {
        ShareIntentEntity entity = new ShareIntentEntity();
        entity.setDynamicId("d7");
        entity.setDynamicType("video");
        entity.setShareType("1");
        entity.setDynamicUserId(authorId);
        Bundle bundle = new Bundle();
        // The entity is handed to the dialog as a parcelable under the "data" key.
        bundle.putParcelable("data", entity);
        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(bundle);
        dialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void shareResult() {
                heard.add("shared");
            }

            @Override
            public void onDelete(String dynamicId) {
                heard.add("delete " + dynamicId);
            }

            @Override
            public void shiled(String dynamicId, String dynamicType) {
                heard.add("shield " + dynamicId + " " + dynamicType);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "share_dialog");
        // Runs the show transaction now, so requireView can return the dialog's view as soon as
        // show returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void copyLinkAndChannelsShareThroughTheBackend() throws Exception {
        show("u2").requireView().findViewById(R.id.share_link).performClick();
        settle();
        // After the single copy-link click, the share table holds the one row that click created.
        Map<String, Object> share = BackendServer.store().table("share").values().iterator().next();
        assertEquals("d7", share.get("resId"));
        assertEquals("4", share.get("sharePartyType"));
        assertEquals("0", share.get("status"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is "share/" plus the share id the backend assigned, so it exists only after the
        // backend has replied.
        assertEquals("share/" + share.get("shareId"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        show("u2").requireView().findViewById(R.id.share_wechat).performClick();
        settle();
        // The chat channel starts a chooser, and the actual send intent is wrapped in the
        // chooser's EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, BackendServer.store().table("share").size());
        assertEquals("操场的日落", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // One "shared" per click: both the copy link and the chat channel reported back.
        assertEquals("[shared, shared]", heard.toString());
    }

    @Test
    public void aLinkArrivingAfterTheSheetWasClosedIsDropped() throws Exception {
        View sheet = show("u2").requireView();
        sheet.findViewById(R.id.share_wechat).performClick();
        // Cancel comes right after the chat click, before settle lets the reply arrive; the late
        // reply must start no activity and reach no listener.
        sheet.findViewById(R.id.share_cancel).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        settle();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals("[]", heard.toString());
    }

    @Test
    public void theAuthorMayDeleteAndOthersShield() {
        View own = show("u1").requireView();
        // For the author, shield is hidden. No settle is used in this test, so the delete and
        // shield callbacks must fire during the click itself.
        assertEquals(View.GONE, own.findViewById(R.id.share_shield).getVisibility());
        own.findViewById(R.id.share_delete).performClick();
        View other = show("u2").requireView();
        assertEquals(View.GONE, other.findViewById(R.id.share_delete).getVisibility());
        other.findViewById(R.id.share_shield).performClick();
        assertEquals("[delete d7, shield d7 video]", heard.toString());
    }
}
