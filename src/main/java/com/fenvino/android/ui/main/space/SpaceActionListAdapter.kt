/*
 * Shows activity cards for SpaceEntity.SpaceBean items in two layouts, which
 * ActionListTypeDelegate picks per position from the poster's width and height. convert fills
 * either layout through the same view ids: poster, official badge, title, participant count,
 * organiser avatar and name, and a FlowLayout of member avatars built by setMembersHeader. The
 * delegate is set in init, before any row is bound.
 */
package com.fenvino.android.ui.main.space

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter
import com.fenvino.android.ui.weight.FlowLayout
import com.fenvino.android.utils.ImageLoader
import com.fenvino.android.video.utils.DensityUtils
import me.fenvino.android.utils.StringUtils

class SpaceActionListAdapter :
        MylBaseDelegateMultiAdapter<SpaceEntity.SpaceBean, BaseViewHolder>() {

    init {
        setMultiTypeDelegate(ActionListTypeDelegate())
    }

    /**
     * Builds a square view whose width and height both come from DensityUtils.dp2px(context, 14f),
     * so every member avatar has the same size.
     */
    private fun buildImageView(): ImageView {
        val dp = DensityUtils.dp2px(context, 14.0f)
        val ivHeader = AppCompatImageView(context)

        var params = ViewGroup.LayoutParams(dp, dp)
        ivHeader.layoutParams = params

        return ivHeader
    }

    /**
     * Clears the layout first so a reused row does not keep the previous item's avatars. Each path
     * becomes a circle avatar with R.drawable.head as placeholder, then one more image view with
     * nothing loaded is added, so 3 paths give 4 children. A null list leaves the layout empty.
     */
    private fun setMembersHeader(layout: FlowLayout, list: List<String>?) {
        layout.removeAllViews()
        if (list != null) {
            for (i in 0 until list.size) {
                val imageView = buildImageView()
                ImageLoader.loadCircle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/" + list[i],
                        R.drawable.head, imageView)
                layout.addView(imageView)
            }

            val imageView = buildImageView()
            layout.addView(imageView)
        }
    }

    override fun convert(
            holder: BaseViewHolder,
            item: SpaceEntity.SpaceBean
    ) {

        ImageLoader.loadRoundClipMiddle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.activityInfo?.poster?.path,
                R.drawable.shape_gray_devider,
                holder.getView(R.id.iv_cover), 6f)

        // isOfficial is tested only for being non-null and non-empty; in that case officialIcon is
        // loaded, and otherwise the transport drawable is set so a reused row loses the previous
        // badge.
        if (!item.activityInfo?.isOfficial.isNullOrEmpty()) {
            ImageLoader.loadCoverClipMiddle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.activityInfo?.officialIcon,
                    R.drawable.transport, holder.getView<ImageView>(R.id.iv_office))
        } else {
            holder.setImageResource(R.id.iv_office, R.drawable.transport)
        }

        holder.setText(R.id.tv_title, item.activityInfo?.title)

        // The participant count goes through StringUtils.formatNum2W and is placed inside a fixed
        // label.
        holder.setText(R.id.tv_count, "已有${StringUtils.formatNum2W(item.activityInfo?.num)}人参加")

        ImageLoader.loadCircle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.activityInfo?.userInfo?.headAvatar,
                R.drawable.head,
                holder.getView<ImageView>(R.id.iv_header))
        holder.setText(R.id.tv_name, item.activityInfo?.userInfo?.accountNickName)

        setMembersHeader(holder.getView<FlowLayout>(R.id.membes), item.activityInfo?.avatars)
    }

    /**
     * Type 0 inflates item_space_action and type 1 inflates item_space_action_small; getItemType
     * returns only these two ids.
     */
    class ActionListTypeDelegate : BaseMultiTypeDelegate<SpaceEntity.SpaceBean>() {

        init {
            addItemType(0, R.layout.item_space_action)
            addItemType(1, R.layout.item_space_action_small)
        }

        override fun getItemType(data: List<SpaceEntity.SpaceBean>, position: Int): Int {
            val item = data[position]

            val w = item?.activityInfo?.poster?.imgWidth
            val h = item?.activityInfo?.poster?.imgHeight

            // A 720×1280 poster gives 720 ≤ 1280, so type 0; a 1280×720 poster gives type 1. A
            // square poster counts as big.
            return if (isBigImage(w, h)) 0 else 1
        }

        /**
         * Both sizes go through StringUtils.parseFloat, so width and height strings are compared
         * as floats.
         */
        fun isBigImage(width: String?, height: String?): Boolean {
            val w = StringUtils.parseFloat(width)
            val h = StringUtils.parseFloat(height)
            return w <= h
        }
    }
}
