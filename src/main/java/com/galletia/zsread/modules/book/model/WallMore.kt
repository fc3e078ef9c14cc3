/*
 * Groups an integer code, icon and padding with a text description.
 */
package com.galletia.zsread.modules.book.model

data class WallMore(
    val code: Int,
    val icon: Int,
    val desc: String,
    val padding: Int
)
