/*
 * Pairs a nullable BookHighlightEntity with an integer type code, compared by value.
 */
package com.galletia.zsread.event.bean

import com.galletia.zsread.database.entity.BookHighlightEntity

data class LabelActionEvent(val data: BookHighlightEntity?, val type: Int) {
    /**
     * Type codes run 1 to 6; type is a plain Int, unrestricted by these.
     */
    companion object {
        const val TYPE_CREATE = 1
        const val TYPE_DELETE = 2
        const val TYPE_UPDATE = 3

        const val TYPE_IDEA_CREATE = 4
        const val TYPE_IDEA_UPDATE = 5
        const val TYPE_IDEA_DELETE = 6
    }
}
