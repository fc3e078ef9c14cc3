package com.google.android.gms.internal.mlkit_common

import java.io.File
import java.io.RandomAccessFile
import java.util.zip.ZipFile

/**
 * EPUB files that carry bytes before their ZIP data (as some downloads and converters leave them):
 * finding, cutting off and checking.
 */
object T6 {
    private val LOCAL_HEADER = byteArrayOf(0x50, 0x4B, 0x03, 0x04)

    /** How many bytes come before the first ZIP entry: 0 when the file starts with one, -1 when none is found. */
    @JvmStatic
    fun a(file: File): Long {
        if (!file.isFile) return -1L
        RandomAccessFile(file, "r").use { input ->
            val buffer = ByteArray(64 * 1024)
            var offset = 0L
            var matched = 0
            while (true) {
                val read = input.read(buffer)
                if (read <= 0) return -1L
                for (i in 0 until read) {
                    matched = if (buffer[i] == LOCAL_HEADER[matched]) matched + 1
                    else if (buffer[i] == LOCAL_HEADER[0]) 1 else 0
                    if (matched == LOCAL_HEADER.size) return offset + i - (LOCAL_HEADER.size - 1)
                }
                offset += read
            }
        }
    }

    /** Deletes the file when it is no readable EPUB (a ZIP holding META-INF/container.xml). */
    @JvmStatic
    fun c(file: File) {
        val valid = runCatching { ZipFile(file).use { it.getEntry("META-INF/container.xml") != null } }
            .getOrDefault(false)
        if (!valid) file.delete()
    }

    /** Copies the file from its first ZIP entry on into target; false when it has none or copying fails. */
    @JvmStatic
    fun d(file: File, target: File): Boolean {
        val start = a(file)
        if (start < 0) return false
        return runCatching {
            RandomAccessFile(file, "r").use { input ->
                input.seek(start)
                target.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read <= 0) break
                        output.write(buffer, 0, read)
                    }
                }
            }
            true
        }.getOrDefault(false)
    }
}
