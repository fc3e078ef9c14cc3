/*
 * Calls block with refresh false, reOpen true, the given index and a copy of models made by
 * toList, so later changes to models do not reach block.
 */
package com.galletia.zsread.modules.book.model

import com.galletia.zsread.data.book.SearchModel

suspend fun IndexLoadContinuation(block: suspend (refresh: Boolean, reOpen: Boolean, index: Int, list: List<SearchModel>) -> Unit,
                                  index: Int, models: MutableList<SearchModel>) {
    block(
        false,
        true,
        index,
        models.toList()
    )
}
