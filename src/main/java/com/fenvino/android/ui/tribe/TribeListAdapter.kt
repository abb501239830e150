/*
 * Binds a tribe list card: the tribe picture as a bordered circular avatar and as the card
 * background, an optional category badge, a fixed overlay image, up to two rows of labels, member
 * avatars, name, description and member count. Member avatars are MylHeadImageView instances built
 * in code by buildImageView and added to the members FlowLayout, which is rebuilt from scratch on
 * each bind. Every image slot in convert gets a load call on every bind, with placeholder
 * drawables where there is no data.
 */
package com.fenvino.android.ui.tribe

import android.graphics.Color
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TribeListEntity
import com.fenvino.android.entity.UserInfo
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.FlowLayout
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoader
import com.fenvino.android.video.utils.DensityUtils
import me.fenvino.android.utils.StringUtils

class TribeListAdapter : MylBaseQuickAdapter<TribeListEntity.TribeListBean, BaseViewHolder>(
    R.layout.item_tribe_list
) {


    /**
     * Builds one member avatar: a 29dp square view holding a 26dp main image and an 11dp small
     * image. Each dp value is converted to pixels for this context.
     */
    private fun buildImageView(): MylHeadImageView {
        val all = DensityUtils.dp2px(context, 29f)
        val big = DensityUtils.dp2px(context, 26f)
        val small = DensityUtils.dp2px(context, 11f)
        val imageView = MylHeadImageView(context)
        imageView.setmBigImageWidth(big)
        imageView.setmSmallImageWidth(small)
        imageView.layoutParams = ViewGroup.LayoutParams(all, all)
        return imageView
    }

    /**
     * Clears the layout, then adds one fresh avatar per entry, loading each headAvatar into a
     * circle and passing its capacityInfo. A null list leaves the layout empty, and a null entry
     * still gets a view.
     */
    private fun setMembersHeader(layout: FlowLayout, list: List<UserInfo.UserBase?>?) {
        layout.removeAllViews()
        list?.let {
            for (i in it.indices) {
                val view = buildImageView()
                ImageLoader.loadCircle(
                    context,
                    "https://files.example/v1/AUTH_PLACEHOLDER/" + list[i]?.headAvatar,
                    R.drawable.head,
                    view.headImageView
                )
                view.setIdentityInfo(list[i]?.capacityInfo)
                layout.addView(view)
            }
        }

    }

    private fun setMembersHeader2(layout: FlowLayout, list: List<UserInfo.UserBase?>?) {
        if (layout.childCount <= 0) {
            for (i in 0 until 5) {
                layout.addView(buildImageView())
            }
        }
        if (list != null) {
            val size = list.size
            for (i in 0 until 5) {
                val imageView = layout.getChildAt(i) as MylHeadImageView
                if (i < size) {
                    ImageLoader.loadCircle(
                        context,
                        "https://files.example/v1/AUTH_PLACEHOLDER/" + list[i]?.headAvatar,
                        R.drawable.head,
                        imageView.headImageView
                    )
                    imageView.setIdentityInfo(list[i]?.capacityInfo)
                } else {
                    ImageLoader.loadCircle(
                        context,
                        R.drawable.transport,
                        R.drawable.head,
                        imageView.headImageView
                    )
                    imageView.setIdentityInfo(null)
                }
            }
        } else {
            for (i in 0 until 5) {
                val imageView = layout.getChildAt(i) as MylHeadImageView
                ImageLoader.loadCircle(
                    context,
                    R.drawable.transport,
                    R.drawable.head,
                    imageView.headImageView
                )
                imageView.setIdentityInfo(null)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: TribeListEntity.TribeListBean) {
        // The same tribePic is loaded twice: here as a circle with a 1f white border, and below as
        // the rounded card background.
        ImageLoader.loadCircleWithBoder(
            context,
            "https://files.example/v1/AUTH_PLACEHOLDER/" + item.tribePic,
            R.drawable.head,
            1f,
            Color.WHITE,
            helper.getView(R.id.iv_header)
        )
        // With no category icon, the transport drawable is loaded into iv_indentity, replacing
        // whatever badge a reused card held.
        if (item.tribeCategoryIcon.isNullOrEmpty()) {
            ImageLoader.loadCircle(
                context,
                R.drawable.transport,
                R.drawable.transport,
                helper.getView(R.id.iv_indentity)
            )
        } else {
            ImageLoader.loadCircle(
                context,
                "https://files.example/v1/AUTH_PLACEHOLDER/" + item.tribeCategoryIcon,
                R.drawable.transport,
                helper.getView(R.id.iv_indentity)
            )
        }

        // Both iv_background and iv_bottom_bg are handed to
        // ImageLoader.loadRoundAndGetMainColor4View2, with a 4f radius and a gray placeholder.
        ImageLoader.loadRoundAndGetMainColor4View2(
            context,
            "https://files.example/v1/AUTH_PLACEHOLDER/" + item.tribePic,
            R.drawable.shape_gray_devider,
            4f,
            helper.getView(R.id.iv_background),
            helper.getView(R.id.iv_bottom_bg)
        )

        ImageLoader.loadRound(
            context,
            R.drawable.mu_bg,
            0,
            helper.getView(R.id.iv_bg),
            4f
        )

        val flowLayout = helper.getView<FlowLayout>(R.id.labels)
        // The label flow is capped at two rows and refilled from labelList on each bind.
        flowLayout.maxRows = 2
        flowLayout.setData(item.labelList)
        helper.setText(R.id.tv_name, item.tribeName)
        setMembersHeader(helper.getView(R.id.members), item.memberList)
        helper.setText(R.id.tv_desc, item.tribeDesc)
        helper.setText(R.id.tv_count, StringUtils.formatNum2W(item.memberNum))
    }
}
