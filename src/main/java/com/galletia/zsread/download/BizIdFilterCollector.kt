package com.galletia.zsread.download

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a downstream collector; anything not matching is dropped silently rather than buffered.
 */
class BizIdFilterCollector(
    private val downstream: FlowCollector<DownloadTask2>,
    private val bizId: String,
    ) : FlowCollector<DownloadTask2> {

    // Forwards only events of type 3 that belong to this bizId
    override suspend fun emit(value: DownloadTask2) {
        if (value.getPriority() == 3 && value.getTag() == bizId) {
            downstream.emit(
                value
            )
        }
    }
}
