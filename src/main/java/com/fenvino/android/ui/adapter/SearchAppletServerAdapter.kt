/*
 * Fills each row of the applet-server list with the server title and its icon. The icon path is
 * appended to a fixed file-server prefix, with R.drawable.transport passed as the drawable
 * argument.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchConfigEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.ImageLoader

class SearchAppletServerAdapter : MylBaseQuickAdapter<SearchConfigEntity.SearchAppletServer, BaseViewHolder>(R.layout.item_search_history_applet) {
    override fun convert(holder: BaseViewHolder, item: SearchConfigEntity.SearchAppletServer) {
        holder.setText(R.id.tv_name, item.title)
        ImageLoader.loadCoverClipMiddle(context, "https://files.example/v1/AUTH_ACCOUNT_ID/" + item.icon, R.drawable.transport, holder.getView<ImageView>(R.id.iv_cover))
    }

}
