/*
 * Rebuilds the reader's layout. It throws CancellationException if the scope is no longer active,
 * then refreshes the theme layout and tip content and invalidates the view. It then empties every
 * cached page layout and reloads content at the current chapter and word offset.
 */
package com.galletia.zsread.modules.book.config

import com.galletia.zsread.modules.book.manager.PageLayoutCache
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.theme.ThemeResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

suspend fun relayoutContentSuspend(scope: CoroutineScope) {
    scope.ensureActive()
    ReadLayoutConfig.refreshThemeLayout()
    ReadPageManager2.getReadView()?.refreshTipContent()
    ReadPageManager2.invalidateView()
    ThemeResolver.logStep("FLAG_SIZE relayout requestContent")
    // The eviction holds the cache's monitor, so it cannot run while another block locked on
    // PageLayoutCache holds that monitor.
    synchronized(PageLayoutCache) {
        PageLayoutCache.cache.evictAll()
    }
    ReadPositionManager.refreshContentData(
        ReadPositionManager.chapterIndex,
        ReadPositionManager.wordOffset,
    )
}
