package com.galletia.zsread.widget.time

/**
 * X轴范围
 * @param startX 开始绘制的x轴坐标
 * @param itemWidth 每个item的宽度
 * @param itemSpace 每个item的间距
 */
data class XAxisRange(val startX: Float, val itemWidth: Float, val itemSpace: Float)
