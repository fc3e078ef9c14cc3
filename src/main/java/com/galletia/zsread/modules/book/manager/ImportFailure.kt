package com.galletia.zsread.modules.book.manager

/** What a forward turn past the layout's last page does: wait, switch chapter or go to the next segment. */
enum class ImportFailure {
    HOLD, SWITCH_CHAPTER, ADVANCE_SEGMENT
}
