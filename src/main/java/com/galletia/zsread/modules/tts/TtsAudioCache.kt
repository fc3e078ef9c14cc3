/*
 * Maps a book, chapter and text segment to a WAV file path under the app cache directory, and lets
 * concurrent callers for the same path share one synthesis job. getOrSynthesize first joins any
 * job already registered for that path, then reuses a cached file that passes the size check, and
 * otherwise registers a lazy job in the shared supervisor scope. pendingByPath is the shared state
 * between callers. Each job removes its own entry when it completes.
 */
package com.galletia.zsread.modules.tts

import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import java.io.File
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object TtsAudioCache {

    val scope = CoroutineScope(SupervisorJob())
    val pendingByPath = ConcurrentHashMap<String, Deferred<File?>>()

    suspend fun getOrSynthesize(
        context: Context,
        engine: TtsEngine,
        bookId: String,
        chapterIndex: Int,
        segment: PContent,
        locale: Locale
    ): File? {
        val file = cacheFileFor(context, bookId, chapterIndex, segment)
        val key = file.absolutePath
        // A caller that arrives while a job for this path is registered waits for that job instead
        // of starting another.
        pendingByPath[key]?.let { return it.await() }
        if (isValidCache(file)) {
            // Refreshing the modified time marks the file as recently used.
            runCatching { file.setLastModified(System.currentTimeMillis()) }
            return file
        }
        deleteIfInvalid(file)
        // LAZY start means the job runs only when awaited, so a job that loses the putIfAbsent
        // race below is cancelled before it does any work.
        val deferred = scope.async(start = CoroutineStart.LAZY) {
            segmentIo(context, segment, engine, file, locale)
        }
        // Removing by key and value drops only this deferred, so a newer job registered under the
        // same path is left in place.
        deferred.invokeOnCompletion { pendingByPath.remove(key, deferred) }
        // Another caller may have started the same synthesis meanwhile
        pendingByPath.putIfAbsent(key, deferred)?.let {
            deferred.cancel()
            return it.await()
        }
        return deferred.await()
    }

    fun isValidCache(file: File): Boolean =
        file.isFile && file.length() >= 45

    fun deleteIfInvalid(file: File) {
        if (!file.exists() || isValidCache(file)) return
        runCatching { file.delete() }
    }

    fun getSynthVoice(context: Context): String {
        // Any exception, a null value or a blank value falls back to "default".
        val v = runCatching {
            Settings.Secure.getString(context.contentResolver, "tts_default_synth")
        }.getOrNull()?.trim()
        if (!v.isNullOrEmpty()) return v
        return "default"
    }

    fun cacheFileFor(
        context: Context,
        bookId: String,
        chapterIndex: Int,
        segment: PContent
    ): File {
        val segmentIndex = segment.index
        val text = segment.content
        val synthVoice = getSynthVoice(context)
        val root = File(context.cacheDir, "tts_cache/v2").apply { mkdirs() }
        // Every character outside letters, digits, dot, underscore and hyphen becomes an
        // underscore, e.g. "a/b c" becomes "a_b_c", so the id stays one directory level.
        val bookKey = "b/${bookId.replace(Regex("[^A-Za-z0-9._-]"), "_")}"
        val chapterKey = "c/$chapterIndex"
        val segKey = "p/$segmentIndex"
        val segDir = File(root, "$bookKey/$chapterKey/$segKey").apply { mkdirs() }
        val digest = MessageDigest.getInstance("SHA-1").digest(text.toByteArray())
        // Only the first 8 hex characters (4 bytes) of the SHA-1 are kept, so changing the segment
        // text changes the file name.
        val hash = digest.joinToString("") { "%02x".format(it) }.take(8)
        // The voice is part of the name, so changing the system default synth leads to a new path
        // rather than reusing audio from the old voice.
        val cfgKey = "k_0_${synthVoice.ifBlank { "default" }.replace(Regex("[^A-Za-z0-9._-]"), "_")}_zh_CN_1.0"
        return File(segDir, "${cfgKey}_$hash.wav")
    }
}
