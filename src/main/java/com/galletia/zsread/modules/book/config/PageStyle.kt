/*
 * Lists the tip choices with ids 0 to 6 in declaration order, so all holds them sorted by id, with
 * none first.
 */
package com.galletia.zsread.modules.book.config

/**
 * 页眉页脚提示栏的内容样式；[id] 存入配置（tipHeaderLeft 等），[label] 用于选择列表。
 */
enum class PageStyle(val id: Int, val label: String) {
    none(0, "无"),
    bookName(1, "书名"),
    chapterName(2, "章节名"),
    time(3, "时间"),
    battery(4, "电量"),
    timeBattery(5, "时间和电量"),
    pageProgress(6, "页码进度");

    companion object {
        /** 全部样式，按选择列表的顺序 */
        val all: List<PageStyle> = entries
    }
}
