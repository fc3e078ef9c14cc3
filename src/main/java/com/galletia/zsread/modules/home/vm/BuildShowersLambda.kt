/*
 * Wraps the view model so its buildShowers can be called as a suspend function taking books and
 * groups.
 */
package com.galletia.zsread.modules.home.vm

import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity

class BuildShowersLambda(private val viewModel: BookshelfViewModel) {

    suspend fun invoke(books: List<BookEntity>, groups: List<BookGroupEntity>) = viewModel.buildShowers(books, groups)
}
