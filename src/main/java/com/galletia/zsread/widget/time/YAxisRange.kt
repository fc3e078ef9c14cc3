package com.galletia.zsread.widget.time

/**
 * Y轴范围
 * @param count 轴上数值个数
 * @param minValue 轴上最小数值
 * @param maxValue 轴上最大数值
 */
data class YAxisRange(val count: Int, val minValue: Float, val maxValue: Float)
