/*
 * Two constants; START is declared first, so its ordinal is 0.
 */
package com.galletia.zsread.modules.book.wrap

/**
 * 选区的两个拖拽手柄：起点与终点。
 */
enum class CursorType {
    START, END
}
