package com.fenvino.livebroadcast.util

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import com.fenvino.android.entity.LiveClientMessage
import me.fenvino.android.text.SpanTextBuilder

/** Styled text of a live room's chat rows: a room notice, and a message whose sender has a live role. */
object LiveMessageSpans {

    fun getSpannableNotice(item: LiveClientMessage): CharSequence {
        return SpanTextBuilder().append(item.body?.msgContent?.context ?: "", ForegroundColorSpan(Color.parseColor("#FFFFD76E")))
    }

    fun getSpannableRole(item: LiveClientMessage): CharSequence {
        val builder = SpanTextBuilder()
        builder.append("[" + item.roleInfo?.liveRole + "] ", ForegroundColorSpan(Color.parseColor("#FFFF7BA9")))
        builder.append((item.senderNickname ?: "") + " : ", ForegroundColorSpan(Color.parseColor("#FFFFDAEE")))
        builder.append(item.body?.msgContent?.text ?: "")
        return builder
    }
}
