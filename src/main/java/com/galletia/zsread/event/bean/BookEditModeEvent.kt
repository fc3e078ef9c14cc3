/*
 * Pairs an Int mode, one of the six companion codes 0 to 5, with a payload; a defaulted payload is
 * a fresh Any, so such events never compare equal.
 */
package com.galletia.zsread.event.bean

/**
 * 书籍编辑模式
 */
data class BookEditModeEvent(
    val mode: Int,
    val data: Any = Any()
) {

    companion object {
        const val MODE_ALL = 0
        const val MODE_ADD_GROUP = 1
        const val MODE_MOVE_TO_GROUP = 2
        const val MODE_DELETE_BOOKS = 3
        const val MODE_BATCH_DOWNLOAD = 4
        const val MODE_BATCH_SAVE = 5
    }
}
