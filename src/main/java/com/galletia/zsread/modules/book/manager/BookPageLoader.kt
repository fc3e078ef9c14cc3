/*
 * Indexes a book's pages for a PageController on the Default dispatcher and keeps the controller's
 * loading flag raised while indexing runs. On success the page count, segment keys and current
 * chapter key are handed to r6_2.b. Both outcomes then go on to run ControllerResetCoroutine on
 * the main thread.
 */
package com.galletia.zsread.modules.book.manager

import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_common.r6_2
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.page.PageController
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BookPageLoader(book: BookEntity, controller: PageController, versionMD5: String) {
    // runCatching also traps CancellationException, so a cancelled indexing run lands in the
    // failure branch instead of propagating from here.
    val loadingResult = runCatching {
        controller.loading = true
        val totalCount = book.bookTotalCount
        // wordCount is taken from the stored total and set before indexing starts.
        controller.wordCount = totalCount.toLong()
        withContext(Dispatchers.Default) {
            ChapterPageIndexer(book, controller, versionMD5).index(this)
        }
    }
    loadingResult.exceptionOrNull()?.let {
        controller.loading = false
        if (it !is CancellationException) n0_2.error("ReadPageManager", it)
    }
    if (loadingResult.isSuccess) {
        controller.loading = false
        n0_2.debug("quietPageIndex. end!", "ReadPageManager")
        val pageCount = controller.pageCount
        r6_2.b(
            pageCount,
            ReadPositionManager.getSegmentKeys(),
            controller,
            ReadPositionManager.currentChapter?.chapterPageKey
        )
    }
    withContext(Dispatchers.Main) {
        ControllerResetCoroutine(controller).run()
    }
}
