/*
 * Imports font files into the font table, then hands the outcome to ApplyFontCoroutine on the main
 * thread. Paths already stored are skipped, and each remaining file gets a display name and an
 * entity. Every file processed bumps the shared success counter. The last imported path with a
 * font extension decides which font is applied.
 */
package com.galletia.zsread.modules.imports

import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.database.entity.FontEntity
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.OffsetClock
import app.database.schema.AppDatabaseHolder
import fontinfo.FontNameDetection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * 导入字体
 */
suspend fun FileSelectFragment.fontImportCoroutine(
    fonts: List<MediaModel>,
    successCount: AtomicInteger,
) {
    // The set of stored font paths lets a font already in the table be skipped before any name
    // detection runs.
    val existedFpaths = AppDatabaseHolder.getDatabase().fontDao.getAll()
        .map(FontEntity::fontPath)
        .toHashSet()
    val pathList = fonts
        .filterNot { it.path in existedFpaths }
        .mapNotNull {
            val f = File(it.path)
            // Prefer a detected name containing Chinese characters, otherwise the detector's default name
            val displayName = try {
                val detection = FontNameDetection.detect(f)
                detection.candidates.firstOrNull { text -> anyCharChinese(text) }
                    ?: detection.fallbackName
            } catch (e: Exception) {
                // A file the detector cannot read is still imported, named after its file.
                f.name
            }
            val font = FontEntity(
                DeviceIdUtils.generateId(),
                displayName,
                f.absolutePath,
                OffsetClock.currentTimeMillis(),
                OffsetClock.currentTimeMillis(),
            )
            if (!font.isAdd()) {
                AppDatabaseHolder.getDatabase().fontDao.insert(font)
            }
            // The counter is bumped even when isAdd skips the insert.
            successCount.incrementAndGet()
            f.absolutePath
        }
    val lastFontPath: String? = pathList.lastOrNull {
        it.endsWith(".ttf", ignoreCase = true) || it.endsWith(".otf", ignoreCase = true) || it.endsWith(".ttc", ignoreCase = true)
    }
    // This is true when fonts were imported but none ends in .ttf, .otf or .ttc, so there is no
    // path to apply.
    val needRecycle = lastFontPath == null && pathList.isNotEmpty()
    withContext(Dispatchers.Main) {
        ApplyFontCoroutine(lastFontPath, needRecycle, successCount, this@fontImportCoroutine)
    }
}
