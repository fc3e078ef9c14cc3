package com.galletia.zsread.modules.dialog

/**
 * The actions BookActionDialog offers for one book.
 */
enum class BookAction {
    DETAILS,
    TOP,
    MOVE_GROUP,
    RENAME,
    COVER,
    READ_STATUS,
    CLOUD_SYNC,
    EXPORT,
    DELETE
}
