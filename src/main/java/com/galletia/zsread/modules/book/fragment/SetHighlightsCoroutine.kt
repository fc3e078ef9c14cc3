/*
 * Suspend block that hands an already ordered highlight list to the fragment's adapter through
 * setNewData; it does nothing when the adapter is null.
 */
package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.database.entity.BookHighlightEntity
import kotlinx.coroutines.CoroutineScope

class SetHighlightsCoroutine(val notebookFragment: NotebookFragment, val ordered: List<BookHighlightEntity>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        notebookFragment.notebookAdapter?.setNewData(ordered)
    }
}
