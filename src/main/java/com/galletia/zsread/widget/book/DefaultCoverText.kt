/*
 * Lays a cover title out as centered rows of at most seven characters, keeping at most thirty
 * non-blank characters, and appends a TextPosition for each one to pages. Each cell is as wide as
 * one measured CJK character and as tall as the font's top-to-bottom span.
 */
package com.galletia.zsread.widget.book

import android.content.Context
import android.text.TextPaint
import unnamed.BookPaginator
import util.toCharArrays
import kotlin.math.min

class DefaultCoverText(context: Context) : BookPaginator(context) {
    override fun paginate(
        text: String,
        pageWidth: Int,
        pageHeight: Int,
        namePaint: TextPaint
    ) {
        val fm = namePaint.fontMetricsInt
        val textHeight = (fm.bottom - fm.top).toFloat()
        val textWidth = namePaint.measureText("中")


        // Ascent is negative, so this is the glyph center's offset from the baseline; subtracting
        // it centers the block of rows vertically.
        val centerOffset = (fm.ascent + fm.descent) / 2f

        val chars = text.toCharArrays()
            .filter { it.toString().trim().isNotEmpty() }

        val displayed = chars.take(30)

        val maxPerRow = 7

        // Ceiling division: 30 characters give 5 rows, and 0 characters give 0 rows.
        val maxRows = (displayed.size + maxPerRow - 1) / maxPerRow

        val startY = (pageHeight / 2f) - ((maxRows - 1) * textHeight / 2f) - centerOffset

        val positions = if (displayed.isNotEmpty()) {
            displayed.indices.map { i ->
                val row = i / 7
                val index = i % 7
                val rowCount = min(7, displayed.size - row * 7)  // 行最大
                // Each row is centered on its own count. For example, with a width of 300 and a
                // last row of two 20-wide characters, the centers are 140 and 160.
                val startX = (pageWidth - (rowCount * textWidth)) / 2 + textWidth / 2f
                CoverTitleLayout.Placement(
                    centerX = startX + index * textWidth,
                    baselineY = startY + (row * textHeight)
                )
            }
        } else {
            emptyList()
        }

        displayed.forEachIndexed { index, char ->
            val p = positions[index]
            TextPosition(char).apply {
                this.bounds.value.set(p.centerX, p.baselineY, p.centerX + textWidth, p.baselineY + textHeight)
                pages.runCatching {
                    add(this@apply)
                }
            }
        }

    }

}
