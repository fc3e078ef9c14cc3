/*
 * Applies a newly imported font when a path is given, then refreshes the import cache and finishes
 * through ImportDoneCoroutine.
 */
package com.galletia.zsread.modules.imports

import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.imports.helper.ImportStateCache
import java.util.concurrent.atomic.AtomicInteger

internal fun ApplyFontCoroutine(applyPath: String?, woffOnly: Boolean,
    count: AtomicInteger, fragment: FileSelectFragment) {
    // The font is stored and styles are requested before the cache refresh starts.
    if (applyPath != null) { 
        ZSReadConfig.textFont = applyPath
        ZSReadConfig.requestStyles()
    }
    ImportStateCache.refreshImportCache {
        ImportDoneCoroutine(applyPath, woffOnly, count, fragment)
    }
}
