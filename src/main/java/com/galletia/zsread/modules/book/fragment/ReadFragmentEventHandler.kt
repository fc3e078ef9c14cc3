/*
 * Handles progress-dialog events by caseId: hiding the sheet, jumping to the dialog's chosen
 * position, refreshing the progress bar, or loading book data. A jump posts a LiveEventBus event
 * keyed by the event class's JVM name, using a page event for PDFs and a chapter-word event for
 * other books.
 */
package com.galletia.zsread.modules.book.fragment

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.event.bean.JumpChapterPageEvent
import com.galletia.zsread.event.bean.JumpChapterWordEvent
import com.galletia.zsread.modules.book.manager.ReadPositionManager as ReadBook
import kotlin.reflect.jvm.jvmName

class ReadFragmentEventHandler(
    val fragment: ReadProgressDialog,
    val caseId: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (caseId) {
            0 -> fragment.hideSheet(false)
            1 -> {
                val view = arg as View
                // Taps on a partly transparent view are ignored.
                if (view.alpha < 1.0f) return
                ReadBook.currentBook?.let { book ->
                    if (ReadBook.isCurrentPdf()) {
                        // A negative page or chapter index means no target has been chosen, so no
                        // event is posted.
                        if (fragment.pageIndex < 0) return@let
                        LiveEventBus.get<JumpChapterPageEvent>(JumpChapterPageEvent::class.jvmName)
                            .post(JumpChapterPageEvent(book.id, -1, fragment.pageIndex))
                    } else {
                        if (fragment.chapterNo < 0) return@let
                        LiveEventBus.get<JumpChapterWordEvent>(JumpChapterWordEvent::class.jvmName)
                            .post(JumpChapterWordEvent(book.bookPath, fragment.chapterNo, fragment.chapterPage))
                    }
                }
            }
            // Cases 2 and 3 do the same work: settle the chapter position, then redraw the bar.
            2, 3 -> {
                fragment.ensureChapterPosition()
                fragment.updateProgressBar()
            }
            else -> fragment.loadBookData()
        }
    }
}
