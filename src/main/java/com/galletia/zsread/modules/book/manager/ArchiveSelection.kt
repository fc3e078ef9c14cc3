package com.galletia.zsread.modules.book.manager

/** Where the current page stands in its layout when turning forward. */
enum class ArchiveSelection {
    LAYOUT_NOT_READY, NEXT_IN_CHAPTER, AT_CHAPTER_END
}
