package com.galletia.zsread.modules.wifi

import status.ImportResult

/**
 * Pairs the import result returned over HTTP with the toast text for the same import.
 */
internal data class WifiTransferMappedImport(
    val http: ImportResult,
    val toast: String,
)
