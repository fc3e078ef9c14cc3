/*
 * Immutable value pairing a table-of-contents href with a spine index and an anchor offset.
 */
package com.galletia.zsread.modules.book.manager.book

data class TocStop(val href: String, val spineIndex: Int, val anchorOffset: Int)
