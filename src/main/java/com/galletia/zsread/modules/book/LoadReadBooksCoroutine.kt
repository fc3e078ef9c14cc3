package com.galletia.zsread.modules.book

import com.galletia.zsread.database.repository.BookRepository
import kotlinx.coroutines.flow.map

// 加载已读完的书籍（按年筛选）
internal suspend fun BookWallActivity.loadReadBooks(){
    // Suspends while the flow runs; each emission refreshes the wall and its years. The wall holds
    // the books marked finished (onBookWall), the most recently finished first. Rows the sync
    // marked deleted stay on the wall (no status is -1), so a finished book removed from the
    // shelf still counts; removing it from the wall asks with its own wording.
    BookRepository.bookDao().getAllValidFlow(-1)
        .map { books ->
            books.filter { it.onBookWall }
                .sortedByDescending { it.finishReadTime ?: it.lastReadTime ?: it.updateTime }
        }
        .collect(BookWallYearCollector(this))
}
