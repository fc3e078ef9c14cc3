/*
 * Resolves a web picture to a local path on the Default dispatcher. It then switches to Main to
 * crop that path or report the failure.
 */
package com.galletia.zsread.modules.website

import com.galletia.zsread.utils.CoverHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WebImageActivity.fetchWebPic(webPic: String) {
    val picPath = withContext(Dispatchers.Default) {
        CoverHelper.getCoverImgPath(webPic)
    }
    // An empty path is treated as a failed download.
    if (picPath.isEmpty()) {
        withContext(Dispatchers.Main) {
            downloadFailedCoroutine()
        }
    } else {
        withContext(Dispatchers.Main) {
            loadWebImage(picPath)
        }
    }
}
