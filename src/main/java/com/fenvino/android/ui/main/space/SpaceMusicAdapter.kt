/*
 * Binds space feed items to two row layouts, one for single songs and one for albums. The nested
 * delegate picks each row's view type from the item's dynamicType. convert then fills the cover,
 * title and singer from musicInfo or albumInfo for that type. After that, every row gets the same
 * like count and like icon. The more icon and the like views are then shown or hidden from
 * spaceType and the item's isHideIcon flag.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.StringUtils

class SpaceMusicAdapter(var act: Activity,var spaceType : Int) : MylBaseDelegateMultiAdapter<SpaceEntity.SpaceBean, BaseViewHolder>() {

    init {
        setMultiTypeDelegate(SpaceMusicTypeDelegate())  // 多布局显示   动作分发
    }

    override fun convert(helper: BaseViewHolder, item: SpaceEntity.SpaceBean) {
        // View type 0 uses item_space_music and 1 uses item_space_album, both registered by the
        // delegate; any other type skips this block but still gets the shared like and icon
        // bindings below.
        when (helper!!.itemViewType) {
            0 -> {
                ImageLoader.loadRoundTopClipMiddle(act.application, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item?.musicInfo?.coverPath,R.drawable.yuanjiao_4_graye6,  helper.getView(R.id.iv_cover) )
                helper.setText(R.id.tv_song_name,item?.musicInfo?.songName)
                helper.setText(R.id.tv_author,item?.musicInfo?.singer)

                // The play button shows pause while isPlaying is true, so changing playback needs
                // the item flag updated and the row rebound.
                if(item.isPlaying){
                    helper.setImageResource(R.id.btn_play,R.drawable.mu_mini_pause)
                }else{
                    helper.setImageResource(R.id.btn_play,R.drawable.mu_mini_play)
                }

            }
            1 -> {
                ImageLoader.loadRoundTopClipMiddle(act.application, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item?.albumInfo?.coverPath,R.drawable.yuanjiao_4_graye6,  helper.getView(R.id.iv_cover) )
                helper.setText(R.id.tv_song_name,item?.albumInfo?.albumName)
                helper.setText(R.id.tv_author,item?.albumInfo?.singer)
            }
        }

        helper.setText(R.id.tv_like, StringUtils.formatNum2W(item?.interplay?.likeNum))
        // Only the exact string "1" counts as liked; a null interplay or any other value shows the
        // unliked icon.
        if("1" == item?.interplay?.isLike){
            helper.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        }else{
            helper.setImageResource(R.id.iv_like, R.drawable.like_white)
        }


        // spaceType 0 hides the more icon on every row; any other value hides it only for items
        // with isHideIcon set.
        if(spaceType==0){
            helper.setGone(R.id.iv_more,true)
        }else{
            if(item.isHideIcon){
                helper.setGone(R.id.iv_more,true)
            }else{
                helper.setGone(R.id.iv_more,false)
            }
        }

        // setVisible(false) leaves the like views invisible but still taking space, while setGone
        // above removes the more icon from the layout.
        if(item.isHideIcon){
            helper.setVisible(R.id.tv_like,false)
            helper.setVisible(R.id.iv_like,false)
        }else{
            helper.setVisible(R.id.tv_like,true)
            helper.setVisible(R.id.iv_like,true)
        }


    }

    class SpaceMusicTypeDelegate : BaseMultiTypeDelegate<SpaceEntity.SpaceBean>() {

        /**
         * Returns 1 only when dynamicType equals "album"; every other value, including null, maps
         * to 0 and the music layout.
         */
        override fun getItemType(data: List<SpaceEntity.SpaceBean>, i: Int):Int{
            if("album" == data.get(i).dynamicType){
                return 1
            }else{
                return 0
            }
        }


        /**
         * The ints registered here must match the values getItemType returns, or a row has no
         * layout for its type.
         */
        init {
            /**
             *  不同类型对应的 layout
             *  注意 该 type 应用 int 类型
             */
            addItemType(0,R.layout.item_space_music)
            addItemType(1, R.layout.item_space_album)
        }
    }

}
