/*
 * Builds the chapter catalog for ChaptersFragment. It reads the book's chapters and keeps those
 * whose title, after Chinese conversion, contains searchKey. It then nests each chapter of a
 * deeper level under the level-0 chapter before it and records which top-level entry holds the
 * current chapter. When the order is descending it reverses both levels. The database read runs in
 * the caller's coroutine context, and only the final hand-off to applyCatalogSuspend switches to
 * Main.
 */
package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import app.database.schema.AppDatabaseHolder
import debuglog.DebugLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import app.ui2.ChineseConverter

internal suspend fun ChaptersFragment.loadChapterList(book: BookEntity) {
    // A null result from the DAO is treated as a book with no chapters.
    val chapters = AppDatabaseHolder.getDatabase().bookChapterDao.findBookChapters(book.id) ?: emptyList()
    val env = ChineseConverter.chineseEnvMode
    val filtered = if (searchKey.isEmpty()) {
        chapters
    } else {
        chapters.filter {
            val keyWord = searchKey
            val targetWord = ChineseConverter.convertString(env, it.title)
            keyWord.isEmpty() || targetWord.contains(keyWord, true)
        }
    }
    if (DebugLogger.isEnabled()) {
        DebugLogger.logToFile("ZSReadMenu", "error",
            com.google.android.gms.internal.mlkit_language_id_common.I_2.g(5, "catalog.db ",
                "book=${book.id} chapters=${chapters.size} filtered=${filtered.size} search='${searchKey}' asc=${isAscSort}",
                "ZSReadMenu"))
    }
    // Chapters are matched against this by chapterNo.
    val currentChapter = ReadPositionManager.chapterIndex
    var currentChapterId = ""
    // The top-level entry that later deeper chapters are attached to.
    var index: BookChapterEntity? = null
    val list = arrayListOf<BookChapterEntity>()
    // Level-0 chapters become top-level entries; deeper chapters are attached to the preceding top-level one
    for (chapter in filtered) {
        // The first chapter becomes a top-level entry whatever its level. For example, levels
        // 0,1,1,0 give two entries, and the first holds two children.
        if (index == null || chapter.chapterLevel == 0){
            index = chapter
            list.add(chapter)
        }else {
            index.chapterChildren.add(chapter)
        }
        // Takes the parent's id, so a match on a child selects the top-level entry that holds it.
        if (chapter.chapterNo == currentChapter){
            currentChapterId = index.id
        }
    }
    val showList = if (isAscSort){ list.toList()} else {
        // The child lists are reversed in place, which changes the entities themselves rather than
        // copies.
        val list2 = list.reversed()
        list2.forEach { entity ->
            if (entity.chapterChildren.isNotEmpty()){
                val temp = entity.chapterChildren.reversed()
                entity.chapterChildren.clear()
                entity.chapterChildren.addAll(temp)
            }
        }
        list2
    }

    withContext(Dispatchers.Main){
        // The id is passed wrapped in a Ref.ObjectRef.
        applyCatalogSuspend(Ref.ObjectRef<String>().apply { element = currentChapterId }, this@loadChapterList, showList, currentChapter)
    }
}
