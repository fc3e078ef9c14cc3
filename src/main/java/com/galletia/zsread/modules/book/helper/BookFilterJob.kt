/*
 * Picks the books a batch action applies to and, for a save, adds up their file sizes; run and
 * execute give the same BookBatchPreparation.
 */
package com.galletia.zsread.modules.book.helper

import com.galletia.zsread.database.entity.BookEntity
import java.io.File

class BookFilterJob(
    private val action: BatchAction,
    private val books: List<BookEntity>
) {
    fun run(): BookBatchPreparation {
        val targetBooks = when (action) {
            BatchAction.DOWNLOAD -> {
                // A download needs a cloud book with a remote id and no local copy.
                books.filter { !it.isLocalExist && it.remoteId != null && it.isCloud }
            }

            BatchAction.SAVE -> {
                books.filter { it.isLocal }
            }
        }
        val totalBytes = if (action == BatchAction.SAVE) {
            // File.length gives 0 for a missing path, so such books add nothing.
            targetBooks.sumOf { File(it.bookPath).length() }
        } else {
            0L
        }
        return BookBatchPreparation(targetBooks, totalBytes)
    }

    /** The same as [run]; the batch confirmation calls it by this name. */
    fun execute(): BookBatchPreparation = run()
}
