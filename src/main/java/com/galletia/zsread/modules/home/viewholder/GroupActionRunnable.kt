/*
 * Runs one button of the delete-group dialog. Actions 0 and 1 apply the group's books with delete
 * false; any other value applies them with delete true. If withSubGroups is set, a
 * ViewHolderAction with index 1, 2 or 3 (matching the action) then runs on the main thread after a
 * 100 ms delay. deleteGroup passes its deleteAll flag in as withSubGroups, so when it is false
 * only the applyGroupBooks call happens.
 */
package com.galletia.zsread.modules.home.viewholder

import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupActionRunnable(
    val bookGroup: BookGroupEntity,
    val presenter: BookActionPresenter,
    val books: List<BookEntity>?,
    val withSubGroups: Boolean,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                presenter.applyGroupBooks(bookGroup, books, false)
                if (withSubGroups) {
                    val callback = ViewHolderAction(presenter, 1)
                    presenter.lifecycleScope.launch {
                        // The delay gives the coroutine launched by applyGroupBooks a head start,
                        // but it does not wait for that coroutine to finish.
                        delay(100)
                        withContext(Dispatchers.Main) {
                            callback.invoke()
                        }
                    }
                }
            }
            1 -> {
                presenter.applyGroupBooks(bookGroup, books, false)
                if (withSubGroups) {
                    val callback = ViewHolderAction(presenter, 2)
                    presenter.lifecycleScope.launch {
                        delay(100)
                        withContext(Dispatchers.Main) {
                            callback.invoke()
                        }
                    }
                }
            }
            else -> {
                presenter.applyGroupBooks(bookGroup, books, true)
                if (withSubGroups) {
                    val callback = ViewHolderAction(presenter, 3)
                    presenter.lifecycleScope.launch {
                        delay(100)
                        withContext(Dispatchers.Main) {
                            callback.invoke()
                        }
                    }
                }
            }
        }
    }
}
