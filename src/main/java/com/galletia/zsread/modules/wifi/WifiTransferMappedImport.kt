/*
 * Pairs an import's HTTP-facing result with the toast text shown for it.
 */
package com.galletia.zsread.modules.wifi

import app.status.WifiTransferImportResult

internal data class WifiTransferMappedImport(
    val http: WifiTransferImportResult,
    val toast: String,
)
