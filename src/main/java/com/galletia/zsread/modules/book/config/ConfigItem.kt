package com.galletia.zsread.modules.book.config

/** What a tap on one cell of the reader's 3x3 tap grid does. */
enum class ConfigItem(val label: String) {
    NONE("无"),
    MENU("菜单"),
    NEXT("下一页"),
    LAST("上一页"),
    PREV_PARA("上一段"),
    NEXT_PARA("下一段"),
    TOC("目录"),
    READ_MODE("日夜间"),
}
