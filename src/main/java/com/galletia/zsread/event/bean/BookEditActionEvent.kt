package com.galletia.zsread.event.bean

import com.galletia.zsread.database.entity.BookGroupEntity

/**
 * Both parameters have defaults, so a no-arg call gives false and null.
 */
class BookEditActionEvent(
    val restoreEditStatus: Boolean = false,
    val group: BookGroupEntity? = null
)
