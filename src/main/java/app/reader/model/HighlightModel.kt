/*
 * A highlight over character range startIndex..endIndex and lines lineStart..lineEnd, with mutable
 * style and colour plus per-instance drawing objects. Identity rests on id alone.
 */
package app.reader.model

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

data class HighlightModel(
    val id: String,
    var style: Int,
    var color: Int,
    val startIndex: Int,
    val endIndex: Int,
    val lineStart: Int,
    val lineEnd: Int,
    val showText: String,
    /**
     * 高亮矩形
     */
    val rects: MutableList<RectF> = ArrayList()
) {
    /**
     * 高亮效果绘制参数
     */
    val rectF = RectF()
    val backgroundRect = Rect()
    /**
     * The Paint is created on first access and then reused for this instance.
     */
    val paint by lazy { Paint() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HighlightModel

        // Two models with the same id are equal even when their ranges or colours differ. Mutating
        // style or color therefore never changes the hash.
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        // rectF, backgroundRect and paint are left out of the output.
        return "BookHighlightModel(id=$id, style=$style, color=$color, startIndex=$startIndex, endIndex=$endIndex, lineStart=$lineStart, lineEnd=$lineEnd, showText=$showText, rects=$rects)"
    }


}
