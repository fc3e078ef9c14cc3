package com.galletia.zsread.modules.external

/**
 * Requires a NeedsDuplicateConfirmation; any other result makes the cast throw.
 */
private suspend fun ExternalPendingDisplayContinuation(result: ExternalBase, displayStartedAtMs: Long) =
    ExternalBookImporter.runTimedImport((result as NeedsDuplicateConfirmation).pending, displayStartedAtMs, true)
