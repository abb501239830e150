/*
 * Makes a nested scroll container whose header (content_container) scrolls away first, after which
 * scrolling and flings pass to an inner RecyclerView sized to the container's height.
 * onFinishInflate finds both views, and onMeasure records contentHeight as the header's measured
 * height. onNestedPreScroll and fling then compare scrollY against contentHeight to decide how
 * much movement the container takes itself. Both views must exist by id in the inflated layout
 * before the first measure, since they are lateinit and are read there.
 */
package com.fenvino.android.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.fenvino.android.qiyin.R

class MyScrollView : NestedScrollView {
    lateinit var contentView: View
    lateinit var linLayout: LinearLayout
    lateinit var recyclerView: RecyclerView

    val TAG_CONTENT = "content_scroll" //标签
    val TAG_RECYCLE = "recycleview"

    /**
     * The header's height from the last measure. A scrollY below this value means part of the
     * header is still visible.
     */
    var contentHeight = 0
    /**
     * Passed to FlingUtil to convert between velocity and distance.
     */
    lateinit var mContext:Context

    constructor(cn: Context) : super(cn) {
        this.mContext = cn
    }

    constructor(cn: Context, attrs: AttributeSet) : super(cn, attrs) {
        this.mContext = cn
    }

    constructor(cn: Context, attrs: AttributeSet, defStyleAttr: Int) : super(cn, attrs, defStyleAttr) {
        this.mContext = cn
    }

    /**
     * When scrollY has already reached contentHeight this method does nothing, so the container
     * does not fling.
     */
    override fun fling(velocityY: Int) {
        // >0:down ;<0:up
        /**
         * 根据速度获取到的滑动距离，
         * 其实就是根据单位换算，将速度值转换成对应的距离值
         */
        val distance = FlingUtil.getDistanceByVelocity(mContext, velocityY)

        /**
         * 只有当自身的Scrollview 不是滑动到底部时，才可以让其滑动，对速度进行处理。
         */
        if (scrollY < contentHeight) {
            /**
             * 速度对应的距离在NestedScrollView 内部就能滑动完的话，就不做处理。
             */
            if (scrollY + distance <= contentHeight) {
                super.fling(velocityY)
            } else if (scrollY + distance > contentHeight) {//当前NestedScrollView 到底部时，需要内部的RecyclerView 滑动
                // This is the header still to scroll. With contentHeight 1000, scrollY 800 and
                // distance 500, y1 is 200.
                val y1 = (contentHeight - scrollY).toDouble()
                val velocity = FlingUtil.getVelocityByDistance(mContext, y1)
                // Converted velocities are given the sign of velocityY, so both views keep the
                // original direction.
                if (velocityY > 0) {
                    super.fling(velocity)
                } else {
                    super.fling(-velocity)
                }
                //还剩余的滑动距离，交给RecyclerView滑动
                val y2 = distance - y1
                // In the example above, y2 = 500 - 200 = 300, which is turned back into a velocity
                // for the RecyclerView.
                val v2 = FlingUtil.getVelocityByDistance(mContext, y2)
                if (velocityY > 0) {
                    recyclerView.fling(0, v2)
                } else {
                    recyclerView.fling(0, -v2)
                }
            }
        }
    }

    /**
     * 加载xml结束
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout must contain these ids: the cast fails on a missing RecyclerView, and the !!
        // throws on a missing container.
        recyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView
        contentView  = findViewById<View>(R.id.content_container)!!
    }

    /**
     * 递归查找带标签的控件
     * @param contentView View
     */
    private fun findTagViews(contentView: View) {
        if (contentView is ViewGroup) {  //如果是ViewGroup，需要再递归查找
            val childCount: Int = contentView.childCount
            for (i in 0 until childCount) {
                val view: View = contentView.getChildAt(i)
                val tagName: String = view.tag as String
                if (tagName !=null) {
                    if (TAG_CONTENT==tagName) {
                        if (this.contentView == null){ //只查找第一个content标签
                            this.contentView=view
                        }
                    }
                    if (TAG_RECYCLE==tagName) {
                        if (this.recyclerView == null){ //只查找第一个content标签
                            this.recyclerView=view as RecyclerView
                        }
                    }
                }
                if (view is ViewGroup) {
                    findTagViews(view) //继续递归查找
                }
            }
        } else {  //不是ViewGroup
            val tagName: String = contentView.getTag() as String
            if (tagName!=null) {
                if (TAG_CONTENT==tagName) {
                    if (this.contentView == null){ //只查找第一个content标签
                        this.contentView=contentView
                    }
                }
                if (TAG_RECYCLE==tagName) {
                    if (this.recyclerView == null){ //只查找第一个content标签
                        this.recyclerView=contentView as RecyclerView
                    }
                }
            }
        }
    }

    /**
     * measuredHeight at this point still holds the previous pass's value, which is 0 on the first
     * pass. The RecyclerView is therefore sized to the container's last measured height before its
     * children are measured.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //让RecyclerView的高度等于此scrollview的高度
        recyclerView.layoutParams.height = measuredHeight
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This is read after super.onMeasure so the header's height comes from this pass.
        contentHeight = contentView.measuredHeight
    }

    /**
     * The container takes scroll before the child does until the header is gone. Whatever
     * consumed[1] leaves is then left for the RecyclerView. Once scrollY reaches contentHeight,
     * nothing is consumed here.
     */
    override fun onNestedPreScroll(target: View,
                                   dx: Int,  //水平方向的滑动距离
                                   dy: Int,  //垂直方向的滑动距离
                                   consumed: IntArray,
                                   type: Int) {
        if (scrollY<contentHeight){ //NestedScrollView 还可以滑动
            if(scrollY + dy <= contentHeight) {  //滑动够
                scrollBy(0, dy)  //我消费了事件
                consumed[1] = dy
            }else if (scrollY + dy > contentHeight) {  //不够滑，只能滑一半
                // With contentHeight 600, scrollY 500 and dy 300, cDy is 100, and the remaining
                // 200 is left for the child.
                val cDy = contentHeight - scrollY //计算出剩余的滑动距离
                scrollBy(0, cDy)
                consumed[1] = cDy
            }
        }
    }
}
