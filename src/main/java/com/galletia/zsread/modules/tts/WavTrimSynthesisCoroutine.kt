/*
 * Synthesizes a segment into its cache file through a temp file, cuts trailing silence and moves
 * the result into place. There are at most two attempts. Each attempt clears both files, calls the
 * engine on the main thread at rate 1.0 and accepts the temp file only if it passes the cache size
 * check. On success, the output's modified time is refreshed and the cache is trimmed. If both
 * attempts fail, the function returns null and leaves neither file behind.
 */
package com.galletia.zsread.modules.tts

import android.content.Context
import com.google.android.gms.internal.mlkit_common.n0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import kotlin.math.abs

suspend fun wavTrimSynthesis(
    context: Context,
    segment: PContent,
    engine: TtsEngine,
    outFile: File,
    locale: Locale
): File? {
    // Writing to a sibling temp file keeps a half-written file from ever sitting at the cached
    // path.
    val tmp = File("${outFile.absolutePath}.tmp")
    
    for (attempt in 0 until 2) {
        runCatching { tmp.delete() }
        runCatching { outFile.delete() }
        
        val ok = withContext(Dispatchers.Main) {
            engine.synthesizeToFile(segment.content, tmp, locale, 1.0f)
        }
        
        if (ok && TtsAudioCache.isValidCache(tmp)) {
            // The whole file is read once, and trimWavInPlace parses this snapshot while it
            // rewrites the file on disk.
            val bytes = tmp.readBytes()
            val trimmed = trimWavInPlace(tmp, bytes)
            
            runCatching { outFile.delete() }
            // Copy instead when the temp file cannot be renamed
            val finalOk = if (tmp.renameTo(outFile)) {
                TtsAudioCache.isValidCache(outFile)
            } else {
                runCatching {
                    tmp.copyTo(outFile)
                    tmp.delete()
                    TtsAudioCache.isValidCache(outFile)
                }.getOrDefault(false)
            }
            
            if (finalOk) {
                runCatching { outFile.setLastModified(System.currentTimeMillis()) }
                // The cache trim runs only after the new file is in place and validated.
                TtsCacheUtils.trimCache(context)
                if (trimmed) {
                    n0_2.debug("[effect] wav trimmed ${outFile.name} bytes=${outFile.length()}", "TtsGap")
                }
                return outFile
            }
        }
        
        // Leftovers are removed so the next attempt starts clean and no partial file stays at the
        // output path.
        runCatching { tmp.delete() }
        runCatching { outFile.delete() }
    }
    return null
}

// Cuts trailing silence from 16-bit mono PCM WAV data, keeping about 80 ms after the
// last sample above the threshold; returns whether the file was shortened.
private fun trimWavInPlace(file: File, bytes: ByteArray): Boolean {
    if (bytes.size < 44) return false
    if (String(bytes, 0, 4) != "RIFF" || String(bytes, 8, 4) != "WAVE") return false

    // Chunk scanning starts after the 12-byte "RIFF", size, "WAVE" header.
    var pos = 12
    var dataOffset = -1
    var dataSize = 0
    var bitsPerSample = 0
    var channels = 0
    var sampleRate = 0
    var audioFormat = 0
    while (pos + 8 <= bytes.size) {
        val chunkId = String(bytes, pos, 4)
        val chunkSize = ByteBuffer.wrap(bytes, pos + 4, 4).order(ByteOrder.LITTLE_ENDIAN).int
        val body = pos + 8
        when (chunkId) {
            "fmt " -> {
                audioFormat = ByteBuffer.wrap(bytes, body, 2).order(ByteOrder.LITTLE_ENDIAN).short.toInt()
                channels = ByteBuffer.wrap(bytes, body + 2, 2).order(ByteOrder.LITTLE_ENDIAN).short.toInt()
                sampleRate = ByteBuffer.wrap(bytes, body + 4, 4).order(ByteOrder.LITTLE_ENDIAN).int
                // bitsPerSample sits at offset 14 of the fmt body, after format, channels, rate,
                // byte rate and block align.
                bitsPerSample = ByteBuffer.wrap(bytes, body + 14, 2).order(ByteOrder.LITTLE_ENDIAN).short.toInt()
            }
            "data" -> {
                dataOffset = body
                dataSize = chunkSize
                // The scan stops at the first data chunk; chunks after it are not read.
                break
            }
        }
        pos = body + chunkSize
    }
    // Only uncompressed PCM (format 1), 16-bit mono data is trimmed. Any other layout leaves the
    // file unchanged.
    if (dataOffset < 0 || audioFormat != 1 || bitsPerSample != 16 || channels != 1) return false

    val bytesPerSample = bitsPerSample / 8
    val bytesPerFrame = channels * bytesPerSample
    val frameCount = dataSize / bytesPerFrame
    if (frameCount == 0) return false

    // Compared against the absolute value of each signed 16-bit sample.
    val threshold = 300
    var lastNonSilent = -1
    // Scanning backwards from the last frame finds the last loud sample in the fewest steps.
    for (i in frameCount - 1 downTo 0) {
        val off = dataOffset + i * bytesPerFrame
        val s = ByteBuffer.wrap(bytes, off, 2).order(ByteOrder.LITTLE_ENDIAN).short.toInt()
        if (abs(s) > threshold) { lastNonSilent = i; break }
    }
    // Audio that is entirely below the threshold is kept whole.
    if (lastNonSilent < 0) return false

    // At 22050 Hz this is 22050*80/1000 = 1764 frames.
    val tail = sampleRate * 80 / 1000
    val tailEnd = (lastNonSilent + 1 + tail).coerceAtMost(frameCount)
    // If the kept tail already reaches the end, there is nothing to cut.
    if (tailEnd >= frameCount) return false

    // Example: 16000 Hz with lastNonSilent 10000 gives tail 1280 and tailEnd 11281, so newDataSize
    // is 22562 bytes.
    val newDataSize = tailEnd * bytesPerFrame
    RandomAccessFile(file, "rw").use { raf ->
        raf.seek(4)
        // Writes the RIFF size as the bytes after the RIFF size field up to the data, plus the new
        // data size.
        raf.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(dataOffset - 8 + newDataSize).array())
        // A second scan finds the data chunk header so that its size field can be rewritten to
        // match.
        pos = 12
        while (pos + 8 <= bytes.size) {
            val chunkId = String(bytes, pos, 4)
            val chunkSize = ByteBuffer.wrap(bytes, pos + 4, 4).order(ByteOrder.LITTLE_ENDIAN).int
            if (chunkId == "data") {
                raf.seek((pos + 4).toLong())
                raf.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(newDataSize).array())
                break
            }
            pos += 8 + chunkSize
        }
        // Truncating at the new data end drops the cut samples and anything that followed the data
        // chunk.
        raf.setLength((dataOffset + newDataSize).toLong())
    }
    return true
}
