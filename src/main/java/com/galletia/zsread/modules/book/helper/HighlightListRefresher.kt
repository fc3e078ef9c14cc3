/*
 * Replaces a highlight list's contents in place and sets that same list on
 * HighlightObserver2.highlightsLiveData. Since it uses setValue, it must run on the main thread,
 * as loadHighlights ensures.
 */
package com.galletia.zsread.modules.book.helper

import com.galletia.zsread.database.entity.BookHighlightEntity

object HighlightListRefresher {
    
    /**
     * 刷新高亮列表。
     *
     * 用新的高亮数据替换缓存内容，并更新LiveData以通知观察者数据变化。
     *
     * @param highlightCaches 需要刷新的高亮缓存列表。
     * @param bookHighlightEntities 新的高亮实体列表，将替换现有缓存中的内容。
     */
    fun refresh(
        highlightCaches: MutableList<BookHighlightEntity>,
        bookHighlightEntities: List<BookHighlightEntity>
    ) {
        highlightCaches.clear()
        highlightCaches.addAll(bookHighlightEntities)
        HighlightObserver2.highlightsLiveData.setValue(highlightCaches)
    }
}
