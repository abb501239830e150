/*
 * Lists recommended users with avatar, identity info, nickname, organization and a follow button.
 * A click goes to guanzhuClick, which changes the item's isAttention and attion and the button's
 * look at once. It then sends the follow or unfollow request through FocusHelper. If the request
 * fails, onError resets the button, isAttention and attion.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity
import android.view.View
import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.emoji.FocusHelper
import com.fenvino.android.entity.SpaceRecommendEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoader

class SpaceRecommendAdapter(var act: Activity) : BaseQuickAdapter<SpaceRecommendEntity, BaseViewHolder>(R.layout.item_space_recommend){

    /**
     * Success leaves the button alone because guanzhuClick has already shown the followed state;
     * on error the button goes back to the unfollowed look.
     */
    private fun addFocus(userId: String, item: SpaceRecommendEntity, holder: BaseViewHolder) {
        val followHelper = FocusHelper()

        followHelper.addFocus(act, userId, object : FocusHelper.RequestCallback {
            override fun onSuccess() {

            }


            override fun onError(error: String?) {
                item.attion = "关注"
                item.isAttention = "0"
                showGuanzhu(holder)
            }
        })

    }

    /**
     * Success changes nothing, since the button already shows unfollowed; on error the button goes
     * back to the followed look.
     */
    private fun deleteFocus(userId: String, item: SpaceRecommendEntity, holder: BaseViewHolder) {
        val followHelper = FocusHelper()

        followHelper.cancleFocus(act, userId, object : FocusHelper.RequestCallback {
            override fun onSuccess() {

            }


            override fun onError(error: String?) {
                item.attion = "已关注"
                item.isAttention = "1"
                showYIGuanzhu(holder)
            }
        })


    }


    /**
     * An unselected button with the text 关注 is the unfollowed style; showYIGuanzhu sets the
     * opposite.
     */
    private fun showGuanzhu(holder: BaseViewHolder){
        holder.setText(R.id.btn_guanzhu,"关注")
        holder.getView<View>(R.id.btn_guanzhu).setSelected(false)
    }

    private fun showYIGuanzhu(holder: BaseViewHolder){
        holder.getView<View>(R.id.btn_guanzhu).setSelected(true)
        holder.setText(R.id.btn_guanzhu,"已关注")
    }

    /**
     * isAttention "1" means followed, so a click unfollows; any other value, including null,
     * follows. userId must be non-null, or the !! throws before any request is sent.
     */
    fun guanzhuClick(item: SpaceRecommendEntity, holder: BaseViewHolder){
        if("1" == item.isAttention){
            item.attion = "关注"
            item.isAttention = "0"
            deleteFocus(item?.userId!!,item,holder)
            showGuanzhu(holder)
        }else{
            item.attion = "已关注"
            item.isAttention = "1"
            showYIGuanzhu(holder)
            addFocus(item?.userId!!,item,holder)
        }
    }

    override fun convert(helper: BaseViewHolder, item: SpaceRecommendEntity) {
        val iv_header = helper.getView<MylHeadImageView>(R.id.iv_header)
        ImageLoader.loadCircle(act, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item?.headAvatar,  (R.drawable.head ), iv_header!!.getHeadImageView())
        iv_header!!.setIdentityInfo(item?.capacityInfo)

        helper.setText(R.id.name,item?.accountNickName)
        helper.setText(R.id.colleage,item?.orgName)

        // A new listener is set on every bind and replaces the old one, so a recycled holder
        // always acts on the item it now shows.
        helper.getView<Button>(R.id.btn_guanzhu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                guanzhuClick(item!!,helper)
            }
        })

        // The button state is set again from isAttention on every bind, so a recycled view never
        // keeps the previous user's follow state.
        if("1" == item?.isAttention){
            showYIGuanzhu(helper)
        }else{
            showGuanzhu(helper)
        }

    }



}
