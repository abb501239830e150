/*
 * Checks the emoji features against BackendServer: a picker page listing a set, the preview
 * screen, adding and removing sets, and collecting, removing and uploading emojis. Each test
 * starts from the same seed written in setUp, which is one set "cat" holding emojis e1 and e2.
 * Tests read the server's store directly to see what a click or API call changed. Anything that
 * goes over the network is followed by settle(), so its reply is handled before the asserts run.
 */
package com.fenvino.android.ui.im.emoji;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.emoji.EmojiManager;
import com.fenvino.android.emoji.EmojiRepository;
import com.fenvino.android.emoji.MemeCollectApi;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Emojis against the backend stand-in: a picker page shows its set's emojis and keeps a picked one
 * as recent; the preview shows the emoji's set, adds the set, collects the emoji from its menu and
 * opens the set; a set is removed again (a second removal is refused); collected emojis are removed
 * and an uploaded emoji joins the user's emojis.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiTest {
    /**
     * The logged-in user's id, read from the server's session row. The marked/markedBy checks are
     * made for this user.
     */
    private String me;
    private Store store;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        SmsLogin.logIn("13800000062");
        store = BackendServer.store();
        // The session table is keyed by token, so this relies on logIn having set
        // AppConstants.token.
        me = (String) store.table("session").get(AppConstants.token).get("userId");
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        Clicks.fresh();
        // Recent picks from an earlier test would add rows to the picker page and break its row
        // counts, so the recent list starts empty.
        RecentEmojiStore.emojis.clear();

        // Map.of gives an immutable map, so it is copied into a HashMap to keep the seeded row
        // changeable.
        store.table("meme").put("cat", new HashMap<>(Map.of("memeId", "cat", "memeName", "小猫", "memeIcon", "cat.png", "memeDesc", "小猫表情")));
        // Both emojis belong to "cat", so that set has exactly two emojis, which the later counts
        // of 2 and 3 depend on.
        for (String id : new String[]{"e1", "e2"}) {
            store.table("emoji").put(id, new HashMap<>(Map.of("emojiId", id, "memeId", "cat", "emojiType", "0", "staticIcon", id + ".png")));
        }
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppConstants.token = null;
        SharedPrefs.getInstance().put("token", "");
        // Cleared again so picks made here don't reach tests in other classes.
        RecentEmojiStore.emojis.clear();
    }

    /**
     * Makes 50 rounds of a 20 ms sleep and a main-looper idle, about 1 s in all. This gives
     * background requests time to reply and then runs the callbacks they posted to the main
     * thread.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Builds a bean that matches the seeded rows: same id, set "cat", type "0" and image URL id +
     * ".png", for example e1 gives "e1.png".
     */
    private static EmojiEntity.EmojiBean emoji(String id) {
        EmojiEntity.EmojiBean bean = new EmojiEntity.EmojiBean();
        bean.setEmojiId(id);
        bean.setMemeId("cat");
        bean.setEmojiType("0");
        EmojiEntity.EmojiImage image = new EmojiEntity.EmojiImage();
        image.setUrl(id + ".png");
        bean.setStaticImg(image);
        return bean;
    }

    @Test
    public void aPickerPageShowsItsSetAndKeepsThePickedEmojiAsRecent() throws Exception {
        List<EmojiEntity.EmojiBean> picked = new ArrayList<>();
        // The list is empty and a set id is given, so the page has to fetch the set's emojis,
        // which is why settle() follows.
        EmojiPageFragment page = EmojiPageFragment.newInstance(new ArrayList<>(), "cat");
        page.setOnEmojiOperationListener(new EmojiOperationListener() {
            @Override
            public void onEmojiSelection(EmojiEntity.EmojiBean emoji) {
                picked.add(emoji);
            }

            @Override
            public void onEmojiDelete() {
            }
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();
        RecyclerView grid = host.findViewById(R.id.recycler_all);
        List<?> rows = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        // Three rows: the section header at 0, then e1 and e2, so e2 sits at index 2.
        assertEquals(3, rows.size());
        assertEquals("e2", ((EmojiEntity.EmojiBean) rows.get(2)).getEmojiId());

        // The RecyclerView only creates view holders once it is measured and laid out. Without
        // this, findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("e2", picked.get(0).getEmojiId());
        // rows was read before the click, so these checks see the new rows through that same list
        // reference.
        page.setVisibility(View.VISIBLE);
        // the recent section (its header and e2) now leads the page
        assertEquals(5, rows.size());
        assertEquals("e2", ((EmojiEntity.EmojiBean) rows.get(1)).getEmojiId());
    }

    @Test
    public void aPageGivenItsEmojisShowsThemUnderTheHeader() throws Exception {
        // The emojis are passed in and no set id is given, so nothing is fetched and the rows are
        // ready right after commitNow, with no settle().
        EmojiPageFragment page = EmojiPageFragment.newInstance(new ArrayList<>(Arrays.asList(emoji("e1"), emoji("e2"))), null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView grid = host.findViewById(R.id.recycler_all);
        List<?> rows = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        assertEquals(3, rows.size());
        assertEquals("header", ((EmojiEntity.EmojiBean) rows.get(0)).getSection());
        assertEquals("e2", ((EmojiEntity.EmojiBean) rows.get(2)).getEmojiId());
    }

    @Test
    public void thePreviewAddsTheSetCollectsTheEmojiAndOpensTheSet() throws Exception {
        Intent intent = new Intent().putExtra("data", emoji("e1"));
        // visible() attaches the window, so the menu opened later can be found through the decor
        // view.
        EmojiPreviewActivity preview = Robolectric.buildActivity(EmojiPreviewActivity.class, intent).setup().visible().get();
        settle();
        // The name field shows the set's description (memeDesc), not its name, so the preview must
        // have loaded set "cat" from the emoji's memeId.
        assertEquals("小猫表情", ((TextView) preview.findViewById(R.id.tv_name)).getText().toString());
        Button add = preview.findViewById(R.id.btn_add);
        assertEquals("添加", add.getText().toString());

        add.performClick();
        settle();
        assertEquals("已添加", add.getText().toString());
        assertTrue(store.marked("meme", "cat", me));

        // This opens the preview's menu. One looper idle is enough to show it, because no request
        // is involved.
        preview.findViewById(R.id.base_right).performClick();
        ShadowLooper.idleMainLooper();
        // The menu's collect entry is found through the window's decor view rather than through
        // preview.findViewById.
        preview.getWindow().getDecorView().findViewById(R.id.emoji_look_add).performClick();
        settle();
        assertTrue(store.marked("emojiCollect", "e1", me));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        preview.findViewById(R.id.rl_memeinfo).performClick();
        // Robolectric records started activities instead of launching them, so the detail screen
        // is built here by hand from the recorded intent.
        Intent opened = Shadows.shadowOf(preview).getNextStartedActivity();
        MemeDetailActivity set = Robolectric.buildActivity(MemeDetailActivity.class, opened).setup().get();
        settle();
        // The detail screen's title uses memeName, while the preview showed memeDesc.
        assertEquals("小猫", ((android.widget.TextView) set.findViewById(R.id.tv_title)).getText().toString());
        // The emoji grid is taken as the first child of fl_content, and it lists both seeded
        // emojis.
        RecyclerView emojis = (RecyclerView) ((android.view.ViewGroup) set.findViewById(R.id.fl_content)).getChildAt(0);
        assertEquals(2, emojis.getAdapter().getItemCount());
    }

    @Test
    public void aSetIsRemovedOnceAndASecondRemovalIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger done = new AtomicInteger();
        // Each call that succeeds runs its callback once, so after one add and one removal done is
        // 2.
        new MemeCollectApi().addMeme(activity, "cat", done::incrementAndGet);
        settle();
        new MemeCollectApi().delateMeme(activity, "cat", done::incrementAndGet);
        settle();
        assertFalse(store.marked("meme", "cat", me));
        assertEquals(2, done.get());

        // The set is no longer added, so this removal is refused. The callback is not run, done
        // stays 2, and the refusal shows as a toast.
        new MemeCollectApi().delateMeme(activity, "cat", done::incrementAndGet);
        settle();
        assertEquals(2, done.get());
        assertEquals("未添加该表情包", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectedEmojisAreRemovedAndAnUploadedOneJoinsTheUsersEmojis() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmojiManager manager = new EmojiManager();
        // Both emojis are collected first, so the removal below has two ids to act on.
        manager.collectionFace(activity, emoji("e1"));
        manager.collectionFace(activity, emoji("e2"));
        settle();
        AtomicInteger removed = new AtomicInteger();
        manager.setOnCollectionListener(removed::incrementAndGet);
        manager.delcollectionFace(activity, Arrays.asList("e1", "e2"));
        settle();
        // One removal call with two ids fires the listener once, not once per id.
        assertEquals(1, removed.get());
        assertTrue(store.markedBy("emojiCollect", me).isEmpty());

        List<EmojiEntity.EmojiBean> uploaded = new ArrayList<>();
        // Icon fields for the upload are passed as strings and written with these exact keys,
        // including "staticHight".
        Map<String, String> icon = new HashMap<>();
        icon.put("emojiType", "0");
        icon.put("staticIcon", "upload/smile.png");
        icon.put("staticWidth", "64");
        icon.put("staticHight", "64");
        new EmojiRepository().addFace(activity, icon, uploaded::add);
        settle();
        assertEquals("upload/smile.png", uploaded.get(0).getStaticImg().getUrl());
        // The new emoji's id is the only one the user has collected, because e1 and e2 were
        // removed above.
        assertEquals(Arrays.asList(uploaded.get(0).getEmojiId()), store.markedBy("emojiCollect", me));
    }
}
