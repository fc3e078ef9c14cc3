/*
 * Re-emits each list as chunks of at most ten; for example, 23 items give chunks of 10, 10 and 3.
 */
package com.galletia.zsread.modules.home.vm

import kotlinx.coroutines.flow.FlowCollector

class ChunkingCollector<T>(private val downstream: FlowCollector<List<List<T>>>) : FlowCollector<List<T>> {

    override suspend fun emit(value: List<T>): Unit = downstream.emit(value.chunked(10))
}
