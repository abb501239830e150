/*
 * Returns an empty list for null or empty input, and otherwise splits the comma-joined result of
 * c_2.toPinyin into a list.
 */
package com.fenvino.android.utils

import f.d.a.a.c_2

object PinyinUtils {
    fun getPinyin(hanzi: String?): List<String> {
        if (hanzi == null || hanzi.length == 0) {
            return ArrayList<String>()
        }

        val pinyinStr = c_2.toPinyin(hanzi, ",")
        return pinyinStr.split(",")
    }
}
