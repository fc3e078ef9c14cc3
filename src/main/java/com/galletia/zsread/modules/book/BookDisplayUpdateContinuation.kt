/*
 * Loads the activity's current book from the database. If the book is missing or its status is the
 * deleted sync value, the empty state is shown. Otherwise the display is updated with the book and
 * the given chapter, which may be null.
 */
package com.galletia.zsread.modules.book

import com.galletia.zsread.database.entity.BookChapterEntity
import app.database.schema.AppDatabaseHolder
import app.theme.SyncStatus

suspend fun bookDisplayUpdateContinuation(
    audioManagerActivity: AudioManagerActivity,
    chapter: BookChapterEntity?
) {
    val book = AppDatabaseHolder.getDatabase().bookDao.findById(audioManagerActivity.getBookId())
    if (book == null || book.status == SyncStatus.DELETED.value) {
        audioManagerActivity.showEmptyState()
        return
    }

    audioManagerActivity.updateBookDisplay(book, chapter)
}
