/*
 * Loads a book into the shared reader state and, when needed, starts background pagination for it.
 * The chapter list is replaced, segments are rebuilt, bookData is set and progress is restored, in
 * that order, before any pagination check. Pagination is keyed by book id plus layout version. The
 * call ends early if that key is already active, or if the controller already has pages for the
 * same version.
 */
package com.galletia.zsread.modules.book.manager

import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.config.ZSReadConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 初始化书籍：刷新章节列表与 bookData 并恢复进度；
 * UI 排版模式下对非 PDF 书籍按当前版本在 IO 线程启动后台分页。
 */
internal suspend fun initBookCoroutine(
    chapters: Collection<BookChapterEntity>,
    book: BookEntity,
) {
    with(ReadPositionManager.chapters) {
        clear()
        addAll(chapters)
    }

    ReadPositionManager.rebuildSegments(book)
    ReadPositionManager.bookData.value = book
    ReadPositionManager.restoreProgress(book, "initBook")
    val current = ReadPositionManager.bookData.value
    // PDF books and non-UI layouts are never paginated here.
    if (current != null && ReadLayoutConfig.isUILayout()) {
        if (!current.isPdf) {
            val version = ZSReadConfig.obtVersionMD5()
            val cacheBookId = "${current.id}_$version"
            if (cacheBookId == ReadPageManager.activeBookId) {
                n0_2.debug("quietPageIndex. version loading, exit!", "ReadPageManager")
            } else {
                val ctrl = ReadPageManager.getOrCreateController(current.id)
                // A new version clears all page and word counts, so the loader starts from zero.
                if (ctrl.version != version) {
                    ctrl.version = version
                    ctrl.pageCount = 0
                    ctrl.wordCount = 0
                    ctrl.pageCounts.clear()
                } else {
                    if (ctrl.pageCount > 0) {
                        ctrl.loading = false
                        n0_2.debug("quietPageIndex. already hydrated, exit!", "ReadPageManager")
                        return
                    }
                }
                ReadPageManager.activeBookId = cacheBookId
                // Only one pagination job runs at a time, and the previous one is cancelled first.
                ReadPageManager.scopeJob?.cancel()
                ReadPageManager.scopeJob = ReadPageManager.scope.launch(Dispatchers.IO) {
                    BookPageLoader(current, ctrl, version)
                }
            }
        }
    }
}
