/*
 * One regex pass, then an ASCII check, shapes each title.
 */
package com.galletia.zsread.modules.external

import java.util.Locale

/**
 * 书名归一化：去除书名号、空白与分隔符；含 ASCII 字符时统一转为小写。
 */
object TitleNormalizer {
    fun normalizeTitle(text: String): String {
        val trimmed = text.trim()
        val cleared = noisePattern.replace(trimmed, "")
        // E.g. 《Three Body》 gives threebody, while 《三体》 keeps 三体 because no character under code
        // 128 remains.
        return if (cleared.any { it.code < 128 }) cleared.lowercase(Locale.ROOT) else cleared
    }

    val noisePattern =
        Regex("[《》「」·\\s._\\-]+")
}
