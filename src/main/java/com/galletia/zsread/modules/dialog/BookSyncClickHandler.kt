/*
 * Handles clicks on BookDownloadDialog's buttons as a (View) -> Unit function, and action selects
 * which button was pressed. Action 0 dismisses the dialog. Any other action branches on the
 * dialog's download state: it does nothing while downloading, runs the local-file check when the
 * state is open, and starts a sync when the state is error or normal.
 */
package com.galletia.zsread.modules.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.galletia.zsread.sync.file.FileSyncManager
import kotlinx.coroutines.launch

class BookSyncClickHandler(
    val dialog: BookDownloadDialog,
    val action: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        val dialog = dialog
        when (action) {
            0 -> {
                dialog.dismissAllowingStateLoss()
            }

            else -> {
                val dialog = dialog
                when (dialog.state) {
                    BookDownloadState.DOWNLOADING -> {}

                    BookDownloadState.OPEN -> {
                        if (dialog.state != BookDownloadState.OPEN) {
                            return
                        }
                        val file = dialog.book ?: return
                        dialog.lifecycleScope.launch {
                            dialog.bookLocalCheckCoroutine(file)
                        }
                    }

                    // Shows progress at 0 first. A cloud-only book also gets bookSyncCoroutine
                    // launched in the dialog's lifecycleScope. Every non-null book is passed to
                    // FileSyncManager.syncBook.
                    BookDownloadState.ERROR, BookDownloadState.NORMAL -> {
                        dialog.book?.let {
                            dialog.showProgress(0)
                            if (it.isOnlyCloud) {
                                dialog.lifecycleScope.launch {
                                    dialog.bookSyncCoroutine(it)
                                }
                            }
                            FileSyncManager.syncBook(it.id)
                        }
                    }
                }
            }
        }
    }
}
