/*
 * Turns a selection in a batch book menu into one of three batch operations on the presenter. The
 * selected action's position in the actions list picks the operation: position 0 deletes from the
 * bookshelf, 1 updates the cloud status, and 2 deletes local books. Each operation runs in the
 * presenter's lifecycleScope.
 */
package com.galletia.zsread.modules.home.viewholder

import com.galletia.zsread.data.internal.IIconNameColorAction
import com.galletia.zsread.database.entity.BookEntity
import app.theme.BookMenuAction
import kotlinx.coroutines.launch

class BookMenuActionHandler(
    private val actions: ArrayList<IIconNameColorAction>,
    private val presenter: BookActionPresenter,
    private val bookshelfItems: ArrayList<BookEntity>,
    private val selectedItems: ArrayList<BookEntity>,
    private val cloudItems: ArrayList<BookEntity>,
    private val otherItems: List<BookEntity>,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {

        // If p1 is not in actions, indexOf returns -1 and the entries lookup throws
        // IndexOutOfBoundsException.
        val index = actions.indexOf(p1 as IIconNameColorAction)
        // The ordinal of entries[index] equals index, so the branch depends only on the item's
        // position in actions. A position of 3 or more, if BookMenuAction has that many entries,
        // reaches the throwing else branch.
        when (BookMenuAction.entries[index].ordinal) {
            0 -> presenter.lifecycleScope.launch {
                presenter.batchDeleteBooksSuspend(bookshelfItems, selectedItems)
            }

            1 -> presenter.lifecycleScope.launch {
                presenter.batchUpdateBookStatusSuspend(cloudItems, selectedItems)
            }

            2 -> presenter.lifecycleScope.launch {
                presenter.batchDeleteLocalBooksSuspend(otherItems)
            }

            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }
}
