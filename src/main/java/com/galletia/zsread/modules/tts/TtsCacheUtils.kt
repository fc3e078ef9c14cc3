/*
 * Shows the TTS speed dialog preset to the saved speech rate, and keeps the on-disk TTS audio
 * cache at or below 200 MB by deleting the least recently modified files first. A trim runs at
 * most once per five seconds. It is gated by a volatile timestamp that is checked both before and
 * inside a lock, so concurrent callers don't walk the directory twice.
 */
package com.galletia.zsread.modules.tts

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.galletia.zsread.config.sp.SPUser
import java.io.File

object TtsCacheUtils {

    fun showSpeedDialog(fragmentManager: FragmentManager): TtsSpeedDialog {
        val dialog = TtsSpeedDialog().apply {
            speed = SPUser.ttsSpeechRate
        }
        dialog.show(fragmentManager, "TtsSpeedDialog")
        return dialog
    }

    private const val MAX_CACHE_SIZE_BYTES = 200L * 1024 * 1024
    private const val CLEANUP_INTERVAL_MS = 5_000L

    private val cacheLock = Any()

    @Volatile
    private var lastCleanupTime = 0L

    // Deletes the oldest cached audio files once the cache exceeds its size limit.
    fun trimCache(context: Context) {
        val now = System.currentTimeMillis()
        if (now - lastCleanupTime < CLEANUP_INTERVAL_MS) return
        synchronized(cacheLock) {
            // Second check inside the lock: a caller that waited while another thread trimmed sees
            // the updated time and returns.
            if (now - lastCleanupTime < CLEANUP_INTERVAL_MS) return
            lastCleanupTime = now
            val cacheDir = File(context.cacheDir, "tts_cache/v2")
            cacheDir.mkdirs()
            if (!cacheDir.exists()) return
            // Only regular files up to seven levels deep count toward the total: the segment files
            // lie at b/<book>/c/<chapter>/p/<segment>/ (TtsAudioCache.cacheFileFor).
            val files = cacheDir.walk(FileWalkDirection.TOP_DOWN)
                .maxDepth(7)
                .filter { it.isFile }
                .toList()
            var totalSize = files.sumOf { it.length() }
            if (totalSize <= MAX_CACHE_SIZE_BYTES) return
            val sorted = files.sortedBy { it.lastModified() }
            for (file in sorted) {
                if (totalSize <= MAX_CACHE_SIZE_BYTES) break
                val size = file.length()
                runCatching { file.delete() }
                // The size read before deleting is subtracted even if the delete fails, so a file
                // that won't go still counts as freed.
                totalSize -= size
            }
        }
    }
}
