/*
 * Writes the custom cover path for book.id through the book DAO, then marks the book data dirty.
 */
package com.galletia.zsread.modules.website

import app.database.schema.AppDatabaseHolder
import com.google.android.gms.internal.mlkit_common.q7
import com.google.android.gms.internal.mlkit_language_id_common.o_2
import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.DirtyMarker
import kotlinx.coroutines.sync.Mutex

suspend fun updateBookCoverCoroutine(book: BookEntity, coverPath: String) {
    o_2.b("bookGroup")
    q7.b(ReadConfigProvider(4))
    Mutex()
    // This runs on the caller's dispatcher, and coverChangeCoroutine calls it on IO.
    AppDatabaseHolder.getDatabase().bookDao.updateCoverCustomById(book.id, coverPath)
    DirtyMarker.markDirty("book")
}
