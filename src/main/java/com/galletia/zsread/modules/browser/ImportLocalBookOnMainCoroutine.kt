/*
 * Runs the local-book import and open on the main dispatcher, so callers on any dispatcher can use
 * it. The caller suspends until both finish.
 */
package com.galletia.zsread.modules.browser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ImportLocalBookOnMainCoroutine(
    localPath: String,
    fragment: DownloadTaskFragment
) {
    withContext(Dispatchers.Main) {
        ImportLocalBookCoroutine(
            localPath = localPath,
            fragment = fragment
        )
    }
}
