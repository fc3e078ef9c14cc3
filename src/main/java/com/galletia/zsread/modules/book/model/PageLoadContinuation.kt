/*
 * Calls block with refresh true, reOpen false, pageIndex and a toList copy of models; only reOpen
 * differs from NewIndexLoadContinuation.
 */
package com.galletia.zsread.modules.book.model

import com.galletia.zsread.data.book.SearchModel

suspend fun PageLoadContinuation(block: suspend (refresh: Boolean, reOpen: Boolean, index: Int, list: List<SearchModel>) -> Unit, pageIndex: Int, models: MutableList<SearchModel>) {
    block(
        true,
        false,
        pageIndex,
        models.toList()
    )
}
