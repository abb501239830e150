/*
 * Checks that a card stack swipes only its top card. An adapter and a CardItemTouchHelperCallback
 * share one mutable list, and a CardLayoutManager is wired to an ItemTouchHelper built on that
 * callback. The test lays the RecyclerView out by hand and checks how the lower cards are placed.
 * It then compares the swipe flags of the top and second cards. Finally it swipes the top card
 * through the callback and checks both the listener's record and the shared list.
 */
package com.fenvino.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardStackTest {

    @Test
    public void onlyTheTopCardSwipesAndItLeavesTheListForTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        // The list is copied into an ArrayList because the callback removes the swiped item from
        // it. A bare Arrays.asList list is fixed-size and throws on remove.
        List<String> goods = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        RecyclerView recyclerView = new RecyclerView(context);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View card = new View(parent.getContext());
                // Each card has a fixed 200x300 size, smaller than the 400x600 parent, so the
                // layout manager has room to offset and shrink the lower cards.
                card.setLayoutParams(new RecyclerView.LayoutParams(200, 300));
                return new RecyclerView.ViewHolder(card) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // The count is read from the shared list on every call, so an item the callback
                // removes also leaves the adapter's count.
                return goods.size();
            }
        };
        recyclerView.setAdapter(adapter);
        // The callback gets the same adapter and list, which lets a swipe remove the item and tell
        // the adapter.
        CardItemTouchHelperCallback<String> callback = new CardItemTouchHelperCallback<>(context, adapter, goods);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        recyclerView.setLayoutManager(new CardLayoutManager(recyclerView, helper));
        List<String> swiped = new ArrayList<>();
        callback.setOnSwipedListener(new OnSwipedListener<String>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, String s, int direction) {
                swiped.add(s);
            }

            @Override
            public void onSwipedClear() {
                swiped.add("empty");
            }
        });
        // An unattached RecyclerView gets no layout pass by itself, so the test measures it at
        // exactly 400x600 and lays it out by hand before counting children.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 600);
        // Four items are in the list, but only three are laid out as children.
        assertEquals(3, recyclerView.getChildCount());

        RecyclerView.ViewHolder top = recyclerView.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = recyclerView.findViewHolderForAdapterPosition(1);
        // The card below the top one must sit lower (positive translationY) and be scaled below
        // full size.
        assertTrue(second.itemView.getTranslationY() > 0 && second.itemView.getScaleX() < 1f);
        // Any card other than the top one gets no movement flags, so it cannot be dragged or
        // swiped.
        assertEquals(0, callback.getMovementFlags(recyclerView, second));
        int flags = callback.getMovementFlags(recyclerView, top);
        // ItemTouchHelper packs the swipe directions into bits 8 to 15. LEFT 4, RIGHT 8, UP 1 and
        // DOWN 2 give 15, so shifting right by 8 and masking with 0xff should leave exactly 15.
        assertEquals(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                (flags >> 8) & 0xff);

        // The swipe is delivered straight to the callback rather than through a touch gesture.
        callback.onSwiped(top, ItemTouchHelper.LEFT);
        // Only "a" is recorded and no "empty" entry appears, because three items are still left
        // after the swipe.
        assertEquals(Arrays.asList("a"), swiped);
        assertEquals(Arrays.asList("b", "c", "d"), goods);
    }
}
