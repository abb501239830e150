/*
 * Opens the app's dialogs and popups inside a bare FragmentActivity and clicks their buttons. Each
 * test checks that the dialog reports the chosen action to its listener and closes. Where a screen
 * is launched, it also checks that the started Intent names the expected activity and carries the
 * expected extras. Idling ShadowLooper lets posted fragment and dialog work finish before views
 * are read.
 */
package com.fenvino.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.utils.PublishDialogHolder;
import com.fenvino.android.video.FabuBigDialog;
import com.lxj.xpopup.XPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.fenvino.android.base.AppManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private FragmentActivity activity;
    /**
     * Each listener appends a tag, so the order of this list is the order in which the callbacks
     * ran.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void confirmAndTopDialogsReportSureAndCancel() {
        ConfirmDialog confirm = new ConfirmDialog(activity);
        confirm.setOnClickListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(View view, ConfirmDialog dialog) {
                calls.add("sure");
                // The sure listener dismisses the dialog itself.
                dialog.dismisss();
            }

            @Override
            public void onCancle(View view) {
                calls.add("cancel");
            }
        });
        confirm.show();
        confirm.findViewById(R.id.common_dialog_sure).performClick();
        assertFalse(confirm.isShowing());
        confirm.show();
        // The cancel listener does not dismiss, so the dialog closing here shows it dismisses
        // itself on cancel.
        confirm.findViewById(R.id.common_dialog_cancel).performClick();
        assertFalse(confirm.isShowing());

        TopDialog top = new TopDialog(activity, null);
        top.setOnClickListener(new TopDialog.TopListener() {
            @Override
            public void onSure(View view, TopDialog dialog, String days) {
                calls.add("top " + days);
                dialog.dismisss();
            }

            @Override
            public void onCancle(View view) {
                calls.add("top cancel");
            }
        });
        top.show();
        ((EditText) top.findViewById(R.id.top_dialog_days)).setText(" 3 ");
        // The spaces around 3 are trimmed before the listener receives days.
        top.findViewById(R.id.top_dialog_sure).performClick();
        assertFalse(top.isShowing());
        // No top cancel entry appears, because the top dialog's cancel button is never clicked.
        assertEquals(Arrays.asList("sure", "cancel", "top 3"), calls);
    }

    @Test
    public void loadingDialogShowsUntilDismissed() {
        LoadingDialog loading = new LoadingDialog(activity);
        loading.show();
        assertTrue(loading.isShowing());
        // The loading dialog is the latest dialog Robolectric recorded as shown.
        assertSame(loading, ShadowDialog.getLatestDialog());
        loading.dismisss();
        assertFalse(loading.isShowing());
    }

    @Test
    public void popupsReportTheChosenEntryAndClose() {
        MainRecycDataEntity.OptionBean delete = new MainRecycDataEntity.OptionBean();
        delete.setOptionType("delete");
        MainRecycDataEntity.OptionBean top = new MainRecycDataEntity.OptionBean();
        top.setOptionType("top");
        // The options are passed top first, then delete; the popup builds one row per option in
        // that order, for dynamic d7.
        MoreAttachPopup more = new MoreAttachPopup(activity, Arrays.asList(top, delete), "d7");
        more.setOnMoreClickListener((bean, dynamicId) -> calls.add(bean.getOptionType() + " " + dynamicId));
        new XPopup.Builder(activity).atView(activity.getWindow().getDecorView()).asCustom(more).show();
        LinearLayout rows = more.findViewById(R.id.more_attach_list);
        // Row 0 carries the label the popup uses for the top option.
        assertEquals("置顶", ((TextView) rows.getChildAt(0)).getText().toString());
        // Clicking row 1 sends the delete option and the dynamic id to the listener and removes
        // the popup from its parent.
        rows.getChildAt(1).performClick();
        assertNull(more.getParent());

        // setContentStr returns the dialog, so it can be chained straight onto the constructor.
        UpdateDialog update = new UpdateDialog(activity, () -> calls.add("update sure")).setContentStr("确定删除吗？");
        new XPopup.Builder(activity).asCustom(update).show();
        assertEquals("确定删除吗？", ((TextView) update.findViewById(R.id.update_dialog_content)).getText().toString());
        // Sure runs the callback passed to the constructor and closes the popup.
        update.findViewById(R.id.update_dialog_sure).performClick();
        assertNull(update.getParent());
        assertEquals(Arrays.asList("delete d7", "update sure"), calls);
    }

    @Test
    public void releaseMenuEntriesStartTheirScreensWithTheTopic() {
        Bundle topic = new Bundle();
        topic.putString("topicId", "t1");
        ReleaseFragment menu = new ReleaseFragment();
        menu.setArguments(topic);
        menu.show(activity.getSupportFragmentManager(), "dialog");
        // Idling runs the pending fragment transaction, so the dialog exists before its view is
        // looked up.
        ShadowLooper.idleMainLooper();
        // The video entry forwards the topicId argument as an Intent extra.
        menu.getDialog().findViewById(R.id.release_video).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenvino.android.video.PreviewVideoActivity", started.getComponent().getClassName());
        assertEquals("t1", started.getStringExtra("topicId"));

        // The second menu is shown with no arguments; the tribe entry needs no topic.
        new ReleaseFragment().show(activity.getSupportFragmentManager(), "dialog");
        ShadowLooper.idleMainLooper();
        ReleaseFragment again = (ReleaseFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        again.getDialog().findViewById(R.id.release_tribe).performClick();
        assertEquals("com.fenvino.android.ui.tribe.CreateTribeActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishRetryOpensTheParkedDraftDialogWhichRepublishesIt() {
        FabuBean draft = new FabuBean();
        draft.setId("7");
        draft.setSelectpath("/sdcard/a.mp4");
        Bundle args = new Bundle();
        args.putParcelable("bean", draft);
        args.putString("fail", "1");
        FabuBigDialog big = new FabuBigDialog();
        big.setArguments(args);
        // The big dialog is parked in PublishDialogHolder.pendingDialog, with the draft and a fail
        // flag as its arguments, for the retry dialog to pick up.
        PublishDialogHolder.pendingDialog = big;
        // PublishRetryDialog.init is given no activity, so one is registered with AppManager first
        // and removed in finally so later tests do not see it.
        AppManager.getAppManager().addActivity(activity);
        try {
            PublishRetryDialog.init(draft.getSelectpath(), draft.getId(), false);
            // Confirming the retry dialog shows the parked dialog; idling lets its fragment
            // transaction run.
            ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(big.isAdded());
            // The holder is cleared once the parked dialog is shown.
            assertNull(PublishDialogHolder.pendingDialog);
            TextView path = big.getDialog().findViewById(R.id.fabu_big_path);
            assertEquals("/sdcard/a.mp4", path.getText().toString());
            // Republish starts the preview screen with the parked fail flag and the same draft,
            // identified by its id.
            big.getDialog().findViewById(R.id.fabu_big_republish).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.fenvino.android.video.PreviewVideoActivity", started.getComponent().getClassName());
            assertEquals("1", started.getStringExtra("fail"));
            assertEquals("7", ((FabuBean) started.getParcelableExtra("bean")).getId());
        } finally {
            AppManager.getAppManager().removeActivity(activity);
        }
    }

    @Test
    public void heldOriginalIsFoundByFileNameAndSetOnTheImage() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // An empty file is enough, since only its name and presence matter.
        pictures.mkdirs();
        File original = new File(pictures, "p9.jpg");
        assertTrue(original.createNewFile());
        MainRecycDataEntity.ImageBean image = new MainRecycDataEntity.ImageBean();
        image.setUrl("img/2026/p9.jpg");
        // The image URL has directories in front of p9.jpg, but the file sits directly in the
        // public Pictures directory, so it is found by name; its path is stored on the image as
        // the original.
        assertTrue(LookImageMorePop.isOrigalExsit(image));
        assertEquals(original.getPath(), image.getOriginalPath());
        // The String overload returns an empty string when no file of that name exists.
        assertEquals("", LookImageMorePop.isOrigalExsit("img/2026/p10.jpg"));
    }
}
