package com.galletia.zsread.modules.home

import com.galletia.zsread.modules.develop.FlowEmitCollector

suspend fun HomeFragment.readDataCollect() {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    viewModel.flowReadData().collect(FlowEmitCollector(this, 2))
}
