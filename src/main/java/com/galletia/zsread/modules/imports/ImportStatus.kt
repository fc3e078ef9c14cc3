package com.galletia.zsread.modules.imports

/**
 * How importing one file of a batch ended.
 */
enum class ImportStatus {
    IMPORTED,
    DUPLICATE,
    FAILED,
    SYNC_FAILED,
}
