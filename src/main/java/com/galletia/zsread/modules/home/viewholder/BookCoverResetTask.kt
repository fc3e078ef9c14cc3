/*
 * A Runnable that starts one of three book reset actions in the presenter's lifecycleScope, chosen
 * by kind. Kind 0 clears the custom cover, kind 1 resets reading progress, and any other kind
 * marks the book unread.
 */
package com.galletia.zsread.modules.home.viewholder

import com.galletia.zsread.database.entity.BookEntity
import kotlinx.coroutines.launch

class BookCoverResetTask(
    private val presenter: BookActionPresenter,
    private val book: BookEntity,
    private val kind: Int,
) : Runnable {

    /**
     * This shorthand always builds the cover-clearing task (kind 0).
     */
    constructor(book: BookEntity, presenter: BookActionPresenter) :
        this(presenter = presenter, book = book, kind = 0)

    override fun run() {
        when (kind) {
            0 -> {
                // The field is cleared at once, on the calling thread, before the launched action
                // runs.
                book.coverCustom = ""
                presenter.lifecycleScope.launch { ClearBookCoverAction(book, presenter).run() }
            }

            1 -> presenter.lifecycleScope.launch { ResetBookProgressAction(book, presenter).run() }
            else -> presenter.lifecycleScope.launch { MarkBookUnreadAction(book, presenter).run() }
        }
    }
}
