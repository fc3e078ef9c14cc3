/*
 * Immutable data for one action row: the action, its icon, its title and an optional tint.
 */
package com.galletia.zsread.modules.dialog

data class ActionItem(
    val action: BookAction,
    val iconRes: Int,
    val title: String,
    val tintColor: Int?
)
