/*
 * Data class holding a nullable group id, selected books and select-all flag.
 */
package com.galletia.zsread.event.bean

import com.galletia.zsread.database.entity.BookEntity

data class BookSelectEvent(
    val groupId: String?,
    val books: List<BookEntity>,
    val isSelectAll: Boolean
)
