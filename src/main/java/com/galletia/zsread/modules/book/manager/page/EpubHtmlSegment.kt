/*
 * Holds an HTML string together with an optional body links string.
 */
package com.galletia.zsread.modules.book.manager.page

data class EpubHtmlSegment(
    val html: String,
    val bodyLinks: String?
)
