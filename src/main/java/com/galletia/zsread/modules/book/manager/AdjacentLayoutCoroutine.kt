/*
 * Builds LayoutAdjacentChapters for the current book inside ReadPageManager2's scope and invokes
 * it on the IO dispatcher, logging a step through ThemeResolver before and after.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.modules.theme.ThemeResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object AdjacentLayoutCoroutine {
    
    suspend fun run() {
        // Without a current book it returns early, so neither log step is written.
        val book = ReadPositionManager.currentBook ?: return
        ThemeResolver.logStep("adjacentLayout start")
        withContext(Dispatchers.IO) {
            with(ReadPageManager2) {
                LayoutAdjacentChapters(book).invoke()
            }
        }
        ThemeResolver.logStep("adjacentLayout done")
    }
}
