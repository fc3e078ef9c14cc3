/*
 * Immutable value pairing a book id string with a cover string, compared by value.
 */
package com.galletia.zsread.event.bean

data class CoverChangedEvent(val bookId: String, val bookCover: String)
