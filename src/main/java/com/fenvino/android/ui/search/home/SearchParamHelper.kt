/*
 * The search state shared by a search screen and its result tabs: the keyword last searched
 * (keyWord, set by the screen) and one SearchParam per result type ("video", "image", "news"...),
 * in which each tab keeps the keyword it last searched, its page and its cursor.
 */
package com.fenvino.android.ui.search.home

import com.fenvino.android.entity.SearchParam

object SearchParamHelper {

    @JvmStatic
    var keyWord: String = ""

    private val params = HashMap<String, SearchParam>()

    @JvmStatic
    fun getParam(type: String): SearchParam = params.getOrPut(type) { SearchParam() }

    /** Forgets the keyword and every tab's state, for a new search screen. */
    @JvmStatic
    fun clear() {
        keyWord = ""
        params.clear()
    }
}
