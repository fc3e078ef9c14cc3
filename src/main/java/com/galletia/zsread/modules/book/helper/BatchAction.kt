package com.galletia.zsread.modules.book.helper

/**
 * What a batch run does to the selected books.
 */
enum class BatchAction {
    DOWNLOAD,
    SAVE,
    DELETE,
}
