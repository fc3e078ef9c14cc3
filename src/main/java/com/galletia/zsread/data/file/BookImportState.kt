/*
 * Marks a listed file as not imported, being checked, or already imported.
 */
package com.galletia.zsread.data.file

enum class BookImportState {
    NOT_IMPORTED,
    CHECKING,
    IMPORTED
}
