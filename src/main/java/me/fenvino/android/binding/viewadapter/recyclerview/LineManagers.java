package me.fenvino.android.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makers of list dividers, handed the list they decorate.
 */
public class LineManagers {

    public interface LineManager {
        RecyclerView.ItemDecoration create(RecyclerView recyclerView);
    }

    /** Lines below and beside each cell: the divider of a grid. */
    public static LineManager both() {
        return recyclerView -> new GrayItemLine(true);
    }
}
