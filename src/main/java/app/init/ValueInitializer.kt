package app.init

import app.theme.ThemeColor
import common.maxDialogHeight

/**
 * The values ThemePresets and LazyCountHolder build on first use, by kind: 5 the tallest a
 * dialog may be, 6 the light reading colours, any other the dark (night) ones.
 */
class ValueInitializer(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        5 -> maxDialogHeight()
        6 -> ThemeColor("#FFF1F2F4", "#FF222222", "#FF949493")
        else -> ThemeColor("#FF1E1E1E", "#FF9E9E9E", "#FF6E6E6E")
    }
}
