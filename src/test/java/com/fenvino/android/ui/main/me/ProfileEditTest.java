/*
 * Checks the profile editing screens against the in-process backend. The nickname screen rejects
 * an empty name, flags a taken one while the name is typed and saves a free one to the store and
 * to shared preferences. The avatar screen's album picker returns a device image, which is
 * uploaded and set as the user's avatar. setUp logs in a second user first and gives it the
 * nickname the test later types as taken. It then logs in the test user, whose id stays in
 * AppConstants.userId.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.main.SelectImgActivity;

import java.io.File;

import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;
import qiyin.backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The personal information screen leads to the nickname screen, which checks a name while it is
 * typed, refuses an empty one and saves a free one, and to the avatar screen, whose album entry
 * picks a device image that is uploaded and set as the avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        store = BackendServer.store();
        String other = logIn("13800000072");
        store.table("user").get(other).put("accountNickName", "阿杰");
        AppConstants.userId = logIn("13800000071");
        store.table("user").get(AppConstants.userId).put("accountNickName", "小林");
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        // The personal information screen shows this preference, so it must match the name stored
        // on the user's row.
        SharedPrefs.getInstance().put("NICKNAME", "小林");
        Clicks.fresh();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppConstants.token = null;
        AppConstants.userId = null;
        SharedPrefs.getInstance().put("IS_LOGIN", false);
        // The nickname and avatar preferences are reset because both tests write them.
        SharedPrefs.getInstance().put("NICKNAME", "");
        SharedPrefs.getInstance().put("HEADPATH", "");
    }

    private static String logIn(String phone) {
        return SmsLogin.logIn(phone).getUserId();
    }

    /** Runs the main looper while the replies come in, until done holds or 5 s have passed. */
    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, so a condition that already holds returns at
        // once. The loop ends quietly after 250 passes, so callers still assert afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theNicknameIsCheckedRefusedWhenEmptyAndSaved() throws Exception {
        PersonalInformationAct info = Robolectric.buildActivity(PersonalInformationAct.class).setup().get();
        assertEquals("小林", text(info, R.id.tv_nike));
        info.findViewById(R.id.rl_nike).performClick();
        NickNameAct nick = Robolectric.buildActivity(NickNameAct.class, shadowOf(info).getNextStartedActivity()).setup().get();

        // The empty name is rejected without waiting for any reply: the tip is read at once.
        nick.findViewById(R.id.confirm).performClick();
        assertEquals("昵称不能为空", text(nick, R.id.tip));
        EditText field = nick.findViewById(R.id.ed);
        field.setText("阿杰");
        // Typing alone starts the check, so the test waits for the taken-name tip without pressing
        // confirm.
        settle(() -> text(nick, R.id.tip).startsWith("该昵称已被使用"));
        assertEquals("该昵称已被使用，请尝试其他昵称吧～", text(nick, R.id.tip));

        field.setText("小森");
        nick.findViewById(R.id.confirm).performClick();
        // A free name is saved and the screen finishes; both the user's row and the NICKNAME
        // preference then hold the new name.
        settle(nick::isFinishing);
        assertTrue(nick.isFinishing());
        assertEquals("小森", store.table("user").get(AppConstants.userId).get("accountNickName"));
        assertEquals("小森", SharedPrefs.getInstance().getString("NICKNAME"));
    }

    @Test
    public void thePickedImageIsUploadedAndSetAsTheAvatar() throws Exception {
        PersonalInformationAct info = Robolectric.buildActivity(PersonalInformationAct.class).setup().get();
        info.findViewById(R.id.rl_header).performClick();
        HeadImgActivity head = Robolectric.buildActivity(HeadImgActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        head.findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(head).getNextStartedActivityForResult();
        // A device has an id, which the upload sends; the device's media store holds the one picture.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "device-71");
        android.content.ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        android.content.ContentValues picture = new android.content.ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "me.jpg");
        picture.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The media store assigns the picture a file path in its DATA column, but no file exists
        // there yet. The directory is created and a real 8×8 JPEG is written so that the picker
        // and the upload can read the file.
        android.net.Uri stored = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        String picturePath;
        try (android.database.Cursor row = media.query(stored, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            picturePath = row.getString(0);
        }
        new File(picturePath).getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(picturePath)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SelectImgActivity picker = Robolectric.buildActivity(SelectImgActivity.class, pick.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.cyc);
        // The picker fills its grid asynchronously, so the grid is measured and laid out on every
        // pass until exactly the one inserted picture has a child view.
        settle(() -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            return grid.getChildCount() == 1;
        });
        grid.getChildAt(0).performClick();
        picker.findViewById(R.id.next).performClick();
        // The picker returns the chosen file's path in the "path" extra of its result.
        String path = shadowOf(picker).getResultIntent().getStringExtra("path");
        assertEquals(picturePath, path);

        // The picker's result is passed back to the avatar screen under the original request; this
        // starts the upload.
        shadowOf(head).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle(() -> store.table("user").get(AppConstants.userId).get("headAvatar") != null);
        Object avatar = store.table("user").get(AppConstants.userId).get("headAvatar");
        assertEquals("files/" + store.table("files").keySet().iterator().next() + "/" + new File(path).getName(), avatar);
        assertEquals(avatar, SharedPrefs.getInstance().getString("HEADPATH"));
    }
}
