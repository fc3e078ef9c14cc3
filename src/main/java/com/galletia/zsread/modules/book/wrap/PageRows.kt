package com.galletia.zsread.modules.book.wrap

import android.graphics.RectF

/**
 * 分页行，分割后的行信息，用来分页和展示
 */
data class PageRows(
    val index: Int,
    val offset: Int,
    val isParagraphStart: Boolean,                                      // 是否段落开始
    val isParagraphEnd: Boolean,                                        // 是否段落结尾
    val staIndex: Int,                                                  // 起始文本坐标
    val endIndex: Int,                                                  // 结尾文本坐标
    val showRect: RectF,                                                // 坐标区域
)
