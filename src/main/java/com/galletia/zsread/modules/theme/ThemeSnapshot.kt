/*
 * Links a book and cover key to the theme built for them.
 */
package com.galletia.zsread.modules.theme

data class Snapshot(
    val bookId: String,
    val coverKey: String,
    val theme: ThemeColorWrapper,
)
