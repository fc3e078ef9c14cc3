package com.galletia.zsread.modules.book.config

/** One row of the header/footer settings sheet: a heading (isItem false) or a setting with its current [value]. */
data class ReadConfigState(
    val isItem: Boolean,
    val label: String,
    val value: String,
    val section: HeaderFooterSection,
)
