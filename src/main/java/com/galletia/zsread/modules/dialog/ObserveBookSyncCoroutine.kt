/*
 * Forwards each sync state that FileSyncManager emits for the book to the dialog's updateState,
 * and suspends while collection runs.
 */
package com.galletia.zsread.modules.dialog

import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.sync.file.FileSyncManager

suspend fun observeBookSync(
    book: BookEntity,
    dialog: BookDownloadDialog
) {
    FileSyncManager.getBookStateFlow(book.id).collect {
        dialog.updateState(it, book)
    }
}
