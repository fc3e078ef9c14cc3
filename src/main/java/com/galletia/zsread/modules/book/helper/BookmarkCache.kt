/*
 * Keeps one in-memory bookmark list per book and publishes it through bookmarksLiveData.
 * loadBookmarks reads the current user's bookmarks for a book from the DAO. Then, on the main
 * thread, it replaces the cached list's contents and sets that same list instance on the LiveData.
 * Because each book id keeps a single list that is reused, observers get the same object on every
 * reload.
 */
package com.galletia.zsread.modules.book.helper

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.database.entity.BookBookmarkEntity
import com.galletia.zsread.modules.book.config.ReaderDependencyFactory
import app.database.schema.AppDatabaseHolder
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

object BookmarkCache {

    private val lock = Any()
    val scope = com.google.android.gms.internal.mlkit_language_id_common.I_2.r(SupervisorJob())
    private val bookmarkCache =
        q7.b(ReaderDependencyFactory(24))
    val bookmarksLiveData = MutableLiveData<MutableList<BookBookmarkEntity>>()

    /**
     * Returns the existing list, or creates an empty one. Creation happens under lock, so two
     * callers racing on a new id get the same list.
     */
    fun getCachedBookmarks(bookId: Long): MutableList<BookBookmarkEntity> {
        val cache = bookmarkCache.value as ConcurrentHashMap<Long, MutableList<BookBookmarkEntity>>
        val list = cache[bookId]
        if (list == null) {
            val newList = synchronized(lock) {
                cache.getOrPut(bookId) { arrayListOf<BookBookmarkEntity>() }
            }
            return newList
        }
        return list
    }

    /** Writes a bookmark whose position was corrected. */
    fun syncPersistBookmarks(item: BookBookmarkEntity) {
        // Runs the DAO update on the calling thread. Unlike BookBookmarkSaver, exceptions reach
        // the caller.
        AppDatabaseHolder.getDatabase().bookBookmarkDao.update(item)
    }

    suspend fun loadBookmarks(bookId: Long) {
        val cache = getCachedBookmarks(bookId)
        val entities = AppDatabaseHolder.getDatabase().bookBookmarkDao.findWithBook(SPUser.userId, bookId)
        // The cache change and setValue run on Main, because LiveData.setValue must be called on
        // the main thread.
        withContext(kotlinx.coroutines.Dispatchers.Main) {
            BookmarkListRefresher.refresh(
                cache,
                entities
            )
        }
    }

}
