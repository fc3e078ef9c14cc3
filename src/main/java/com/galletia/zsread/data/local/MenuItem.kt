package com.galletia.zsread.data.local

/** Represents a menu item in the app. */
data class MenuItem(
    val iconRes: Int,
    val desc: String,
    val onClick: (() -> Any?)? = null,
)
