package com.galletia.zsread.modules.external

/**
 * Requires a PendingResult; any other ErrorResult makes the cast throw.
 */
private suspend fun ExternalPendingDisplayContinuation(result: ErrorResult, displayStartedAtMs: Long) =
    ExternalBookImporter.runTimedImport((result as PendingResult).pending, displayStartedAtMs, true)
