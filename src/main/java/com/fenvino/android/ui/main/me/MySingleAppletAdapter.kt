/*
 * Adapter for a single-row list of mini-programs that supports load-more paging. iconType chooses
 * between a small icon with caption and a large rounded icon with a big title. The option button's
 * image and visibility come from the owner's isAdd and isAddVisibility flags and the item's canAdd
 * and userDelete. An optional corner badge is drawn as coloured text or a circular image, and taps
 * on the option button go to the owner's ItemClickListener with the row position.
 */
package com.fenvino.android.ui.main.me

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

import kotlin.properties.Delegates

/**
 * 我的小程序单行列表
 */
class MySingleAppletAdapter :
    MylBaseQuickAdapter<MyAppletsEntity.Applets, BaseViewHolder>(R.layout.item_item_my_applet),
    LoadMoreModule {
    /**
     * Must be assigned before any option button is tapped, or the lateinit read in the click
     * handler throws.
     */
    lateinit var onItemClick: ItemClickListener
    var iconType: String? = "0"
    /**
     * Both flags use Delegates.notNull, so convert throws if either is read before the owner sets
     * it. Assign them before any data is bound.
     */
    var isAdd: Boolean by Delegates.notNull()
    var isAddVisibility: Boolean by Delegates.notNull()
    override fun convert(holder: BaseViewHolder, item: MyAppletsEntity.Applets) {
        holder.setText(R.id.tv_name, item.title)
        holder.setText(R.id.tv_name_big, item.title)
        // Only "2" selects the large-icon layout; the default "0", null and every other value use
        // the small-icon branch.
        if (iconType == "2") {
            holder.setGone(R.id.tv_name_big, false)
            holder.setVisible(R.id.tv_name, false)
            holder.setVisible(R.id.iv_icon, false)
            holder.setVisible(R.id.iv_icon_big, true)
            ImageLoader.loadRoundClipMiddle(
                context,
                "https://files.example/v1/AUTH_PLACEHOLDER/" + item.icon,
                R.drawable.shape_gray_devider,
                holder.getView(R.id.iv_icon_big),
                4f
            )
        } else {
            holder.setGone(R.id.tv_name_big, true)
            holder.setVisible(R.id.tv_name, true)
            holder.setVisible(R.id.iv_icon, true)
            holder.setVisible(R.id.iv_icon_big, false)
            ImageLoader.loadCoverClipMiddle(
                context,
                "https://files.example/v1/AUTH_PLACEHOLDER/" + item.icon,
                R.drawable.shape_gray_devider,
                holder.getView(R.id.iv_icon)
            )
        }

        holder.getView<ImageView>(R.id.btn_opiton).setOnClickListener {
            // adapterPosition is read when the tap happens, so the reported index follows the
            // holder after rebinds and moves.
            onItemClick.imageRightClick(holder.adapterPosition)
        }
        if (isAdd) {
            holder.setImageResource(R.id.btn_opiton, R.drawable.icon_app_increase)
        } else {
            holder.setImageResource(R.id.btn_opiton, R.drawable.icon_app_decrease)
        }

        if (isAddVisibility) {
            // The button shows when canAdd or userDelete equals "0". With canAdd "1" and
            // userDelete "1" it is hidden; with canAdd "0" it shows, whatever userDelete holds.
            if (item.canAdd != "0" && item.userDelete != "0") {
                holder.setVisible(R.id.btn_opiton, false)
            } else {
                holder.setVisible(R.id.btn_opiton, true)
            }
        } else {
            holder.setVisible(R.id.btn_opiton, false)
        }

        // A null corner or cornerType "0" hides both badge views. A cornerType outside "0"–"2"
        // changes neither view, so they keep whatever state the recycled row had.
        val corner = item.corner
        if (corner == null) {
            holder.setGone(R.id.tv_corner, true)
            holder.setGone(R.id.iv_corner, true)
        } else {
            if ("0" == corner!!.cornerType) {
                holder.setGone(R.id.tv_corner, true)
                holder.setGone(R.id.iv_corner, true)
            } else if ("1" == corner!!.cornerType) {
                holder.setGone(R.id.tv_corner, false)
                holder.setGone(R.id.iv_corner, true)
                holder.setText(R.id.tv_corner, corner!!.cornerText)
                // Color.parseColor throws IllegalArgumentException when cornerBackgroundColor is
                // not a parseable colour string such as "#FF5500".
                holder.getView<TextView>(R.id.tv_corner)
                    .setBackground(
                        ImageLoader.createGradientDrawable(
                            context,
                            Color.parseColor(corner!!.cornerBackgroundColor),
                            18
                        )
                    )
            } else if ("2" == corner!!.cornerType) {
                holder.setGone(R.id.tv_corner, true)
                holder.setGone(R.id.iv_corner, false)
                ImageLoader.loadCircle(
                    context,
                    "https://files.example/v1/AUTH_PLACEHOLDER/" + corner!!.cornerImage,
                    R.drawable.transport,
                    holder.getView(R.id.iv_corner)
                )
            }
        }
    }

    /**
     * Only imageRightClick is called by this adapter, from the option button; childViewClick is
     * never invoked here.
     */
    interface ItemClickListener {
        fun imageRightClick(position: Int)
        fun childViewClick(position: Int)
    }
}
