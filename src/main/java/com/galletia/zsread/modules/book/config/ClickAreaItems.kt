package com.galletia.zsread.modules.book.config

/** The actions a tap-grid cell can be set to, per reader; the PDF reader has no paragraph steps. */
object ClickAreaItems {
    val epubList: List<ConfigItem> = ConfigItem.entries.toList()

    val pdfList: List<ConfigItem> =
        ConfigItem.entries.filter { it != ConfigItem.PREV_PARA && it != ConfigItem.NEXT_PARA }
}
