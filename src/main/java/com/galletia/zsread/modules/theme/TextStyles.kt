package com.galletia.zsread.modules.theme

import android.widget.TextView

/**
 * Colours a list's empty notice in the current theme: its text and the picture drawn beside it.
 */
fun TextView.styleText(color: Int) {
    setTextColor(color)
    compoundDrawablesRelative.forEach { it?.setTint(color) }
}
