package androidx.work.impl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.galletia.zsread.data.config.GlobalConfig
import java.io.File
import java.util.concurrent.Callable

/**
 * Prepares a book cover for upload: an image whose longer side exceeds the configured cover size
 * is scaled down and written back as JPEG at the configured quality. Returns the path.
 */
class A_2(
    private val path: String,
    private val config: GlobalConfig,
    private val kind: Int,
) : Callable<String> {

    override fun call(): String {
        val bitmap = BitmapFactory.decodeFile(path) ?: return path
        val maxSize = config.obtUploadBookCoverMaxSize()
        val longer = maxOf(bitmap.width, bitmap.height)
        val scaled = if (longer > maxSize) {
            Bitmap.createScaledBitmap(
                bitmap,
                maxOf(1, bitmap.width * maxSize / longer),
                maxOf(1, bitmap.height * maxSize / longer),
                true,
            )
        } else {
            bitmap
        }
        File(path).outputStream().use {
            scaled.compress(Bitmap.CompressFormat.JPEG, config.obtUploadBookCoverQuality(), it)
        }
        return path
    }
}
