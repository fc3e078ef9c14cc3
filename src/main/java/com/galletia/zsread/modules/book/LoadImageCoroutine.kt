/*
 * Decodes the image at the activity's localPath and, on the main thread, either shows a path-error
 * toast or applies the bitmap's average color. After a 240 ms wait, it sets up the crop view on
 * the main thread whether or not decoding succeeded.
 */
package com.galletia.zsread.modules.book

import com.blankj.utilcode.util.ImageUtils
import com.galletia.zsread.utils.CoverHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LoadImageCoroutine(private val activity: CustomImageActivity) {
    suspend fun load() {
        // Decoding runs on the caller's dispatcher, and any exception becomes null; only the UI
        // steps switch to Main.
        val bitmap = runCatching {
            ImageUtils.getBitmap(activity.localPath)
        }.getOrNull()

        if (bitmap == null) {
            withContext(Dispatchers.Main) {
                ImagePathErrorLogger().log()
            }
        } else {
            val meanColor = CoverHelper.averageColor(bitmap)
            withContext(Dispatchers.Main) {
                ApplyMeanColorTask(activity, meanColor).applyColor()
            }
        }
        delay(240)
        withContext(Dispatchers.Main) {
            CropViewSetupTask(activity).setup()
        }
    }
}
