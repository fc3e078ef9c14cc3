/*
 * Every event carries target and bookId so listeners can match a book's transfer. Progress adds a
 * count, and Failed adds a reason that may be null.
 */
package com.galletia.zsread.sync.file

/** Progress of one book's transfer, as FileSyncManager.events reports it. */
sealed class SyncEvent(val target: SyncTarget, val bookId: String) {
    class Started(target: SyncTarget, bookId: String) : SyncEvent(target, bookId)

    class Progress(target: SyncTarget, bookId: String, val progress: Int) : SyncEvent(target, bookId)

    class Completed(target: SyncTarget, bookId: String) : SyncEvent(target, bookId)

    class Failed(target: SyncTarget, bookId: String, val reason: String?) : SyncEvent(target, bookId)
}
