package intercept

import app.theme.ThemeColors

/** Names the target of a theme switch, as ThemeBookManager.requestThemeIntercept logs it. */
object ThemeIntercept {
    @JvmStatic
    fun of(colors: ThemeColors): String = "color back=${colors.backColor} text=${colors.textColor}"
}
