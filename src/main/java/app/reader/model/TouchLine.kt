/*
 * A mutable touch position holding a line, an index and a rectangle, where -1 marks an unset
 * position.
 */
package app.reader.model

import android.graphics.RectF

data class TouchLine(
    var line: Int,
    var index: Int,
    val rect: RectF
) {
    /**
     * Produces -1, -1 and an empty rect, which isValid reports as invalid.
     */
    constructor() : this(-1, -1, RectF())

    /**
     * 判断TouchLine是否有效，即 line 和 index 都大于等于 0
     */
    fun isValid(): Boolean {
        return line >= 0 && index >= 0
    }

    /**
     * 从另一个 TouchLine 复制数据
     */
    fun copyFrom(line: TouchLine) {
        this.line = line.line
        this.index = line.index
        // The rect values are copied, so the two instances never share one RectF.
        this.rect.set(line.rect)
    }
}
