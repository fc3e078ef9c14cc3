package com.galletia.zsread.modules.book.helper

/**
 * What a batch run does to the selected books: download cloud books to the device (ordinal 0), or
 * save the books' files to the device's download folder (ordinal 1). BookSyncSource dispatches on
 * the ordinal.
 */
enum class BatchAction {
    DOWNLOAD,
    SAVE,
}
