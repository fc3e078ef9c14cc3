package com.galletia.zsread.modules.home.vm

import com.galletia.zsread.database.entity.BookEntity

/**
 * Forwards both lists unchanged to viewModel.buildShowers and returns its result.
 */
class BuildShowersLambda(private val viewModel: BookshelfViewModel) {

    suspend fun invoke(localGroup: List<BookEntity>, books: List<BookEntity>) = viewModel.buildShowers(localGroup, books)
}
