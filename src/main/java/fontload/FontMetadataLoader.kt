package fontload

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import androidx.emoji2.text.EmojiCompat
import app.task.RunnableTask
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Loads the emoji font's metadata from a downloadable-font request on [executor]; the result goes
 * to the callback that [load] was given (RunnableTask kind 10 does the work).
 */
class FontMetadataLoader(@JvmField val context: Context, private val request: FontRequest) :
    EmojiCompat.MetadataRepoLoader {
    @JvmField
    val lock = Any()

    @JvmField
    var callback: EmojiCompat.MetadataRepoLoaderCallback? = null

    @JvmField
    var executor: Executor? = null

    override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
        synchronized(lock) {
            callback = loaderCallback
        }
        val shared = executor
        if (shared != null) {
            shared.execute(RunnableTask(this, 10))
        } else {
            val own = Executors.newSingleThreadExecutor()
            own.execute(RunnableTask(this, 10))
            own.shutdown()
        }
    }

    /** The requested font; its result code is 0 when the font can be used. */
    fun fetchFontInfo(): FontsContractCompat.FontInfo {
        val result = FontsContractCompat.fetchFonts(context, null, request)
        if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (" + result.statusCode + ")")
        }
        return result.fonts.firstOrNull() ?: throw RuntimeException("fetchFonts failed (empty result)")
    }

    fun release() {
        synchronized(lock) {
            callback = null
        }
    }
}
