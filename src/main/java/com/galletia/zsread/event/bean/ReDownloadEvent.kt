/*
 * Wraps a single BookEntity; as a data class, equality defers to that entity.
 */
package com.galletia.zsread.event.bean

import com.galletia.zsread.database.entity.BookEntity

data class ReDownloadEvent(val book: BookEntity)
