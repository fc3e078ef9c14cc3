/*
 * Keeps laid-out chapter pages in a string-keyed LRU cache that is bounded by weight rather than
 * entry count.
 */
package com.galletia.zsread.modules.book.manager

import androidx.collection.LruCache
import com.galletia.zsread.modules.book.wrap.PageLayout

/**
 * 已经排版好的章节
 */
class ChapterWrapCache(maxSize: Int) : LruCache<String, PageLayout>(maxSize) {
    /**
     * 按章节文本长度估算占用
     */
    override fun sizeOf(key: String, value: PageLayout): Int {
        // Each character weighs 20, so a 1,000-character chapter counts as 20,000 against the
        // cache limit.
        return value.text.length * 5 * 4
    }
}
