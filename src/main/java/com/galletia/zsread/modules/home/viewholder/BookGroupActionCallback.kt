/*
 * Handles a group choice by launching, on the adapter's lifecycle scope, the assignment of the
 * given books (or the fragment's selected books when none are given) to that group, with callback
 * passed along.
 */
package com.galletia.zsread.modules.home.viewholder

import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.modules.home.BookListAdapter
import kotlinx.coroutines.launch

class BookGroupActionCallback(
    val homeViewModel: BookListAdapter,
    val books: List<BookEntity>?,
    val callback: () -> Unit
) : (BookGroupEntity, Boolean) -> Unit {

    /**
     * The second Boolean is ignored.
     */
    override fun invoke(
        bookGroup: BookGroupEntity,
        a2: Boolean
    ): Unit {
        homeViewModel.lifecycleScope.launch {
            assignBooksToGroupWithCallbackCoroutine(
                books ?: homeViewModel.fragment.selectBooks, homeViewModel, bookGroup, callback
            )
        }
    }
}
