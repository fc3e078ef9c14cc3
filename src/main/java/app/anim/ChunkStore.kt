package app.anim

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder

/**
 * Works out a file name for a [uri] from what its source says about it: a content provider's
 * display name, or for http(s) the Content-Disposition header of a HEAD request ([timeoutSeconds]
 * seconds at most). With [followRedirects] the request's final URL's last segment is the fallback.
 */
class ChunkStore(private val timeoutSeconds: Int, private val followRedirects: Boolean) {
    var context: Context? = null
    var uri: Uri? = null

    /** The name, or null when the source gives none (or could not be asked). */
    fun resolveName(): String? {
        val target = uri ?: return null
        return when (target.scheme?.lowercase()) {
            "content" -> providerName(target)
            "http", "https" -> headerName(target)
            else -> null
        }?.trim()?.takeIf { it.isNotEmpty() }
    }

    private fun providerName(target: Uri): String? {
        val resolver = context?.contentResolver ?: return null
        return resolver.query(target, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
        }
    }

    private fun headerName(target: Uri): String? {
        val connection = URL(target.toString()).openConnection() as HttpURLConnection
        return try {
            connection.requestMethod = "HEAD"
            connection.instanceFollowRedirects = followRedirects
            connection.connectTimeout = timeoutSeconds * 1000
            connection.readTimeout = timeoutSeconds * 1000
            connection.connect()
            contentDispositionName(connection.getHeaderField("Content-Disposition"))
                ?: if (followRedirects && connection.url.toString() != target.toString()) {
                    connection.url.path.substringAfterLast('/').takeIf { it.contains('.') }
                        ?.let { URLDecoder.decode(it, "UTF-8") }
                } else null
        } catch (e: IOException) {
            null
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        /** The file name of a Content-Disposition value; filename* (RFC 5987) wins over filename. */
        @JvmStatic
        fun contentDispositionName(header: String?): String? {
            if (header.isNullOrBlank()) return null
            Regex("filename\\*\\s*=\\s*([^']*)'[^']*'([^;]+)", RegexOption.IGNORE_CASE).find(header)?.let {
                val charset = it.groupValues[1].ifBlank { "UTF-8" }
                return runCatching { URLDecoder.decode(it.groupValues[2].trim().trim('"'), charset) }.getOrNull()
            }
            Regex("filename\\s*=\\s*(\"([^\"]*)\"|[^;]+)", RegexOption.IGNORE_CASE).find(header)?.let {
                val value = it.groupValues[2].ifEmpty { it.groupValues[1] }.trim().trim('"')
                return value.ifEmpty { null }
            }
            return null
        }
    }
}
