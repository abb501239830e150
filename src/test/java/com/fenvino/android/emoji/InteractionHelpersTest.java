/*
 * Each test drives one helper class with an activity context and a listener that writes a label
 * into the shared heard list, then waits for the asynchronous reply and checks both the labels and
 * the rows left in BackendServer's store. setUp starts the server and logs a phone in so
 * AppConstants.userId can own stored rows, and tearDown stops it and clears the token and user id
 * so the next test starts signed out. Any assertion that depends on a reply comes after settle.
 */
package com.fenvino.android.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.detail.ImageSaver;
import com.fenvino.videoid.share.ShareHelper;

import java.io.File;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The interaction helpers the screens call, against the backend stand-in: the interplay like and
 * collect (taking off one not given fails), deleting an own post (another's is refused), deleting a
 * played resource, a direct share and its messages, the video module's share sheet handing a
 * delete back, and saving a picture to the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionHelpersTest {
    /**
     * Built as a FragmentActivity so the share-sheet test can cast it back and use its fragment
     * manager.
     */
    private Context context;
    /**
     * Labels recorded by the listeners in arrival order; JUnit creates a new instance for each
     * test method, so each test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        AppConstants.userId = SmsLogin.logIn("13800000063").getUserId();
        context = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppConstants.token = null;
        AppConstants.userId = null;
    }

    /**
     * Sleeps 20 ms and drains the main looper 50 times, about one second, without checking any
     * condition, so replies posted back to the main thread reach their listeners before the
     * asserts run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Puts a video post straight into the dynamic table, keyed by its id and with the given
     * author, so ownership can be tested without a create request.
     */
    private static void storeDynamic(String id, String userId) {
        Map<String, Object> dynamic = new HashMap<>();
        dynamic.put("dynamicId", id);
        dynamic.put("dynamicType", "video");
        dynamic.put("userId", userId);
        BackendServer.store().table("dynamic").put(id, dynamic);
    }

    /**
     * Records name on success and name plus " failed" on error, so a single list shows which of
     * several calls failed.
     */
    private LikeRequest.OnLikeCommitListener likeHeard(String name) {
        return new LikeRequest.OnLikeCommitListener() {
            @Override
            public void onError() {
                heard.add(name + " failed");
            }

            @Override
            public void onSuccess() {
                heard.add(name);
            }
        };
    }

    @Test
    public void theInterplayLikeAndCollectSetTheirMarksAndTakingOffAMissingOneFails() throws Exception {
        // Type 1 sets the mark; the store keys it as type:id, here video:d1, for each user.
        new LikeRequest().commitLikeOld(context, 1, "d1", "video", "u9", likeHeard("like"));
        new CollectionHelper().commitCollectionOld(context, 1, "d1", "video", "u9", new CollectionHelper.CollectionListener() {
            @Override
            public void onSuccess() {
                heard.add("collect");
            }

            @Override
            public void onError(String type) {
                heard.add("collect failed");
            }
        });
        settle();
        assertTrue(BackendServer.store().marked("thumb", "video:d1", AppConstants.userId));
        assertTrue(BackendServer.store().marked("collection", "video:d1", AppConstants.userId));

        // Type 0 takes the like off. Sending it a second time after the first has settled finds no
        // mark and must reach onError, which is recorded as "unlike again failed".
        new LikeRequest().commitLikeOld(context, 0, "d1", "video", "u9", likeHeard("unlike"));
        settle();
        new LikeRequest().commitLikeOld(context, 0, "d1", "video", "u9", likeHeard("unlike again"));
        settle();
        assertFalse(BackendServer.store().marked("thumb", "video:d1", AppConstants.userId));
        // containsAll rather than equals, because like and collect were sent together and may
        // answer in either order.
        assertTrue(heard.containsAll(List.of("like", "collect", "unlike", "unlike again failed")));
    }

    @Test
    public void anOwnPostDeletesAndAnothersIsRefused() throws Exception {
        storeDynamic("mine", AppConstants.userId);
        storeDynamic("theirs", "u9");
        DynamicDeleteRequest.DeleteCallback callback = new DynamicDeleteRequest.DeleteCallback() {
            @Override
            public void onSuccess(String desc) {
                heard.add("deleted");
            }

            @Override
            public void onError() {
                heard.add("refused");
            }
        };
        // The two deletes are settled one after the other, so heard holds their outcomes in send
        // order.
        new DynamicDeleteRequest().deleteDynamicRequest(context, "mine", "video", callback);
        settle();
        new DynamicDeleteRequest().deleteDynamicRequest(context, "theirs", "video", callback);
        settle();
        assertEquals(List.of("deleted", "refused"), heard);
        // After both requests, only the row with another author remains in the table.
        assertEquals(List.of("theirs"), new ArrayList<>(BackendServer.store().table("dynamic").keySet()));
        // The latest toast is the message shown for the refused delete.
        assertEquals("只能删除自己的动态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlayedResourceIsDeleted() throws Exception {
        Map<String, Object> play = new HashMap<>();
        play.put("playId", "p1");
        play.put("resId", "m1");
        play.put("resType", "music");
        play.put("userId", AppConstants.userId);
        // The play row ties resource m1 of type music to the logged-in user; deleteRes is called
        // with the resource id and type, not with the play id.
        BackendServer.store().table("play").put("p1", play);
        ResRepository.DeleteResListener listener = new ResRepository.DeleteResListener() {
            @Override
            public void onSuccess() {
                heard.add("deleted");
            }

            @Override
            public void onError() {
                heard.add("failed");
            }
        };
        new ResRepository().deleteRes(context, "m1", "music", listener);
        settle();
        assertTrue(BackendServer.store().table("play").isEmpty());
        assertEquals(List.of("deleted"), heard);
    }

    @Test
    public void aDirectShareGetsItsLinkAndRecordsItsMessages() throws Exception {
        ShareRepository repository = new ShareRepository();
        List<ShareEntity> links = new ArrayList<>();
        // links::add fits the callback because it takes one ShareEntity; its boolean result is
        // dropped.
        repository.getShareDirectLink(context, "1", "d1", links::add);
        settle();
        assertEquals(1, links.size());
        // The share row is looked up by the id the reply carried, which shows that the returned id
        // matches a stored row.
        Map<String, Object> share = BackendServer.store().table("share").get(links.get(0).getShareId());
        assertEquals("d1", share.get("resId"));
        // The url is share/ followed by that id, for example share/abc for the id abc.
        assertEquals("share/" + links.get(0).getShareId(), links.get(0).getUrl());

        // The map fetched above is checked again after this call, so the status must be updated in
        // place on that same stored row.
        repository.sendDirectMessagesResult(context, new ArrayList<>(), links.get(0));
        settle();
        assertEquals("0", share.get("status"));
    }

    @Test
    public void theVideoModulesShareSheetHandsTheDeleteOfAnOwnPostBack() {
        FragmentActivity activity = (FragmentActivity) context;
        MainRecycDataEntity.DynamicInfoBean post = new MainRecycDataEntity.DynamicInfoBean();
        post.setDynamicId("d5");
        post.setDynamicType("video");
        MainRecycDataEntity.DynamicInfoBean.UserInfoBean author = new MainRecycDataEntity.DynamicInfoBean.UserInfoBean();
        // The author's id equals the logged-in user's id, which makes the post the current user's
        // own.
        author.setUserId(AppConstants.userId);
        post.setUserInfo(author);
        ShareHelper helper = new ShareHelper();
        // The share listener is handed the post id; heard::add records it.
        helper.setOnShareListener(heard::add);
        helper.showMyMore(activity.getSupportFragmentManager(), post);
        // Flushes pending fragment transactions so a dialog added by showMyMore can be found by
        // its tag right away.
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share_dialog");
        assertNotNull(sheet);
        // The click is handled synchronously, so heard can be checked without calling settle.
        sheet.requireView().findViewById(R.id.share_delete).performClick();
        assertEquals(List.of("d5"), heard);
    }

    @Test
    public void aShownPictureIsSavedToTheGallery() {
        ImageView view = new ImageView(context);
        // An 8x8 bitmap gives the view a drawable to save.
        view.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        new ImageSaver().saveImage2(view, context, "i/1.jpg");
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
        // The file is expected directly under DCIM in external storage, and exactly one entry
        // there confirms a single write.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);

        // A null view with the application context takes the failure path, which shows the failure
        // toast instead of throwing.
        new ImageSaver().saveImage2(null, RuntimeEnvironment.getApplication(), "i/2.jpg");
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
    }
}
