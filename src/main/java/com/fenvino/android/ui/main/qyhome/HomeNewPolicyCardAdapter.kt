/*
 * Lists applets in two card sizes. CardTypeDelegate, attached at construction, chooses a small or
 * big layout for each item. convert then loads the icon into iv_cover, so both layouts need a view
 * with that id.
 */
package com.fenvino.android.ui.main.qyhome

import android.widget.ImageView
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter
import com.fenvino.android.utils.ImageLoader

class HomeNewPolicyCardAdapter : MylBaseDelegateMultiAdapter<MyAppletsEntity.Applets, BaseViewHolder>() {
    init {
        // The delegate is attached in init so it is in place before the adapter first asks for
        // item types.
        this.setMultiTypeDelegate(CardTypeDelegate())
    }
    /**
     * Maps each item to type 0 or 1, and each type is tied to one layout by the registrations
     * below.
     */
    class CardTypeDelegate : BaseMultiTypeDelegate<MyAppletsEntity.Applets>() {
        init {
            addItemType(0, R.layout.item_home_new_item_policy_card_small)
            addItemType(1, R.layout.item_home_new_item_policy_card_big)
        }
        override fun getItemType(data: List<MyAppletsEntity.Applets>, i: Int): Int {
            // Type 1, the big card, applies only when canAdd is exactly "1". For example "0" or
            // null gives type 0, the small card.
            return if ("1" == data[i].canAdd) {
                1
            } else {
                0
            }
        }
    }
    override fun convert(holder: BaseViewHolder, item: MyAppletsEntity.Applets) {
        ImageLoader.loadRoundClipMiddle(
            context,
            "https://files.example/v1/AUTH_ACCOUNT_ID/" +
                    item.icon, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover), 4.0f
        )
    }
}
