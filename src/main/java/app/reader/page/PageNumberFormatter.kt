/*
 * Turns a configured code into a page-number mode and a page position into footer text.
 */
package app.reader.page

import readmode.PageNumberMode
import reader.pagenumber.PageNumberModel
import java.util.Locale

/**
 * 页脚页码的文字：页码“3/8”、进度“37.5%”，以及两者合在一起。
 */
object PageNumberFormatter {
    /** 配置值对应的页码方式，未知值按全书页码 */
    fun fromCode(code: Int): PageNumberMode =
        PageNumberMode.entries.firstOrNull { it.value == code } ?: PageNumberMode.All

    /** page 从 1 起；page 或 total 不大于 0 时为空 */
    fun format(page: Int, total: Int): PageNumberModel {
        if (page <= 0 || total <= 0) return PageNumberModel.EMPTY
        val pageNumber = "$page/$total"
        // For page 3 of 8, 300.0 / 8 gives "37.5%"; Locale.ROOT keeps the decimal point a dot.
        val progress = String.format(Locale.ROOT, "%.1f%%", page * 100.0 / total)
        // Both parts are joined by two spaces: "3/8  37.5%".
        return PageNumberModel(pageNumber, progress, "$pageNumber  $progress")
    }
}
