/*
 * Binds a ranking entry to its row by loading only the cover image, with rounded 4.0f corners and
 * the gray drawable as placeholder. No text is set here, so the row's other views stay as the
 * layout defines them.
 */
package com.fenvino.android.ui.main.music

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.HomeMusicEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoader

class HomeMusicRankAdapter : MylBaseQuickAdapter<HomeMusicEntity.Rank, BaseViewHolder>(R.layout.item_home_music_rank) {
    override fun convert(holder: BaseViewHolder, item: HomeMusicEntity.Rank) {
        ImageLoader.loadRoundClipMiddle(
            context,
            "https://files.example/v1/AUTH_ACCOUNT_ID/" +
                    item.coverPath, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover), 4.0f
        )
    }

}
