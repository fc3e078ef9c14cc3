package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import app.database.schema.AppDatabaseHolder
import debuglog.DebugLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui2.ChineseConverter

/**
 * Builds the catalog tree for the book and hands it to the UI on the main thread. A null chapter
 * result is treated as an empty catalog.
 */
internal suspend fun ChaptersFragment.loadChapterList(book: BookEntity) {
    val chapters = AppDatabaseHolder.getDatabase().bookChapterDao.findBookChapters(book.id) ?: emptyList()
    val env = ChineseConverter.getChineseEnvMode()
    val filtered = if (searchKey.isEmpty()) {
        chapters
    } else {
        chapters.filter {
            val keyWord = searchKey
            // Titles are converted with the current Chinese env mode before they are matched
            // against the search key.
            val targetWord = ChineseConverter.convertString(env, it.title)
            keyWord.isEmpty() || C6.r_2.t(targetWord, keyWord, true)
        }
    }
    if (DebugLogger.isEnabled()) {
        DebugLogger.logToFile("ZSReadMenu", "error",
            com.google.android.gms.internal.mlkit_language_id_common.I_2.g(5, "catalog.db ",
                "book=${book.id} chapters=${chapters.size} filtered=${filtered.size} search='${searchKey}' asc=${isAscSort}",
                "ZSReadMenu"))
    }
    val currentChapter = ReadPositionManager.getChapterIndex
    var currentChapterId = ""
    var index: BookChapterEntity? = null
    val list = arrayListOf<BookChapterEntity>()
    // Level-0 chapters become top-level entries; deeper chapters are attached to the preceding top-level one
    for (chapter in filtered) {
        // When a search leaves no level-0 chapter ahead of a child, that child becomes a top-level
        // entry. Later children attach to whichever top-level entry precedes them in the filtered
        // list.
        if (index == null || chapter.chapterLevel == 0){
            index = chapter
            list.add(chapter)
        }else {
            index.chapterChildren.add(chapter)
        }
        if (chapter.chapterNo == currentChapter){
            // For a nested chapter this records the top-level parent's id, not the chapter's own
            // id.
            currentChapterId = index.id
        }
    }
    // The non-ascending branch rewrites each entry's chapterChildren in place, so the entities
    // from the query are changed.
    val showList = if (isAscSort){ h6.n_2.i0(list)} else {
        val list2 = h6.n_2.U(list)
        list2.forEach { entity ->
            if (entity.chapterChildren.isNotEmpty()){
                val temp = h6.n_2.U(entity.chapterChildren)
                entity.chapterChildren.clear()
                entity.chapterChildren.addAll(temp)
            }
        }
        list2
    }

    withContext(Dispatchers.Main){
        ApplyCatalogSuspend(currentChapterId,showList,currentChapter)
    }
}
