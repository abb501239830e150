/*
 * Exercises list adapters inside a RecyclerView hosted by a Robolectric activity, checking how
 * rows bind their entities and how taps, the end footer and item counts behave. Each test builds
 * its adapter, and show() attaches it and forces a measure and layout so that view holders exist
 * for the positions being asserted. Child-click listeners report into childClicks. The shared
 * click guard is reset before every test so that one test's last tap cannot swallow the next
 * test's first.
 */
package com.fenvino.android.ui.adapter;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.entity.FmEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.SearchHistoryEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.comment.CommentPopListAdapter;
import com.fenvino.android.videov.adapter.ThumbnailAdapter2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity, list and
     * click record.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecyclerView recyclerView = new RecyclerView(activity);
    /**
     * Holds one entry per listener call: the row position for a name tap, and -1 for a tap on any
     * other registered child.
     */
    private final List<Integer> childClicks = new ArrayList<>();

    @Before
    public void noClickBefore() throws Exception {
        Clicks.fresh();
        // The layout manager must be set before layout, or the RecyclerView lays out no rows and
        // every holder lookup returns null.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
    }

    /**
     * Rows are bound only on layout, so the exact 1080 by 1920 measure and layout are what create
     * the holders; a position outside the laid-out area yields null. The cast holds for the
     * BaseQuickAdapter subclasses passed here.
     */
    private BaseViewHolder show(BaseQuickAdapter<?, ?> adapter, int position) {
        recyclerView.setAdapter(adapter);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Builds one comment row whose user id is derived from the nickname, so "Ann" becomes "u-Ann".
     */
    private static CommentsEntity comment(String nickname, String college, String content, String replies) {
        CommentsEntity.UserInfo user = new CommentsEntity.UserInfo();
        user.setUserId("u-" + nickname);
        user.setAccountNickname(nickname);
        user.setOrgName(college);
        CommentsEntity.CommentInfo info = new CommentsEntity.CommentInfo();
        info.setContent(content);
        info.setReplayNum(replies);
        CommentsEntity entity = new CommentsEntity();
        entity.setUserInfo(user);
        entity.setCommentInfo(info);
        return entity;
    }

    private CommentPopListAdapter commentsWithNameClicks() {
        CommentPopListAdapter adapter = new CommentPopListAdapter("d1");
        adapter.setList(Arrays.asList(comment("Ann", "North College", "First!", "3"), comment("Bo", "South College", "Hi", "0")));
        // Only views registered here are forwarded to the child-click listener; the reply count is
        // registered too, so a tap on it would show up as -1.
        adapter.addChildClickViewIds(R.id.tv_nike, R.id.replayNum);
        adapter.setOnItemChildClickListener((a, view, position) -> childClicks.add(view.getId() == R.id.tv_nike ? position : -1));
        return adapter;
    }

    @Test
    public void commentRowsShowTheirEntityAndANameTapReachesTheListenerWithItsRow() {
        CommentPopListAdapter adapter = commentsWithNameClicks();
        BaseViewHolder second = show(adapter, 1);
        // Both rows fit in the 1920-pixel height, so the first row's holder exists after show()
        // laid out the list for the second.
        BaseViewHolder first = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(0);

        assertEquals("Ann", ((TextView) first.getView(R.id.tv_nike)).getText().toString());
        assertEquals("North College", ((TextView) first.getView(R.id.tv_college)).getText().toString());
        assertEquals("First!", ((TextView) first.getView(R.id.tv_content)).getText().toString());
        // A count of "3" is expected with a suffix appended, while the count "0" of the second row
        // shows only the bare label.
        assertEquals("3条回复", ((TextView) first.getView(R.id.replayNum)).getText().toString());
        assertEquals("回复", ((TextView) second.getView(R.id.replayNum)).getText().toString());

        second.getView(R.id.tv_nike).performClick();
        // Exactly one entry, 1, proves the listener receives the tapped row's adapter position.
        assertEquals(Arrays.asList(1), childClicks);
    }

    @Test
    public void aSecondTapWithinHalfASecondIsDroppedUnlessFastClicksAreAllowed() {
        CommentPopListAdapter adapter = commentsWithNameClicks();
        View name = show(adapter, 0).getView(R.id.tv_nike);

        name.performClick();
        // The clock does not move between the two taps, so the second falls inside the half-second
        // window and is dropped.
        name.performClick();
        assertEquals(1, childClicks.size());

        // 600 ms is past the window, so the next tap counts and the total becomes 2.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        name.performClick();
        assertEquals(2, childClicks.size());

        // With fast clicks allowed, both back-to-back taps count, taking the total from 2 to 4.
        adapter.setFastClick(true);
        name.performClick();
        name.performClick();
        assertEquals(4, childClicks.size());
    }

    @Test
    public void endFooterStandsWhileTheLastPageFallsShortAndGoesOnceAPageIsFull() {
        List<SearchHistoryEntity> rows = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            SearchHistoryEntity row = new SearchHistoryEntity();
            row.setSearchKeyword("k" + i);
            rows.add(row);
        }
        SearchHistoryAdapter adapter = new SearchHistoryAdapter();
        adapter.setList(rows);
        show(adapter, 0);

        // With 5 against 10 the footer is expected; repeating the same call must leave a single
        // child rather than stack a second footer.
        adapter.addMylFooterView(2, 10, 5);
        assertTrue(adapter.hasFooterLayout());
        adapter.addMylFooterView(2, 10, 5);
        assertEquals(1, adapter.getFooterLayout().getChildCount());

        // With 10 against 10 the footer is expected to be removed.
        adapter.addMylFooterView(2, 10, 10);
        assertTrue(!adapter.hasFooterLayout());
    }

    @Test
    public void searchHistoryListsAtMostTenKeywords() {
        SearchHistoryAdapter adapter = new SearchHistoryAdapter();
        List<SearchHistoryEntity> rows = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            SearchHistoryEntity row = new SearchHistoryEntity();
            row.setSearchKeyword("k" + i);
            rows.add(row);
        }
        adapter.setList(rows);
        // Fifteen keywords are set but only 10 are counted; a shorter list of 4 is kept whole.
        assertEquals(10, adapter.getItemCount());
        adapter.setList(rows.subList(0, 4));
        assertEquals(4, adapter.getItemCount());
    }

    @Test
    public void thumbnailStripTakesEachRowTypeFromItsEntity() {
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The entity without a bitmap is expected to map to view type 2 with its cover invisible,
        // and the one carrying a frame to type 1 with a visible cover.
        ThumbnailAdapter2 adapter = new ThumbnailAdapter2(new ArrayList<>(Arrays.asList(new FmEntity(0), new FmEntity(1000, frame))));
        BaseViewHolder padding = show(adapter, 0);
        BaseViewHolder shot = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(1);

        assertEquals(2, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(View.INVISIBLE, padding.getView(com.fenvino.common.R.id.video_cover).getVisibility());
        assertEquals(View.VISIBLE, shot.getView(com.fenvino.common.R.id.video_cover).getVisibility());
    }

    /**
     * Builds an image post by the given author, which the user neither follows ("0") nor likes
     * ("0"), with the given like count string.
     */
    private static MainRecycDataEntity.DynamicInfoBean dynamic(String authorId, String likes) {
        MainRecycDataEntity.DynamicInfoBean.UserInfoBean user = new MainRecycDataEntity.DynamicInfoBean.UserInfoBean();
        user.setUserId(authorId);
        user.setAccountNickName("user " + authorId);
        MainRecycDataEntity.DynamicInfoBean dynamic = new MainRecycDataEntity.DynamicInfoBean();
        dynamic.setUserInfo(user);
        dynamic.setDynamicType("image");
        dynamic.setIsAttention("0");
        dynamic.setIsLike("0");
        dynamic.setLikeNum(likes);
        return dynamic;
    }

    @Test
    public void feedFollowReachesEveryRowOfThatAuthorAndALikeCountsOncePerChange() {
        MainTabRecycleMultipleAdapter adapter = new MainTabRecycleMultipleAdapter(activity);
        // Rows 0 and 2 share author "a", so a follow of "a" must reach both while row 1 stays
        // untouched.
        adapter.setList(Arrays.asList(dynamic("a", "4"), dynamic("b", "0"), dynamic("a", "1")));
        show(adapter, 0);

        adapter.notifyAllFocus("a", "1");
        // Changes notified to the RecyclerView reach the holders on the next layout, so measuring
        // and laying out again is what refreshes the holder read below.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        assertEquals(Arrays.asList("1", "0", "1"), Arrays.asList(adapter.getData().get(0).getIsAttention(),
                adapter.getData().get(1).getIsAttention(), adapter.getData().get(2).getIsAttention()));
        BaseViewHolder rebound = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("已关注", ((TextView) rebound.getView(R.id.guanzhu)).getText().toString());

        // Both calls pass 1, so the count rises only once, from 4 to 5, and the second call makes
        // no change; passing 0 then takes the entity's own count back to 4.
        adapter.changeLikeNum(1, adapter.getData().get(0), rebound);
        adapter.changeLikeNum(1, adapter.getData().get(0), rebound);
        assertEquals("5", ((TextView) rebound.getView(R.id.dianzan)).getText().toString());
        adapter.changeLikeNum(0, adapter.getData().get(0), rebound);
        assertEquals("4", adapter.getData().get(0).getLikeNum());
    }
}
