/*
 * Stores colours as strings only and derives each int on demand.
 */
package app.theme

import android.graphics.Color

data class ThemeColor(
    override val backColor: String,
    override val textColor: String,
    override val doneColor: String,
): ThemeColors {
    /**
     * Parsed on first read and then cached, so a bad string throws IllegalArgumentException at
     * that read, not at construction.
     */
    override val backColorInt: Int by lazy { Color.parseColor(backColor) }
    override val textColorInt: Int by lazy { Color.parseColor(textColor) }
    override val doneColorInt: Int by lazy { Color.parseColor(doneColor) }
}
