package com.galletia.zsread.widget.time

/**
 * y轴刻度
 * @param index 数据索引
 * @param drawY 绘制的y轴坐标
 * @param showText 刻度文字
 */
data class YAxis(val index: Int, val value: Float, val drawY: Float, var showText: String)
