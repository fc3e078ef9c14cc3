/*
 * Click handler for the image preview's download button: it decodes the file at filePath into a
 * bitmap, saves it to the album through ImageUtils.save2Album in a format chosen from the flags,
 * and reports the outcome with a toast. A missing file, a null save result and any exception each
 * end in a toast instead of a crash.
 */
package com.galletia.zsread.modules.book.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.View
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.galletia.zsread.utils.ToastHelper
import java.io.File
import java.io.FileInputStream

class SaveImageAction(
    val filePath: String,
    images: ImagePreviewFragment,
    val useWebp: Boolean,
    val usePng: Boolean,
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (FileUtils.isFileExists(filePath)) {
            val result = runCatching {
                val srcBit = FileInputStream(filePath).use { BitmapFactory.decodeStream(it) }
                val saved: File? = when {
                    // WebP takes priority over PNG when both flags are set; API 30 and up use
                    // WEBP_LOSSY because plain WEBP is deprecated there, while older devices use
                    // WEBP.
                    useWebp && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                        ImageUtils.save2Album(srcBit, Bitmap.CompressFormat.WEBP_LOSSY)
                    }

                    useWebp -> {
                        ImageUtils.save2Album(srcBit, Bitmap.CompressFormat.WEBP)
                    }

                    usePng -> {
                        ImageUtils.save2Album(srcBit, Bitmap.CompressFormat.PNG)
                    }

                    else -> {
                        ImageUtils.save2Album(srcBit, Bitmap.CompressFormat.JPEG)
                    }
                }
                // A null save result becomes an empty path, which the success branch reports as a
                // failed save.
                saved?.absolutePath ?: ""
            }
            result.onSuccess { absolutePath ->
                if (absolutePath.isNotEmpty())
                    ToastHelper.showToast("图片已保存至: $absolutePath")
                else ToastHelper.showToast("保存失败")
            }
            // Any exception inside runCatching, such as an unreadable file, shows the same failure
            // toast.
            result.onFailure {
                ToastHelper.showToast("保存失败")
            }

        } else {
            ToastHelper.showToast("未找到文件资源")
        }

    }
}
