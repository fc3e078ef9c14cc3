/*
 * @Keep keeps these classes and their members through code shrinking, and the defaults on every
 * field let Kotlin generate a no-argument constructor.
 */
package com.galletia.zsread.modules.book.cache

import androidx.annotation.Keep

/**
 * 章节排版结果的磁盘缓存（<key>.json）：正文文字与其上每个样式的类型、区间、标志和参数。
 * 参数由 app.span.codec 中对应类型的 SpanCodec 写出与还原。
 */
@Keep
data class SpannableCache(
    val key: String = "",
    val text: String = "",
    val spans: List<SpanEntry> = emptyList(),
) {
    @Keep
    data class SpanEntry(
        val type: String = "",
        val start: Int = 0,
        val end: Int = 0,
        val flags: Int = 0,
        val params: Map<String, String> = emptyMap(),
    )
}
