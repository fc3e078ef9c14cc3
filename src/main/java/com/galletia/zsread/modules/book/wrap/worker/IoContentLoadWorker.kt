package com.galletia.zsread.modules.book.wrap.worker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** IO 阶段 worker：在 IO 调度器上执行 [LayoutLoop] */
internal suspend fun AutoScrollController.loadIoContent() {
    // The layout loop runs off the main thread, and the caller suspends until it finishes.
    withContext(Dispatchers.IO) { LayoutLoop(this) }
}
