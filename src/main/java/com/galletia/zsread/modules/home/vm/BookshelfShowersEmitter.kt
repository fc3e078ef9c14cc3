/*
 * Maps every emitted book list through buildShowers with an empty group list and emits whatever
 * that returns to the downstream collector.
 */
package com.galletia.zsread.modules.home.vm

import com.galletia.zsread.database.entity.BookEntity
import kotlinx.coroutines.flow.FlowCollector

class BookshelfShowersEmitter(private val downstream: FlowCollector<Any?>, private val viewModel: BookshelfViewModel) : FlowCollector<List<BookEntity>> {

    override suspend fun emit(value: List<BookEntity>): Unit = downstream.emit(viewModel.buildShowers(value, emptyList()))
}
