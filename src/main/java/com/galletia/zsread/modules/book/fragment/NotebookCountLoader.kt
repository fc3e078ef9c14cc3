/*
 * Queries the database synchronously on the calling thread, counts annotation types, then posts
 * one event carrying the three counts.
 */
package com.galletia.zsread.modules.book.fragment

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.event.bean.NotebookCountEvent
import app.database.schema.AppDatabaseHolder
import app.theme.HighlightType
import kotlin.reflect.jvm.jvmName

/**
 * 统计书籍的批注数量（总数、划线数、想法数），并通过 [LiveEventBus] 发布 [NotebookCountEvent]。
 *
 * 核心流程：
 *   highlightDao.findWithBook 查询当前用户在该书下的全部批注 →
 *   统计 underlineCount（Underline 类型）、ideaCount（Idea 类型）→
 *   LiveEventBus.post(NotebookCountEvent) 发布事件。
 */
class NotebookCountLoader(private val book: BookEntity) {

    /**
     * 加载批注计数并发布事件。
     */
    fun load() {
        val list = AppDatabaseHolder.getDatabase().bookHighlightDao.findWithBook(SPUser.userId, book.bookId)
        val total = list.size
        // Total counts every row, so other types make it exceed underline plus idea: 5 rows with 2
        // underlines and 1 idea post 5, 2, 1.
        val underlineCount = list.count { it.type == HighlightType.Underline.value }
        val ideaCount = list.count { it.type == HighlightType.Idea.value }
        // Subscribers must use the same JVM class name key to receive this post.
        LiveEventBus.get<NotebookCountEvent>(NotebookCountEvent::class.jvmName)
            .post(NotebookCountEvent(total, underlineCount, ideaCount))
    }
}
