package com.fenvino.card;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears the top card of a card stack being dragged (ratio 0..1 of the way out), swiped away with
 * its item, and the stack running empty.
 */
public interface OnSwipedListener<T> {
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int direction);

    void onSwipedClear();
}
