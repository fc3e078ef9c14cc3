/*
 * Restarts observeBookSync each time the dialog reaches STARTED and cancels it below that state;
 * it suspends until the lifecycle is destroyed.
 */
package com.galletia.zsread.modules.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.galletia.zsread.database.entity.BookEntity

suspend fun observeBookSyncOnLifecycle(
    book: BookEntity,
    dialog: BookDownloadDialog
) {
    dialog.repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeBookSync(book, dialog)
    }
}
