package app.theme

import app.res.DrawableRes
import com.blankj.utilcode.util.SizeUtils

/**
 * The highlight line styles the selection menu offers. id is the value stored in a highlight's
 * style column and drawn by PageLayout.drawHighlight: 1 underline, 2 wavy line, 3 dashed line,
 * 4 marker (background fill). Back is the marker, which the menu shows as a colour block
 * instead of an icon.
 */
enum class LineStyle(val id: Int, private val icon: Int, private val paddingDp: Float, val title: String) {
    Underline(1, DrawableRes.ic_menu_read_under, 6f, "下划线"),
    Wave(2, DrawableRes.ic_menu_wave_color, 6f, "波浪线"),
    Dashed(3, DrawableRes.ic_menu_line_color, 6f, "虚线"),
    Back(4, DrawableRes.ic_menu_read_mark, 0f, "马克笔");

    /** Icon shown in the style row (Back shows a colour block and keeps this icon hidden). */
    fun iconResId(): Int = icon

    /** Horizontal padding of the icon in pixels. */
    fun paddingPx(): Int = SizeUtils.dp2px(paddingDp)

    companion object {
        /** The rows of the style list, in menu order. */
        val styleModes: List<LineStyle> = entries.toList()

        /** The style with this id, or null for an unknown id. */
        fun of(id: Int): LineStyle? = entries.firstOrNull { it.id == id }
    }
}
