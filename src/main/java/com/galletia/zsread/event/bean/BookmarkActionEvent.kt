/*
 * Data class pairing a bookmark entity with a remove flag, both immutable.
 */
package com.galletia.zsread.event.bean

import com.galletia.zsread.database.entity.BookBookmarkEntity

data class BookmarkActionEvent(val bookmark: BookBookmarkEntity, val remove: Boolean)
