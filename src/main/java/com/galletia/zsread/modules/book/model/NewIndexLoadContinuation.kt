/*
 * Calls block with refresh true, reOpen true, newIndex and a toList copy of models; only the
 * refresh flag differs from IndexLoadContinuation.
 */
package com.galletia.zsread.modules.book.model

import com.galletia.zsread.data.book.SearchModel

suspend fun NewIndexLoadContinuation(block: suspend (refresh: Boolean, reOpen: Boolean, index: Int, list: List<SearchModel>) -> Unit, newIndex: Int, models: MutableList<SearchModel>) {
    block(
        true,
        true,
        newIndex,
        models.toList()
    )
}
