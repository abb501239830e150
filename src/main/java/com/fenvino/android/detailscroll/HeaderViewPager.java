/*
 * Moves the header by scrolling this view (its scrollY), not by moving children. The list,
 * measured to fill what is left, therefore slides up into place as the header leaves. All
 * decisions happen in dispatchTouchEvent, before the children see an event. Each move becomes a
 * delta that either scrolls this view or goes on to the children. Call
 * setCurrentScrollableContainer again whenever the visible list changes, because listAtTop asks
 * the container which view to test.
 */
package com.fenvino.android.detailscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvino.android.detailscroll.scrollable.ScrollableContainer;

/**
 * A detail page of a header (first child) over a list (last child). Dragging up first scrolls
 * the header away, all but topOffset px of it, and then scrolls the list; dragging down scrolls
 * the list back to its top before the header comes back. The list is bottomOffset px high when
 * that is set, else the page height less topOffset. setCanScroll(false) keeps the header still.
 */
public class HeaderViewPager extends LinearLayout {

    /**
     * Supplies the list whose top is checked before the header may scroll back down. When it is
     * null, the list counts as at its top.
     */
    private ScrollableContainer container;
    private int topOffset;
    private int bottomOffset;
    private boolean canScroll = true;
    /**
     * Y of the previous down or move event; each move is turned into a delta against it.
     */
    private float lastY;
    /**
     * True while the header owns the gesture. The children have then been sent a cancel, and they
     * get a fresh down if the gesture passes back to them.
     */
    private boolean dragging;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        requestLayout();
    }

    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
        requestLayout();
    }

    /**
     * Turning scrolling off also snaps the header fully back into view.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        if (!canScroll) {
            scrollTo(0, 0);
        }
    }

    /** How far the header can scroll away. */
    private int maxScrollY() {
        // With fewer than two children nothing scrolls. Example: a 600 px header with topOffset
        // 150 can scroll 450 px. A topOffset above 600 gives 0 because of the max.
        return getChildCount() < 2 ? 0 : Math.max(0, getChildAt(0).getMeasuredHeight() - topOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures every child first; the last child is then measured again at an exact
        // size. Example: page 1920 px, topOffset 150, bottomOffset 0 gives a list of 1770 px. At
        // the full scroll of 450 px, the header's last 150 px plus the 1770 px list fill the page.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2) {
            return;
        }
        View list = getChildAt(getChildCount() - 1);
        int height = bottomOffset > 0 ? bottomOffset : Math.max(0, getMeasuredHeight() - topOffset);
        list.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private boolean listAtTop() {
        View list = container == null ? null : container.getScrollableView();
        // canScrollVertically(-1) is false when the list cannot scroll further up, so it is at its
        // top. A missing view also counts as at the top, so the header can always come back.
        return list == null || !list.canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up.
                float dy = lastY - ev.getY();
                lastY = ev.getY();
                int y = getScrollY();
                // The header takes the move when dragging up while it is not fully hidden, or
                // dragging down while it is scrolled and the list is at its top.
                boolean headerMoves = canScroll && ((dy > 0 && y < maxScrollY()) || (dy < 0 && y > 0 && listAtTop()));
                if (headerMoves) {
                    // Clamped to the range 0 to maxScrollY. Example: y 400, dy 80, max 450 gives
                    // 480, which becomes 450.
                    scrollTo(0, Math.max(0, Math.min(maxScrollY(), Math.round(y + dy))));
                    if (!dragging) {
                        dragging = true;
                        // The first move taken by the header sends the children a copy of the
                        // event as ACTION_CANCEL, so they drop the gesture they started. ev itself
                        // stays unchanged, and the copy is recycled after use.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // Consumed here, so the children never see this move.
                    return true;
                }
                // The header can move no further, so the children get a synthetic down and start a
                // fresh gesture from here. The current move then reaches them through the break.
                if (dragging) {
                    dragging = false;
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                }
                break;
            default:
                // Up, cancel and pointer events are kept from the children while dragging, because
                // the children were already cancelled. dragging is cleared only by the next down.
                if (dragging) {
                    return true;
                }
        }
        return super.dispatchTouchEvent(ev);
    }
}
