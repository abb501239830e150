package com.fenvino.android.ui.js

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.fenvino.android.entity.LinkJsEntity
import com.fenvino.android.entity.NewsJsEntity
import com.fenvino.android.entity.TopicJsEntity
import com.google.gson.Gson

/**
 * The detail pages' script bridge, added to their web view as "android". The page calls
 * android.onNewsResult(json) for a tapped picture, android.onLinkResult(json) for a link and
 * android.onTopicResult(json) for a topic; each is read into its entity and handed, on the main
 * thread, to the screen's JsListener.
 */
class JsBridgeHolder(private val webView: WebView) {

    interface JsListener {
        fun onNewsResult(imgEntity: NewsJsEntity?)

        fun onLinkResult(entity: LinkJsEntity?)

        fun onTopicResult(topicEntity: TopicJsEntity?)
    }

    private var listener: JsListener? = null
    private val gson = Gson()

    fun setNewsJsResultback(listener: JsListener?) {
        this.listener = listener
    }

    @JavascriptInterface
    fun onNewsResult(json: String?) {
        val entity = gson.fromJson(json, NewsJsEntity::class.java)
        webView.post { listener?.onNewsResult(entity) }
    }

    @JavascriptInterface
    fun onLinkResult(json: String?) {
        val entity = gson.fromJson(json, LinkJsEntity::class.java)
        webView.post { listener?.onLinkResult(entity) }
    }

    @JavascriptInterface
    fun onTopicResult(json: String?) {
        val entity = gson.fromJson(json, TopicJsEntity::class.java)
        webView.post { listener?.onTopicResult(entity) }
    }
}
