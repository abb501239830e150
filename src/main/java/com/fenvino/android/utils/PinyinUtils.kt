/*
 * Returns an empty list for null or empty input, and otherwise splits the comma-joined result of
 * Pinyin.toPinyin into a list.
 */
package com.fenvino.android.utils

import com.github.promeg.pinyinhelper.Pinyin

object PinyinUtils {
    fun getPinyin(hanzi: String?): List<String> {
        if (hanzi == null || hanzi.length == 0) {
            return ArrayList<String>()
        }

        val pinyinStr = Pinyin.toPinyin(hanzi, ",")
        return pinyinStr.split(",")
    }
}
