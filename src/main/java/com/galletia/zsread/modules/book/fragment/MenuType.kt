package com.galletia.zsread.modules.book.fragment

/** The PDF reader's setting sheets a sub-sheet returns to: the settings sheet, or its more-settings sheet. */
enum class MenuType {
    FONT, MORE
}
