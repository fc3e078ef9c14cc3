/*
 * Decides what a book file really contains from its leading bytes and, for ZIP-based formats, from
 * the archive's entries. detectFormat tries EPUB, PDF, MOBI and plain text in that order and
 * returns the first hit. matchesFormat instead picks one check from the file name and declared
 * extension and runs only that check. Each check opens the file itself, so no state is kept
 * between calls.
 */
package com.galletia.zsread.utils

import app.theme.FileUtils2
import com.google.android.gms.internal.mlkit_common.T6
import com.google.android.gms.internal.mlkit_language_id_common.o2_2
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * Detects the real file type from magic bytes and EPUB/ZIP internals.
 */
object FileTypeSniffer {

    val ZIP_LOCAL_HEADER = byteArrayOf(0x50, 0x4B, 0x03, 0x04)
    val ZIP_END_OF_CENTRAL_DIR = byteArrayOf(0x50, 0x4B, 0x05, 0x06)
    val ZIP_SPANNED_ARCHIVE = byteArrayOf(0x50, 0x4B, 0x07, 0x08)
    val DOS_EXECUTABLE_MAGIC = byteArrayOf(0x4D, 0x5A)
    val PDF_MAGIC = "%PDF".toByteArray(Charsets.UTF_8)
    val RAR_MAGIC = byteArrayOf(0x52, 0x61, 0x72, 0x21, 0x1A, 0x07)
    val SEVEN_ZIP_MAGIC = byteArrayOf(0x37, 0x7A, 0xBC.toByte(), 0xAF.toByte(), 0x27, 0x1C)
    val ELF_MAGIC = byteArrayOf(0x7F, 0x45, 0x4C, 0x46)
    val PNG_MAGIC = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47)
    val JPEG_MAGIC = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte())
    val GIF_MAGIC = "GIF8".toByteArray(Charsets.UTF_8)
    val RIFF_MAGIC = "RIFF".toByteArray(Charsets.UTF_8)
    val UTF8_BOM = byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte())

    /**
     * Text is tried last because isTxtFile accepts anything without a known binary signature and
     * would otherwise shadow the other formats. Missing or empty files give null.
     */
    fun detectFormat(path: String): String? {
        val file = File(path)
        if (!file.isFile || file.length() <= 0L) return null
        return when {
            isEpubFile(file) -> "epub"
            startsWith(readHeader(file, PDF_MAGIC.size), PDF_MAGIC) -> "pdf"
            isMobiFile(file) -> "mobi"
            isTxtFile(file) -> "txt"
            else -> null
        }
    }

    fun matchesFormat(path: String, declaredExt: String?): Boolean {
        val file = File(path)
        if (!file.isFile || file.length() <= 0L) return false

        // When FileUtils2 does not recognise the bare name, the declared extension is appended,
        // e.g. "book" with ".epub" becomes "book.epub", so the name-based branches below can
        // match.
        var fileName = file.name
        if (!FileUtils2.isReadableFile(fileName)) {
            val ext = declaredExt.orEmpty().trim().trimStart('.')
            if (ext.isNotEmpty()) {
                fileName = "$fileName.$ext"
            }
        }

        return when {
            FileUtils2.isEpubFile(fileName, declaredExt) -> isEpubFile(file)
            FileUtils2.hasExtension(fileName, declaredExt, ".pdf") -> {
                startsWith(readHeader(file, PDF_MAGIC.size), PDF_MAGIC)
            }
            FileUtils2.isTxtFile(fileName, declaredExt) -> isTxtFile(file)
            FileUtils2.isWordFile(fileName, declaredExt) -> {
                val header = readHeader(file, 4)
                when {
                    // A Word file counts only if it starts with a ZIP signature and holds a
                    // word/document.xml entry. An unreadable archive gives false.
                    startsWithAny(header, ZIP_LOCAL_HEADER, ZIP_END_OF_CENTRAL_DIR, ZIP_SPANNED_ARCHIVE) -> {
                        runCatching {
                            ZipFile(file).use { findZipEntry(it, "word/document.xml") != null }
                        }.getOrDefault(false)
                    }
                    else -> false
                }
            }
            FileUtils2.isKindleFile(fileName) -> isMobiFile(file)
            fileName.endsWith(".zip", ignoreCase = true) -> {
                val header = readHeader(file, 4)
                startsWithAny(header, ZIP_LOCAL_HEADER, ZIP_END_OF_CENTRAL_DIR, ZIP_SPANNED_ARCHIVE)
            }
            fileName.endsWith(".rar", ignoreCase = true) -> {
                val header = readHeader(file, RAR_MAGIC.size)
                startsWith(header, RAR_MAGIC)
            }
            else -> false
        }
    }

    fun isEpubFile(file: File): Boolean {
        val header = readHeader(file, 4)
        return when {
            startsWith(header, ZIP_LOCAL_HEADER) ||
                startsWith(header, ZIP_END_OF_CENTRAL_DIR) ||
                startsWith(header, ZIP_SPANNED_ARCHIVE) -> isEpubArchive(file)
            else -> {
                // When T6.a returns a positive value, T6.d writes into a temporary file that is
                // then checked as an archive. The finally block deletes the temporary file even if
                // that check throws.
                val prefixLength = T6.a(file)
                if (prefixLength <= 0L) {
                    false
                } else {
                    val prefixZip = File.createTempFile("epub-prefix", ".zip")
                    try {
                        val copied = T6.d(file, prefixZip)
                        copied && isEpubArchive(prefixZip)
                    } finally {
                        prefixZip.delete()
                    }
                }
            }
        }
    }

    /**
     * Reads the 8-byte type field at offsets 60 to 67. A file shorter than 68 bytes is never
     * treated as MOBI.
     */
    fun isMobiFile(file: File): Boolean {
        val header = readHeader(file, 68)
        if (header.size < 68) return false
        val type = header.copyOfRange(60, 68).toString(Charsets.UTF_8)
        return type == "BOOKMOBI" || type == "TEXtREAd"
    }

    fun isTxtFile(file: File): Boolean {
        // A leading UTF-8 BOM is skipped, but only when more bytes follow it, so a BOM followed by
        // a binary signature is still rejected.
        var header = readHeader(file, 16)
        if (startsWith(header, UTF8_BOM) && header.size > 3) {
            header = header.copyOfRange(3, header.size)
        }
        val binarySignatures = listOf(
            DOS_EXECUTABLE_MAGIC,
            ZIP_LOCAL_HEADER,
            ZIP_END_OF_CENTRAL_DIR,
            ZIP_SPANNED_ARCHIVE,
            PDF_MAGIC,
            RAR_MAGIC,
            SEVEN_ZIP_MAGIC,
            ELF_MAGIC,
            PNG_MAGIC,
            JPEG_MAGIC,
            GIF_MAGIC,
            RIFF_MAGIC,
        )
        if (binarySignatures.any { startsWith(header, it) }) return false
        // "ftyp" at bytes 4 to 7 marks an ISO base media container, which is rejected too.
        if (header.size >= 8 && header.copyOfRange(4, 8)
                .contentEquals("ftyp".toByteArray(Charsets.UTF_8))
        ) {
            return false
        }
        // As a last step, MOBI data is excluded, which rereads up to 68 bytes of the file.
        return !isMobiFile(file)
    }

    /**
     * A missing mimetype entry is tolerated, but a present one must read exactly
     * "application/epub+zip" after trimming. The package document path comes from container.xml,
     * falls back to OEBPS/content.opf, and must exist in the archive. Any exception, such as a
     * corrupt archive, gives false.
     */
    fun isEpubArchive(file: File): Boolean {
        return runCatching {
            ZipFile(file).use { zip ->
                val mimetypeEntry = findZipEntry(zip, "mimetype")
                val mimetype = mimetypeEntry?.let {
                    zip.getInputStream(it).use { stream ->
                        o2_2.b(stream).toString(Charsets.UTF_8).trim()
                    }
                }
                val validMime = mimetype == null || mimetype == "application/epub+zip"
                validMime && findZipEntry(zip, findOpfPath(zip) ?: "OEBPS/content.opf") != null
            }
        }.getOrDefault(false)
    }

    /**
     * A single read may return fewer than count bytes. The result is trimmed to what was read, and
     * is empty when nothing was read.
     */
    fun readHeader(file: File, count: Int): ByteArray {
        return file.inputStream().use { input ->
            val buffer = ByteArray(count)
            val read = input.read(buffer)
            if (read <= 0) ByteArray(0) else buffer.copyOf(read)
        }
    }

    /**
     * Takes the first full-path attribute in container.xml, quoted either way, and removes a
     * leading slash, e.g. "/OPS/book.opf" gives "OPS/book.opf". Returns null if the entry or
     * attribute is missing or the value is blank.
     */
    @Throws(IOException::class)
    fun findOpfPath(zip: ZipFile): String? {
        val containerEntry = findZipEntry(zip, "META-INF/container.xml") ?: return null
        val xml = zip.getInputStream(containerEntry).use { input ->
            o2_2.b(input).toString(Charsets.UTF_8)
        }
        return Regex("""full-path\s*=\s*["']([^"']+)["']""", RegexOption.IGNORE_CASE)
            .find(xml)
            ?.groupValues
            ?.get(1)
            ?.trim()
            ?.trimStart('/')
            ?.takeIf { it.isNotEmpty() }
    }

    /**
     * Tries an exact lookup first, then a case-insensitive scan of all entries, so
     * "META-INF/Container.xml" is still found.
     */
    fun findZipEntry(zip: ZipFile, path: String): ZipEntry? {
        return zip.getEntry(path) ?: Collections.list(zip.entries()).asSequence().firstOrNull { entry ->
            entry.name.equals(path, ignoreCase = true)
        }
    }

    fun startsWithAny(source: ByteArray, vararg signatures: ByteArray): Boolean {
        return signatures.any { startsWith(source, it) }
    }

    /**
     * A source shorter than the signature never matches, so a truncated header is rejected rather
     * than read out of bounds.
     */
    fun startsWith(source: ByteArray, signature: ByteArray): Boolean {
        if (source.size < signature.size) return false
        for (i in signature.indices) {
            if (source[i] != signature[i]) return false
        }
        return true
    }
}
