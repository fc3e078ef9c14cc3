/*
 * Handles a READY or RETRY tap by setting the book's sync status to SYNC through the dialog's
 * repository.
 */
package com.galletia.zsread.modules.dialog

import com.galletia.zsread.database.entity.BookEntity
import app.theme.SyncStatus

internal suspend fun BookDownloadDialog.bookSyncCoroutine(
    bookEntity: BookEntity
) {
    this.repository.updateSyncStatus(bookEntity.id, SyncStatus.SYNC)
}
