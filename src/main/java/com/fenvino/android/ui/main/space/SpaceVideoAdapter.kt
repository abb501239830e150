/*
 * Binds SpaceEntity items to a layout chosen by the caller as video cards. Unlike the SpaceBean
 * adapters, content and like data are read from dynamicInfo. Each card shows a cover from
 * dynamicInfo.videoInfo.coverUrl, an optional rich description and a like count with its icon.
 * spaceType and isHideIcon then set whether the more, like and play views show.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

/**
 * layoutId goes straight to the base constructor, so that layout must contain iv_cover, rtv_desc,
 * tv_like, iv_like, iv_more and iv_play.
 */
class SpaceVideoAdapter(var act: Activity,var layoutId: Int,var spaceType : Int) : MylBaseQuickAdapter<SpaceEntity, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: SpaceEntity) {
        ImageLoader.loadRoundTopClipMiddle(act.application, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item?.dynamicInfo?.videoInfo?.coverUrl, R.drawable.yuanjiao_4_gray_top,helper.getView(R.id.iv_cover) )



        // Null, empty or whitespace-only content makes the description gone so it takes no space.
        // Otherwise it is shown uncollapsed at size 12, with its links passed along with the text.
        if( !StringUtils.isTrimEmpty(item.dynamicInfo?.dynamicContent)) {
            val tv_desc = helper.getView<RichCollapsedTextLayout>(R.id.rtv_desc)
            tv_desc.setNoCollapsedText()
            // 设置字体大小
            tv_desc.setTextSize(12)
            tv_desc.setText(item.dynamicInfo?.dynamicContent,item.dynamicInfo?.links)
            helper.setGone(R.id.rtv_desc, false)
        }else{
            helper.setGone(R.id.rtv_desc, true)
        }

        helper.setText(R.id.tv_like, StringUtils.formatNum2W(item?.dynamicInfo?.likeNum))
        // Only an isLike of exactly "1" shows the liked icon.
        if("1" == item?.dynamicInfo?.isLike){
            helper.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        }else{
            helper.setImageResource(R.id.iv_like, R.drawable.like_white)
        }

        // spaceType 0 hides the more icon on every card; other values hide it only when isHideIcon
        // is set.
        if(spaceType==0){
            helper.setGone(R.id.iv_more,true)
        }else{
            if(item.isHideIcon){
                helper.setGone(R.id.iv_more,true)
            }else{
                helper.setGone(R.id.iv_more,false)
            }
        }

        // isHideIcon also hides the play overlay, and all three views stay invisible rather than
        // gone.
        if(item.isHideIcon){
            helper.setVisible(R.id.tv_like,false)
            helper.setVisible(R.id.iv_like,false)
            helper.setVisible(R.id.iv_play,false)
        }else{
            helper.setVisible(R.id.tv_like,true)
            helper.setVisible(R.id.iv_like,true)
            helper.setVisible(R.id.iv_play,true)
        }



    }

    fun getCoverWidth() {}

}
