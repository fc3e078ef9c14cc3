/*
 * Opens the read stack in browse mode on a label. It loads the highlights stored under the current
 * SPUser id for the label's book and the book's chapter numbers, then maps both into stack items.
 * It records the notebook filter, posts an OpenReadStackEvent and closes the activity.
 */
package com.galletia.zsread.modules.book

import app.database.schema.AppDatabaseHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.book.HighlightStackItem
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.event.bean.OpenReadStackEvent
import com.galletia.zsread.event.bean.ReadStackMode
import book.notebook.HighlightStackMapper
import book.notebook.NotebookFilterState
import book.notebook.NotebookSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.reflect.jvm.jvmName

suspend fun BookLabelActivity.openLabelReadStack(label: BookHighlightEntity, book: BookEntity) {
    val highlights = AppDatabaseHolder.getDatabase().bookHighlightDao.findWithBook(SPUser.userId, label.bookId)
    val chapterNos = withContext(Dispatchers.IO) {
        // A missing chapter list becomes an empty list, so both mappers still receive a non-null
        // list.
        AppDatabaseHolder.getDatabase().bookChapterDao.findBookChapters(book.id)?.map { it.chapterNo } ?: emptyList()
    }
    delay(500)
    val highlightStackItems = HighlightStackMapper.toStackItems(highlights, chapterNos)
    val openEvent = OpenReadStackEvent(
        book.id,
        HighlightStackItem.from(label, chapterNos),
        highlightStackItems,
        ReadStackMode.BROWSE
    )
    // The filter state is set before the event is posted, recording this book and label as the
    // book-label source.
    NotebookFilterState.update(NotebookSource.BOOK_LABEL, book.id, labelId = label.id)
    LiveEventBus.get<OpenReadStackEvent>(OpenReadStackEvent::class.jvmName).post(openEvent)
    finish()
}
