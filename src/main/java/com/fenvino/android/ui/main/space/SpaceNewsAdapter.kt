/*
 * Binds each space item to one news card. The card shows a rounded cover from imageInfo.path, the
 * dynamic title, and the like count formatted by formatNum2W with a liked or unliked icon.
 * spaceType and isHideIcon then decide whether the more icon and the like views show, by the same
 * rules as the music adapter.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class SpaceNewsAdapter(var act: Activity,var spaceType : Int) : MylBaseQuickAdapter<SpaceEntity.SpaceBean, BaseViewHolder>(R.layout.item_space_news) {


    override fun convert(helper: BaseViewHolder, item: SpaceEntity.SpaceBean) {
        ImageLoader.loadRoundTopClipMiddle(act.application, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item?.imageInfo?.path,R.drawable.yuanjiao_4_gray_top,  helper.getView(R.id.iv_cover) )
        helper.setText(R.id.tv_desc,item.dynamicTitle)
        helper.setText(R.id.tv_like, StringUtils.formatNum2W(item?.interplay?.likeNum))
        // Liked only when isLike is exactly "1"; a null interplay falls to the unliked icon.
        if("1" == item?.interplay?.isLike){
            helper.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        }else{
            helper.setImageResource(R.id.iv_like, R.drawable.like_white)
        }

        // With spaceType 0 the more icon is gone on every card; otherwise isHideIcon decides per
        // item.
        if(spaceType==0){
            helper.setGone(R.id.iv_more,true)
        }else{
            if(item.isHideIcon){
                helper.setGone(R.id.iv_more,true)
            }else{
                helper.setGone(R.id.iv_more,false)
            }
        }

        // Hidden like views stay invisible rather than gone, so the card keeps its height.
        if(item.isHideIcon){
            helper.setVisible(R.id.tv_like,false)
            helper.setVisible(R.id.iv_like,false)
        }else{
            helper.setVisible(R.id.tv_like,true)
            helper.setVisible(R.id.iv_like,true)
        }

    }

}
