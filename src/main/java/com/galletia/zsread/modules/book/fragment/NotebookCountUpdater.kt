/*
 * Reloads the current book's highlights for the notebook fragment's filter, broadcasts the totals
 * and refreshes the fragment's list. The caller runs update inside a coroutine. The database reads
 * happen on the caller's dispatcher, and only the adapter update switches to the main thread. The
 * fragment's showType decides which rows the list shows, while the counts are always taken from
 * the full set.
 */
package com.galletia.zsread.modules.book.fragment

import com.google.android.gms.internal.mlkit_language_id_common.E_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.event.bean.NotebookCountEvent
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.utils.BranchedFunction
import app.database.schema.AppDatabaseHolder
import app.theme.HighlightType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotebookCountUpdater(private val fragment: NotebookFragment,
                           private val book: BookEntity) {

    /**
     * Loads the highlights of [book] for the fragment's current filter, posts a
     * [NotebookCountEvent] with the totals and hands the sorted highlights to the
     * fragment on the main thread.
     */
    suspend fun update() {
        val bh = AppDatabaseHolder.getDatabase().bookHighlightDao
        val userId = SPUser.userId
        val bookId = book.bookId
        // A showType equal to the Underline, Label or Idea value runs a single-type query. Any
        // other value loads every highlight of the book. For example, the Idea value returns only
        // idea rows for this user and book.
        val listResult =
            if (fragment.showType == HighlightType.Underline.value) bh.findWithBookAndType(
                userId,
                bookId,
                HighlightType.Underline.value
            )
            else if (fragment.showType == HighlightType.Label.value) bh.findWithBookAndType(
                userId,
                bookId,
                HighlightType.Label.value
            )
            else if (fragment.showType == HighlightType.Idea.value) bh.findWithBookAndType(
                userId,
                bookId,
                HighlightType.Idea.value
            ) else bh.findWithBook(userId, bookId)

        // The counts always cover every highlight of the book, whatever the filter
        val sourceList = if (fragment.showType != -1) bh.findWithBook(userId, bookId) else listResult
        // Each count filters the same full list. The total is the list size, so Label rows are
        // included in the total even though they get no separate count.
        val countUnderline = sourceList.asSequence().count { it.type == HighlightType.Underline.value }
        val countIdea = sourceList.asSequence().count { it.type == HighlightType.Idea.value }
        LiveEventBus.get<NotebookCountEvent>(NotebookCountEvent::class.java.name)
            .post(NotebookCountEvent(sourceList.size, countUnderline, countIdea))

        // The comparator from E_2.a is built from the chapter numbers in reading order and two
        // BranchedFunction steps.
        val chapterNos = ReadPositionManager.chapters.map { it.chapterNo }
        val sortedHighlights = listResult.sortedWith(
            E_2.a(DispatchLambda(chapterNos, 29), BranchedFunction(1), BranchedFunction(2))
        )
        withContext(Dispatchers.Main) {
            // If the fragment has no adapter, the sorted list is dropped.
            fragment.notebookAdapter?.setNewData(sortedHighlights)
        }
    }
}
