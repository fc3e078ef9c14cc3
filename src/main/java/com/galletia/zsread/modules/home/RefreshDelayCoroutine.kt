/*
 * Waits 800 ms, then ends the fragment's pull-to-refresh animation; cancelling the coroutine first
 * skips finishing.
 */
package com.galletia.zsread.modules.home

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal class RefreshDelayCoroutine(private val fragment: BookListFragment)
{
    suspend fun execute() {
        delay(800.milliseconds)
        fragment.binding.refreshLayout.finishRefresh()
    }
}
