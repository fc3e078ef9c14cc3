package app.target

import app.theme.ThemeColors

/** Names the colours a theme switch goes to, as ThemeBookManager.requestThemeIntercept logs it. */
fun ThemeColors.createTarget(): String = "color back=$backColor text=$textColor"
