/*
 * Shows the mixed search results, one section per SearchEntity, each inflated from its own layout
 * and filled by a custom view. ItemTypeDelegate turns the entity's viewType string into a number
 * from 0 to 4, and the base adapter inflates the layout registered for that number. convert then
 * uses the same number to pick the view and hand it item.rows.
 */
package com.fenvino.android.ui.search.home.all

import android.app.Activity
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter
import com.fenvino.android.ui.search.home.AllImageView
import com.fenvino.android.ui.search.home.AllVideoView

class SearchAllMultiAdapter(act: Activity) : MylBaseDelegateMultiAdapter<SearchEntity, BaseViewHolder>() {
    var act: Activity = act

    init {
        setMultiTypeDelegate(ItemTypeDelegate())
    }

    override fun convert(helper: BaseViewHolder, item: SearchEntity) {
        // These numbers must match the ones registered in ItemTypeDelegate. A type with no branch
        // here would leave its row unfilled.
        when (helper.itemViewType) {
            0 -> {
                helper.getView<AllUserView>(R.id.all_user).setData(item.rows)
            }
            1 -> {
                helper.getView<AllTribeView>(R.id.all_tribe).setData(item.rows)
            }
            2 -> {
                helper.getView<AllVideoView>(R.id.all_video).setData(item.rows)
            }
            3 -> {
                helper.getView<AllImageView>(R.id.all_image).setData(item.rows)
            }
            4 -> {
                helper.getView<AllActivityView>(R.id.all_activity).setData(item.rows)
            }
        }

    }

    class ItemTypeDelegate : BaseMultiTypeDelegate<SearchEntity>() {
        init {
            addItemType(0, R.layout.item_search_all_user2)
            addItemType(1, R.layout.item_search_all_tribe_out)
            addItemType(2, R.layout.item_search_all_video)
            addItemType(3, R.layout.item_search_all_image)
            addItemType(4, R.layout.item_search_all_activity_out)
        }

        /**
         * An unknown or null viewType falls back to 0, so such an entity is drawn with the user
         * layout and AllUserView.
         */
        override fun getItemType(data: List<SearchEntity>, position: Int): Int {
            return when (data[position].viewType) {
                "user" -> 0
                "tribe" -> 1
                "video" -> 2
                "image" -> 3
                "app_activity" -> 4
                else -> 0
            }
        }
    }

}
