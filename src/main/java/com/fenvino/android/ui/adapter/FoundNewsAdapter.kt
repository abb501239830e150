/*
 * Fills item_found_news rows with a slightly bolded title, a pin icon when the item is on top, a
 * circular avatar with identity info, a rounded cover, a nickname and a browse count. Loads use
 * the Context given to the constructor rather than the adapter's context. The last bound row hides
 * its divider.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class FoundNewsAdapter(act: Context) :
    MylBaseQuickAdapter<FoundEntity.NewsEntity, BaseViewHolder>(R.layout.item_found_news) {
    /**
     * Holds the constructor's Context; image loads use it, and addPicText uses its
     * applicationContext.
     */
    var act = act

    override fun convert(holder: BaseViewHolder, item: FoundEntity.NewsEntity) {
        // FILL_AND_STROKE with a 0.6f stroke thickens each glyph a little, giving a faux bold. The
        // paint belongs to the TextView, so it is set again on every bind.
        val paint = holder.getView<TextView>(R.id.tv_title).paint
        paint.style = Paint.Style.FILL_AND_STROKE
        holder.getView<TextView>(R.id.tv_title).paint.strokeWidth = 0.6f

        // Only a pinned item (isTop "1") gets icon_ding added through addPicText; any other title
        // is set as plain text.
        if ("1" == item.isTop) {
            holder.setText(
                R.id.tv_title, StringUtils.addPicText(
                    act.applicationContext,
                    item.title,
                    R.drawable.icon_ding
                )
            )
        } else {
            holder.setText(R.id.tv_title, item.title)
        }
        // The avatar loads into the inner headImageView of MylHeadImageView, not into the wrapper.
        // A null headAvatar is joined as the text "null".
        ImageLoader.loadCircle(
            act,
            "https://files.example/v1/AUTH_PLACEHOLDER/" + item.headAvatar,
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item.capacityInfo)
        ImageLoader.loadRoundClipMiddle(
            act,
            "https://files.example/v1/AUTH_PLACEHOLDER/" + item.path,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            4f
        )
        holder.setText(R.id.tv_name, item.accountNickName)
        // The browse count is formatted by formatNum2W and followed by the fixed suffix "浏览".
        holder.setText(R.id.tv_look, StringUtils.formatNum2W(item.browseNum) + "浏览")
        // The check runs only at bind time, so a row bound as last keeps its divider hidden until
        // it is bound again.
        if (holder.adapterPosition == itemCount - 1) {
            holder.setVisible(R.id.devider,false)
        } else {
            holder.setVisible(R.id.devider,true)
        }
    }

}
