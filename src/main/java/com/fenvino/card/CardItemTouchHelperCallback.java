/*
 * Drives swiping for a card stack. getMovementFlags lets only the top card move under
 * CardLayoutManager, and onChildDraw tilts the card and reports its progress while it is dragged.
 * onSwiped removes the card's item from the shared list, refreshes the adapter and tells the
 * listener. The list passed in must be the one the adapter shows, because the holder's adapter
 * position indexes into it.
 */
package com.fenvino.card;

import android.content.Context;
import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lets the top card of a card stack be swiped off in any direction: the card tilts as it is
 * dragged, and once it is off its item leaves the list and the listener gets it.
 */
public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    /**
     * Tilt in degrees once the drag reaches the swipe threshold; the tilt never goes past it.
     */
    private static final float MAX_ROTATION = 15f;

    private final RecyclerView.Adapter<?> adapter;
    private final List<T> dataList;
    private OnSwipedListener<T> listener;

    /**
     * The context is not kept.
     */
    public CardItemTouchHelperCallback(Context context, RecyclerView.Adapter<?> adapter, List<T> dataList) {
        this.adapter = adapter;
        this.dataList = dataList;
    }

    public void setOnSwipedListener(OnSwipedListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Under CardLayoutManager only adapter position 0, the top card, gets swipe flags. With
        // any other layout manager every item can be swiped in all four directions.
        int swipe = recyclerView.getLayoutManager() instanceof CardLayoutManager
                && viewHolder.getAdapterPosition() != 0 ? 0
                : ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(0, swipe);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The rotation is reset first, so the view loses its tilt even when the position check
        // below returns early.
        viewHolder.itemView.setRotation(0f);
        int position = viewHolder.getAdapterPosition();
        // A holder with no adapter position (-1), or one past the list's end, is ignored, and
        // nothing is removed or reported.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        T removed = dataList.remove(position);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onSwiped(viewHolder, removed, direction);
            // Checked after onSwiped, so onSwipedClear follows the swipe of the last card.
            if (adapter.getItemCount() == 0) {
                listener.onSwipedClear();
            }
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        // With a 1000 px wide list and the default 0.5 threshold, a 250 px drag gives ratio 0.5
        // and 7.5 degrees of tilt, and 500 px or more caps at 15 degrees. A zero width gives ratio
        // 0.
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        float ratio = threshold == 0 ? 0 : Math.min(1f, Math.abs(dX) / threshold);
        viewHolder.itemView.setRotation(Math.signum(dX) * ratio * MAX_ROTATION);
        if (listener != null) {
            // Any nonzero dX decides left or right. Only a purely vertical drag reports up or
            // down, and a dY of 0 counts as down.
            int direction = dX < 0 ? ItemTouchHelper.LEFT : dX > 0 ? ItemTouchHelper.RIGHT : dY < 0 ? ItemTouchHelper.UP : ItemTouchHelper.DOWN;
            listener.onSwiping(viewHolder, ratio, direction);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0f);
    }
}
