/*
 * Keeps a RecyclerView's drags from being taken over by its parent, such as a ViewPager2, unless
 * the gesture is clearly horizontal. The down event records the start point and blocks parent
 * interception. Move events recompare the horizontal and vertical travel, and up or cancel release
 * the block.
 */
package com.fenvino.android.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class RecyclerViewAtViewPager2  : RecyclerView {

    /**
     * These hold the down position, so that each move event measures total travel from the
     * gesture's start rather than from the last event.
     */
    var startX = 0
    var startY = 0
    private var mTouchSlop = 0

    constructor(context: Context) : super(
        context
    ) {
        val configuration = ViewConfiguration.get(this.context)
        mTouchSlop = configuration.scaledTouchSlop
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        val configuration = ViewConfiguration.get(this.context)
        mTouchSlop = configuration.scaledTouchSlop
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        val configuration = ViewConfiguration.get(this.context)
        mTouchSlop = configuration.scaledTouchSlop
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event throws here because of the !!.
        ev!!.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    //记录按下是的坐标
                    startX = ev.x.toInt()
                    startY = ev.y.toInt()
                    // Interception is blocked from the start, so the parent cannot claim the
                    // gesture before any move is judged.
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {

                    val endX = ev.x.toInt()
                    val endY = ev.y.toInt()
                    val disX = abs(endX - startX)
                    val disY = abs(endY - startY)
                    // Mostly horizontal travel lets the parent intercept only past 100 pixels. For
                    // example, dx 150 and dy 40 release the parent, while dx 80 and dy 20 keep the
                    // earlier state.
                    if (disX > disY) {
                        if (disX > 100) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    } else {
                        // Vertical or equal travel keeps the gesture with this list.
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Each finished gesture clears the block, so the next gesture starts fresh.
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_CANCEL -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }

        // Every event is still handled normally by RecyclerView. Only the parent's interception is
        // changed here.
        return super.dispatchTouchEvent(ev)
    }
}
