/*
 * Wraps importPending in a suspend CoroutineScope block, so the import runs only when a caller
 * invokes it.
 */
package com.galletia.zsread.modules.external

import kotlinx.coroutines.CoroutineScope

internal fun importPendingBook(pending: ExternalBookPending, displayStartedAtMs: Long): suspend CoroutineScope.() -> ExternalBase = {
    ExternalBookImporter.importPending(pending, displayStartedAtMs)
}
