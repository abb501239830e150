/*
 * Renders a sectioned emoji grid in which header items show text and other items show an image.
 * The nested delegate maps each bean's section value to view type 1 or 0, convert binds by that
 * type, and addMylFooterView lets the caller show or drop a footer after each page arrives.
 */
package com.fenvino.android.ui.im.emoji

import android.view.LayoutInflater
import android.widget.ImageView

import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.EmojiEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader
import me.fenvino.android.utils.LogUtils

class EmojiSectionAdapter(list: MutableList<EmojiEntity.EmojiBean> = mutableListOf()) :
    BaseDelegateMultiAdapter<EmojiEntity.EmojiBean, BaseViewHolder>(list) {

    /**
     * The delegate is registered in init, so every item type is resolved through it from the first
     * bind.
     */
    init {
        setMultiTypeDelegate(EmojiSectionDelegate())
    }

    fun addMylFooterView(currentIndex: Int, count: Int, currentSize: Int, desc: String) {
        // The footer is removed when data holds more than currentIndex*count items or the last
        // page came back full. For example, with index 2 and count 20, a list of 45 items removes
        // it; with 30 items and a last page of 10, the footer is added.
        if (data.size > (currentIndex * count) || currentSize == count) {
            removeAllFooterView()
        } else {
            // The hasFooterLayout check keeps repeated calls from stacking several footers.
            if (!hasFooterLayout()) {
                addFooterView(
                    LayoutInflater.from(context).inflate(R.layout.item_emoji_footer, null),
                    0
                )
                LogUtils.d("addMylFooterView=====emoji")
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: EmojiEntity.EmojiBean) {
        when (holder.itemViewType) {
            1 -> {
                // Header rows show the bean's placeholder field as their text.
                holder.setText(R.id.tv_name, item.placeholder)
            }
            else -> {
                ImageLoader.loadFull(
                    context,
                    "https://cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/${item.staticImg?.url}",
                    holder.getView<ImageView>(R.id.iv_emoji)
                )
            }
        }
    }

    /**
     * A bean whose section equals "header" gets type 1 with the text layout; any other value,
     * including null, gets type 0 with item_emoji.
     */
    class EmojiSectionDelegate : BaseMultiTypeDelegate<EmojiEntity.EmojiBean>() {
        init {
            addItemType(1, R.layout.item_emoji_section_text)
            addItemType(0, R.layout.item_emoji)
        }

        override fun getItemType(data: List<EmojiEntity.EmojiBean>, position: Int): Int {
            return when (data[position].section) {
                "header" -> {
                    1
                }
                else -> {
                    0
                }
            }
        }
    }
}
