/*
 * Holds an import's outcome status and an optional failure message, which defaults to null.
 */
package com.galletia.zsread.modules.imports

data class BookImportTaskResult(
    val outcome: ImportStatus,
    val failureMessage: String? = null,
)
