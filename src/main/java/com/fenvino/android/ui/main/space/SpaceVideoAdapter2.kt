/*
 * Binds SpaceBean items to a layout chosen by the caller as video cards. The cover comes from
 * videoInfo.coverUrl, the description from dynamicContent and links, and the like data from
 * interplay, all read directly from the bean. spaceType and isHideIcon decide whether the more,
 * like and play views show.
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
 * The layout passed as layoutId must hold iv_cover, rtv_desc, tv_like, iv_like, iv_more and
 * iv_play.
 */
class SpaceVideoAdapter2(var act: Activity,var layoutId: Int,var spaceType : Int) : MylBaseQuickAdapter<SpaceEntity.SpaceBean, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: SpaceEntity.SpaceBean) {
        ImageLoader.loadRoundTopClipMiddle(act.application, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item?.videoInfo?.coverUrl, R.drawable.yuanjiao_4_gray_top,helper.getView(R.id.iv_cover) )



        // A blank description is made gone; otherwise it is shown uncollapsed at size 12 with its
        // links.
        if( !StringUtils.isTrimEmpty(item.dynamicContent)) {
            val tv_desc = helper.getView<RichCollapsedTextLayout>(R.id.rtv_desc)
            tv_desc.setNoCollapsedText()
            // 设置字体大小
            tv_desc.setTextSize(12)
            tv_desc.setText(item.dynamicContent,item.links)
            helper.setGone(R.id.rtv_desc, false)
        }else{
            helper.setGone(R.id.rtv_desc, true)
        }

        helper.setText(R.id.tv_like, StringUtils.formatNum2W(item?.interplay?.likeNum))
        // A null interplay, or an isLike other than "1", shows the unliked icon.
        if("1" == item?.interplay?.isLike){
            helper.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        }else{
            helper.setImageResource(R.id.iv_like, R.drawable.like_white)
        }

        // The more icon is always gone when spaceType is 0.
        if(spaceType==0){
            helper.setGone(R.id.iv_more,true)
        }else{
            if(item.isHideIcon){
                helper.setGone(R.id.iv_more,true)
            }else{
                helper.setGone(R.id.iv_more,false)
            }
        }

        // The like count, like icon and play overlay are hidden together, staying invisible so the
        // card keeps its size.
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
