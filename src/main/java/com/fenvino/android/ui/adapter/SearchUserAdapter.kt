/*
 * Binds user search results: an avatar with identity info, the nickname, an optional organisation
 * line, the fan count, and a follow button. The button's text and selected state follow
 * isAttention, and the button is hidden when isReveal is "1".
 */
package com.fenvino.android.ui.adapter

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoader

import me.fenvino.android.utils.StringUtils

class SearchUserAdapter : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_user) {


    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        // The avatar goes into the inner headImageView of MylHeadImageView, while capacityInfo is
        // handed to the wrapper view itself.
        ImageLoader.loadCircle(context, "https://files.example/v1/AUTH_PLACEHOLDER/" + item.userInfo?.headAvatar, R.drawable.head, holder.getView<MylHeadImageView>(R.id.iv_header).headImageView)
        holder.getView<MylHeadImageView>(R.id.iv_header).identityInfo = item.userInfo?.capacityInfo
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(item.userInfo?.accountNickName))
        // An empty orgName hides tv_school. Otherwise the view is shown and filled on the same
        // bind, so a recycled row never shows another user's organisation.
        if (StringUtils.isEmpty(item.userInfo?.orgName)) {
            holder.setGone(R.id.tv_school, true)
        } else {
            holder.setGone(R.id.tv_school, false)
            holder.setText(R.id.tv_school, StringUtils.htmlFormat(item.userInfo?.orgName))
        }
        // The fan count is formatted by formatNum2W and prefixed with a fixed label.
        holder.setText(R.id.tv_fans, "粉丝 " + StringUtils.formatNum2W(item.fansCount))

        /*
       * 0-未关注、1-已关注、2-互为粉丝
       * */
        when (item.isAttention){
            "0"->{
                // Values "1" and "2" both select the button and differ only in its label, while
                // "0" leaves it unselected.
                holder.setText(R.id.btn_focus, "关注")
                holder.getView<View>(R.id.btn_focus).isSelected=false
            }
            "1"->{
                holder.setText(R.id.btn_focus, "已关注")
                holder.getView<View>(R.id.btn_focus).isSelected=true
            }
            "2"->{
                holder.setText(R.id.btn_focus, "互相关注")
                holder.getView<View>(R.id.btn_focus).isSelected=true
            }
            "4"->{
                // The value "4" is shown exactly like "0". Any value outside 0, 1, 2 and 4 leaves
                // the button's text and selected state as the recycled holder last had them.
                holder.setText(R.id.btn_focus, "关注")
                holder.getView<View>(R.id.btn_focus).isSelected=false
            }
            else->{

            }
        }


        // Only "1" hides the button. setVisible(false) makes it invisible, so it still keeps its
        // space in the row.
        if ("1"==item.isReveal){
            holder.setVisible(R.id.btn_focus,false)
        }else{
            holder.setVisible(R.id.btn_focus,true)
        }
    }
}
