/*
 * Loads the image behind output and redraws it through the activity's color matrix into an RGB_565
 * copy. That copy is saved as a timestamped JPEG in the export directory, and a color is derived
 * from its average. Any failure yields null; the color and file path, or null, are passed to
 * saveCustomImageContinuation on the main thread.
 */
package com.galletia.zsread.modules.book

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import androidx.room.T_2
import com.blankj.utilcode.util.ImageUtils
import com.google.android.gms.internal.mlkit_common.a7
import com.galletia.zsread.utils.CoverHelper
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.utils.OffsetClock
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilteredImageSaver(
    private val output: Uri,
    private val activity: CustomImageActivity
) {
    suspend fun save() {
        val finalMatrix = activity.colorMatrix
        
        val result = runCatching {
            val bmp = ImageUtils.getBitmap(a7.b(output))
            // RGB_565 keeps no alpha and uses 16 bits per pixel, which is acceptable because the
            // output is JPEG.
            val dst = Bitmap.createBitmap(bmp.width, bmp.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(dst)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                colorFilter = ColorMatrixColorFilter(finalMatrix)
            }
            canvas.drawBitmap(bmp, 0f, 0f, paint)
            val dstFile = File(StoragePaths.exportDirLazy.value, "zs_custom_img_${OffsetClock.currentTimeMillis()}.jpg")
            ImageUtils.save(dst, dstFile, Bitmap.CompressFormat.JPEG)
            val palColor = CoverHelper.averageColor(dst)
            // Keep each channel within 45..210 so the color is neither too dark nor too bright
            val palRed = T_2.c(Color.red(palColor), 45, 210)
            val palBlue = T_2.c(Color.blue(palColor), 45, 210)
            val palGreen = T_2.c(Color.green(palColor), 45, 210)
            val rgb = Color.argb(255, palRed, palGreen, palBlue)
            // Each recycle has its own runCatching so a failure there cannot discard the computed
            // result; if an earlier step throws, neither bitmap is recycled.
            runCatching { bmp.recycle() }
            runCatching { dst.recycle() }
            return@runCatching Pair(rgb, dstFile.absolutePath)
        }.getOrNull() as? Pair<Int, String>

        // A null result is passed on as well, so the continuation also receives the failure case.
        withContext(Dispatchers.Main) {
            saveCustomImageContinuation(activity, result)
        }
    }
}
