/*
 * Writes each resource that n6_2.a accepts, checked on its href and media type, into the book's
 * contentDir under the href's file name, skipping files that already exist. The return value
 * reports only newly written files that look like CSS or fonts by href ending or media type, so
 * already cached ones never set it. Cancellation is checked before each resource: a cancelled
 * coroutine throws between writes and leaves earlier files in place.
 */
package com.galletia.zsread.modules.book.manager.book

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_common.n6_2
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.database.entity.BookEntity
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import java.io.File

/**
 * 把书内需要缓存的资源写入 contentDir；本次新写入了 css 或字体资源时返回 true。
 */
suspend fun cacheBookResources(reader: BookSource, book: BookEntity): Boolean {
    var hasBitmap = false
    reader.resources.forEach {
        val resourceHref = it.href.orEmpty()
        val mediaName = it.mediaType?.name.orEmpty()
        currentCoroutineContext().ensureActive()
        if (n6_2.a(resourceHref, mediaName)) {
            // Only the file name is kept, so same-named resources in different folders map to one
            // file, and the first one written is kept.
            val fileName = FileUtils.getFileName(resourceHref)
            val resourcePath = File(book.obtContentDir(), fileName)
            if (!FileUtils.isFileExists(resourcePath)) {
                FileIOUtils.writeFileFromIS(resourcePath, it.inputStream)
                // css 与字体资源写入后需要标记
                if (resourceHref.endsWith(".css", ignoreCase = true) ||
                    mediaName.startsWith("font/", ignoreCase = true) ||
                    mediaName == "application/font-sfnt" ||
                    resourceHref.endsWith(".ttf", ignoreCase = true) ||
                    resourceHref.endsWith(".otf", ignoreCase = true) ||
                    resourceHref.endsWith(".ttc", ignoreCase = true) ||
                    resourceHref.endsWith(".woff", ignoreCase = true) ||
                    resourceHref.endsWith(".woff2", ignoreCase = true)
                ) {
                    // Images never set this flag; only the CSS and font matches above do.
                    hasBitmap = true
                }
                if (ZSConfig.isDebug()) {
                    n0_2.debug(
                        "cacheBookResource. href = $resourceHref, mediaName = $mediaName, path = ${resourcePath.absolutePath}",
                        "ZSBitmapHelper"
                    )
                }
            } else {
                if (ZSConfig.isDebug()) {
                    n0_2.debug(
                        "cacheBookResource. cached, href = $resourceHref, mediaName = $mediaName, path = ${resourcePath.absolutePath}",
                        "ZSBitmapHelper"
                    )
                }
            }
        }
    }
    return hasBitmap
}
