/*
 * Throttles interim search results. When it is invoked with a chapter index, it hands the shared
 * models list to block on the main thread, but only if the list size changed since the last
 * hand-off and at least 300 ms have passed.
 */
package com.galletia.zsread.modules.book.model

import android.os.SystemClock

import com.galletia.zsread.data.book.SearchModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SearchEmitLambda(
    private val models: List<SearchModel>,
    private val emitted: Ref.IntRef,
    private val lastEmitAt: Ref.LongRef,
    private val block: suspend (Int, List<SearchModel>) -> Unit
) : suspend (Int) -> Unit {
    override suspend fun invoke(chapterIndex: Int) {
        val now = SystemClock.uptimeMillis()
        if (models.isEmpty()) {
            return
        }
        // For example, with emitted 3 and lastEmitAt 1000, a call at 1200 with 5 models is
        // skipped, and a call at 1300 emits and records 5 and 1300.
        if (models.size != emitted.element && now - lastEmitAt.element >= 300) {
            emitted.element = models.size
            lastEmitAt.element = now
            withContext(Dispatchers.Main) {
                block.invoke(chapterIndex, models)
            }
        }
    }
}
