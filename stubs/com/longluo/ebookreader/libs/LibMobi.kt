// Stand-in for LibMobi (a native MOBI/AZW to EPUB converter, never published), written in Kotlin: it reads the
// Palm database of a MOBI / AZW / AZW3 file, unpacks its text records (no compression or PalmDOC; HUFF/CDIC and
// encrypted books are refused), and writes an EPUB 2 with the book's chapters (split at page breaks), pictures,
// cover, title and author. A joint MOBI+KF8 file is read through its MOBI part; a KF8-only (AZW3) file through
// its raw markup with skeleton heads left out.
package com.longluo.ebookreader.libs

import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.charset.Charset
import java.util.UUID
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

object LibMobi {
    const val ERROR_UNSUPPORTED = -1
    const val ERROR_READ = -2
    const val ERROR_WRITE = -3

    /**
     * Converts [inputPath] into `outputPath + <last name of outputPath> + ".epub"` (the caller reads
     * it from there). 0 on success, a negative error code otherwise (nothing usable is written).
     */
    @JvmStatic
    fun convertToEpub(inputPath: String, outputPath: String): Int {
        val book = try {
            MobiBook.read(File(inputPath))
        } catch (e: Exception) {
            null
        } ?: return ERROR_READ
        if (!book.supported) return ERROR_UNSUPPORTED
        val target = File(outputPath + File(outputPath).name + ".epub")
        return try {
            target.parentFile?.mkdirs()
            EpubOut.write(target, book, File(inputPath).nameWithoutExtension)
            0
        } catch (e: Exception) {
            target.delete()
            ERROR_WRITE
        }
    }

    /** The parts of a MOBI file the EPUB is made from. */
    internal class MobiBook(
        val supported: Boolean,
        val title: String,
        val author: String,
        val html: String,
        val kf8: Boolean,
        /** 1-based picture number (recindex) to its bytes. */
        val images: Map<Int, ByteArray>,
        val coverIndex: Int?
    ) {
        companion object {
            private val unsupported = MobiBook(false, "", "", "", false, emptyMap(), null)

            fun read(file: File): MobiBook? {
                RandomAccessFile(file, "r").use { raf ->
                    val header = ByteArray(78)
                    raf.readFully(header)
                    val type = String(header, 60, 8, Charsets.ISO_8859_1)
                    if (type != "BOOKMOBI" && type != "TEXtREAd") return null
                    val count = u16(header, 76)
                    if (count < 2) return null
                    val offsets = LongArray(count + 1)
                    val list = ByteArray(count * 8)
                    raf.readFully(list)
                    for (i in 0 until count) offsets[i] = u32(list, i * 8)
                    offsets[count] = raf.length()
                    fun record(i: Int): ByteArray {
                        val start = offsets[i]
                        val end = offsets[i + 1].coerceAtLeast(start)
                        val data = ByteArray((end - start).toInt())
                        raf.seek(start)
                        raf.readFully(data)
                        return data
                    }

                    val rec0 = record(0)
                    val mobi = parseHeader(rec0)
                    var title = mobi.fullName
                    val author = mobi.exth[100]?.firstOrNull()?.let { String(it, mobi.charset).trim() } ?: ""
                    val updatedTitle = mobi.exth[503]?.firstOrNull()?.let { String(it, mobi.charset).trim() }
                    if (!updatedTitle.isNullOrEmpty()) title = updatedTitle
                    // A joint MOBI+KF8 file starts with its MOBI part (version 6), which is read; a
                    // KF8-only file (version 8) is read through its raw markup.
                    val kf8 = mobi.version >= 8
                    if (mobi.encrypted || (mobi.compression != 1 && mobi.compression != 2)) return unsupported

                    val text = java.io.ByteArrayOutputStream()
                    for (i in 1..mobi.textRecords) {
                        if (i >= count) break
                        val data = record(i)
                        val size = data.size - trailingSize(data, mobi.extraFlags)
                        val body = data.copyOf(size.coerceIn(0, data.size))
                        text.write(if (mobi.compression == 2) palmDocUnpack(body) else body)
                    }
                    var raw = text.toByteArray()
                    if (mobi.textLength in 1 until raw.size) raw = raw.copyOf(mobi.textLength)
                    // KF8 keeps style sheets and pictures' markup in later flows; only flow 0 is
                    // the book's text (its end is in the FDST record).
                    if (kf8 && mobi.fdstIndex in 1 until count) {
                        val fdst = record(mobi.fdstIndex)
                        if (fdst.size >= 20 && String(fdst, 0, 4, Charsets.ISO_8859_1) == "FDST") {
                            val end = u32(fdst, 16).toInt()
                            if (end in 1 until raw.size) raw = raw.copyOf(end)
                        }
                    }
                    val html = String(raw, mobi.charset)

                    // Pictures: records from the first image index on, numbered from 1, until a
                    // record that closes the resources.
                    val images = HashMap<Int, ByteArray>()
                    val first = mobi.firstImage
                    if (first in 1 until count) {
                        var n = 1
                        var i = first
                        while (i < count) {
                            val data = record(i)
                            if (isImage(data)) {
                                images[n] = data
                            } else if (isEndMarker(data)) {
                                break
                            }
                            n++
                            i++
                        }
                    }
                    val cover = mobi.exth[201]?.firstOrNull()?.let { u32(it, 0).toInt() + 1 }
                        ?.takeIf { images.containsKey(it) }
                    return MobiBook(true, title, author, html, kf8, images, cover)
                }
            }
        }
    }

    private class Header(
        val compression: Int,
        val textLength: Int,
        val textRecords: Int,
        val encrypted: Boolean,
        val charset: Charset,
        val version: Int,
        val firstImage: Int,
        val extraFlags: Int,
        val fdstIndex: Int,
        val fullName: String,
        val exth: Map<Int, List<ByteArray>>
    )

    private fun parseHeader(rec0: ByteArray): Header {
        val compression = u16(rec0, 0)
        val textLength = u32(rec0, 4).toInt()
        val textRecords = u16(rec0, 8)
        val encrypted = u16(rec0, 12) != 0
        val isMobi = rec0.size >= 24 && String(rec0, 16, 4, Charsets.ISO_8859_1) == "MOBI"
        if (!isMobi) {
            // A plain PalmDOC file: text only, cp1252.
            return Header(compression, textLength, textRecords, encrypted, Charset.forName("windows-1252"), 0, 0, 0, 0, "", emptyMap())
        }
        val headerLength = u32(rec0, 20).toInt()
        val encoding = u32(rec0, 28).toInt()
        val charset = if (encoding == 65001) Charsets.UTF_8 else Charset.forName("windows-1252")
        val version = if (rec0.size >= 40) u32(rec0, 36).toInt() else 0
        val nameOffset = u32(rec0, 84).toInt()
        val nameLength = u32(rec0, 88).toInt()
        val fullName = if (nameOffset > 0 && nameOffset + nameLength <= rec0.size) {
            String(rec0, nameOffset, nameLength, charset).trim()
        } else ""
        val firstImage = if (rec0.size >= 112) u32(rec0, 108).toInt() else 0
        val extraFlags = if (headerLength >= 0xE4 && rec0.size >= 0xF4) u16(rec0, 0xF2) else 0
        val fdstIndex = if (headerLength >= 0xE4 && rec0.size >= 0xC4) u32(rec0, 0xC0).toInt() else 0
        val exth = HashMap<Int, MutableList<ByteArray>>()
        val exthFlags = if (rec0.size >= 0x84) u32(rec0, 0x80).toInt() else 0
        val exthStart = 16 + headerLength
        if (exthFlags and 0x40 != 0 && exthStart + 12 <= rec0.size &&
            String(rec0, exthStart, 4, Charsets.ISO_8859_1) == "EXTH"
        ) {
            val entries = u32(rec0, exthStart + 8).toInt()
            var p = exthStart + 12
            repeat(entries) {
                if (p + 8 > rec0.size) return@repeat
                val type = u32(rec0, p).toInt()
                val len = u32(rec0, p + 4).toInt()
                if (len < 8 || p + len > rec0.size) return@repeat
                exth.getOrPut(type) { ArrayList() }.add(rec0.copyOfRange(p + 8, p + len))
                p += len
            }
        }
        return Header(compression, textLength, textRecords, encrypted, charset, version, firstImage, extraFlags, fdstIndex, fullName, exth)
    }

    /** Bytes at the end of a text record that are no text (the flags of the MOBI header say which). */
    private fun trailingSize(data: ByteArray, flags: Int): Int {
        var num = 0
        var f = flags shr 1
        while (f != 0) {
            if (f and 1 != 0) {
                // A backward variable-width size: 7 bits a byte, the high bit marks its first byte.
                var bitpos = 0
                var result = 0
                var p = data.size - num
                while (p > 0) {
                    val v = data[p - 1].toInt() and 0xFF
                    result = result or ((v and 0x7F) shl bitpos)
                    bitpos += 7
                    p--
                    if (v and 0x80 != 0 || bitpos >= 28) break
                }
                num += result
            }
            f = f shr 1
        }
        if (flags and 1 != 0) {
            val p = data.size - num - 1
            if (p >= 0) num += (data[p].toInt() and 0x3) + 1
        }
        return num.coerceAtMost(data.size)
    }

    /** PalmDOC (LZ77-style) decompression. */
    private fun palmDocUnpack(data: ByteArray): ByteArray {
        var buf = ByteArray(maxOf(16, data.size * 2))
        var size = 0
        fun put(b: Int) {
            if (size == buf.size) buf = buf.copyOf(buf.size * 2)
            buf[size++] = b.toByte()
        }
        var i = 0
        while (i < data.size) {
            val c = data[i++].toInt() and 0xFF
            when {
                c == 0 || c in 0x09..0x7F -> put(c)
                c in 0x01..0x08 -> {
                    var n = c
                    while (n-- > 0 && i < data.size) put(data[i++].toInt() and 0xFF)
                }
                c in 0x80..0xBF -> {
                    if (i >= data.size) break
                    val m = ((c shl 8) or (data[i++].toInt() and 0xFF)) and 0x3FFF
                    val dist = m shr 3
                    val len = (m and 7) + 3
                    // The copy may overlap what it writes, so it goes a byte at a time.
                    if (dist in 1..size) {
                        repeat(len) { put(buf[size - dist].toInt()) }
                    }
                }
                else -> {
                    put(' '.code)
                    put(c xor 0x80)
                }
            }
        }
        return buf.copyOf(size)
    }

    private fun isImage(d: ByteArray): Boolean = d.size > 4 && (
        (d[0] == 0xFF.toByte() && d[1] == 0xD8.toByte()) ||
            (d[0] == 0x89.toByte() && d[1] == 'P'.code.toByte() && d[2] == 'N'.code.toByte() && d[3] == 'G'.code.toByte()) ||
            (d[0] == 'G'.code.toByte() && d[1] == 'I'.code.toByte() && d[2] == 'F'.code.toByte()) ||
            (d[0] == 'B'.code.toByte() && d[1] == 'M'.code.toByte())
        )

    private fun isEndMarker(d: ByteArray): Boolean {
        if (d.size < 4) return false
        val tag = String(d, 0, 4, Charsets.ISO_8859_1)
        return tag == "FLIS" || tag == "FCIS" || tag == "SRCS" || tag == "FDST" || tag == "BOUN" ||
            (d[0] == 0xE9.toByte() && d[1] == 0x8E.toByte() && d[2] == 0x0D.toByte() && d[3] == 0x0A.toByte())
    }

    private fun imageExt(d: ByteArray): String = when {
        d[0] == 0x89.toByte() -> "png"
        d[0] == 'G'.code.toByte() -> "gif"
        d[0] == 'B'.code.toByte() -> "bmp"
        else -> "jpg"
    }

    private fun u16(b: ByteArray, o: Int): Int =
        if (o + 2 > b.size) 0 else ((b[o].toInt() and 0xFF) shl 8) or (b[o + 1].toInt() and 0xFF)

    private fun u32(b: ByteArray, o: Int): Long =
        if (o + 4 > b.size) 0 else ((b[o].toLong() and 0xFF) shl 24) or ((b[o + 1].toLong() and 0xFF) shl 16) or
            ((b[o + 2].toLong() and 0xFF) shl 8) or (b[o + 3].toLong() and 0xFF)

    /** Writes the EPUB: chapters at MOBI page breaks (or KF8 file heads), pictures, cover. */
    private object EpubOut {
        private val pageBreak = Regex("<mbp:pagebreak[^>]*>", RegexOption.IGNORE_CASE)
        private val kf8FileHead = Regex("<\\?xml[^>]*>|<!DOCTYPE[^>]*>|<html[^>]*>|</html>|<head>.*?</head>|<body[^>]*>|</body>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        private const val BASE32 = "0123456789ABCDEFGHIJKLMNOPQRSTUV"

        fun write(file: File, book: MobiBook, fallbackTitle: String) {
            val title = book.title.ifEmpty { fallbackTitle }
            val chunks: List<String> = if (book.kf8) {
                // Each KF8 part starts with its own head; the heads go and the parts become chapters.
                Regex("<html[^>]*>", RegexOption.IGNORE_CASE).split(book.html)
                    .map { kf8FileHead.replace(it, "") }
            } else {
                pageBreak.split(book.html).map { it.replace(Regex("</?(html|head|body)[^>]*>", RegexOption.IGNORE_CASE), "") }
            }
            val usedImages = LinkedHashMap<Int, String>()
            fun imageName(n: Int): String? {
                val data = book.images[n] ?: return null
                return usedImages.getOrPut(n) { "images/img$n.${imageExt(data)}" }
            }
            val chapters = ArrayList<Pair<String, String>>()
            for (chunk in chunks) {
                val doc: Document = Jsoup.parseBodyFragment(chunk)
                for (img in doc.select("img")) {
                    val rec = img.attr("recindex").trimStart('0').toIntOrNull()
                        ?: Regex("kindle:embed:([0-9A-V]{4})").find(img.attr("src"))?.groupValues?.get(1)?.let { s ->
                            s.fold(0) { acc, ch -> acc * 32 + BASE32.indexOf(ch) }
                        }
                    val name = rec?.let { imageName(it) }
                    if (name == null) {
                        img.remove()
                    } else {
                        img.attributes().asList().map { it.key }.forEach { img.removeAttr(it) }
                        img.attr("src", name)
                        img.attr("alt", "")
                    }
                }
                // filepos links point into the MOBI text; the EPUB has no such places.
                for (a in doc.select("a[filepos]")) a.unwrap()
                for (e in doc.getAllElements()) {
                    e.attributes().asList().map { it.key }.filter { it.contains(':') || it == "filepos" || it == "recindex" }
                        .forEach { e.removeAttr(it) }
                }
                val body = doc.body()
                if (body.text().isBlank() && body.select("img").isEmpty()) continue
                val chapterTitle = headingText(body) ?: "${chapters.size + 1}"
                doc.outputSettings().syntax(Document.OutputSettings.Syntax.xml).charset(Charsets.UTF_8).prettyPrint(false)
                chapters.add(chapterTitle to body.html())
            }
            if (chapters.isEmpty()) chapters.add(title to "<p></p>")
            book.coverIndex?.let { imageName(it) }

            val uid = "urn:uuid:" + UUID.randomUUID()
            ZipOutputStream(FileOutputStream(file)).use { out ->
                val mime = "application/epub+zip".toByteArray()
                out.putNextEntry(ZipEntry("mimetype").apply {
                    method = ZipEntry.STORED
                    size = mime.size.toLong()
                    compressedSize = mime.size.toLong()
                    crc = CRC32().apply { update(mime) }.value
                })
                out.write(mime)
                out.closeEntry()
                fun put(name: String, bytes: ByteArray) {
                    out.putNextEntry(ZipEntry(name))
                    out.write(bytes)
                    out.closeEntry()
                }
                put(
                    "META-INF/container.xml",
                    ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">" +
                        "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>").toByteArray()
                )
                val manifest = StringBuilder()
                val spine = StringBuilder()
                val nav = StringBuilder()
                chapters.forEachIndexed { i, (chapterTitle, body) ->
                    val name = "chapter${i + 1}.xhtml"
                    put(
                        "OEBPS/$name",
                        ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE html>\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                            "<head><title>${esc(chapterTitle)}</title></head>\n<body>\n$body\n</body>\n</html>").toByteArray()
                    )
                    manifest.append("<item id=\"c${i + 1}\" href=\"$name\" media-type=\"application/xhtml+xml\"/>\n")
                    spine.append("<itemref idref=\"c${i + 1}\"/>\n")
                    nav.append("<navPoint id=\"n${i + 1}\" playOrder=\"${i + 1}\"><navLabel><text>${esc(chapterTitle)}</text></navLabel><content src=\"$name\"/></navPoint>\n")
                }
                var coverId: String? = null
                for ((n, name) in usedImages) {
                    val data = book.images[n] ?: continue
                    put("OEBPS/$name", data)
                    val id = "img$n"
                    if (n == book.coverIndex) coverId = id
                    val type = when (imageExt(data)) {
                        "png" -> "image/png"
                        "gif" -> "image/gif"
                        "bmp" -> "image/bmp"
                        else -> "image/jpeg"
                    }
                    manifest.append("<item id=\"$id\" href=\"$name\" media-type=\"$type\"/>\n")
                }
                put(
                    "OEBPS/toc.ncx",
                    ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\">\n" +
                        "<head><meta name=\"dtb:uid\" content=\"$uid\"/></head>\n<docTitle><text>${esc(title)}</text></docTitle>\n<navMap>\n$nav</navMap>\n</ncx>").toByteArray()
                )
                val coverMeta = coverId?.let { "<meta name=\"cover\" content=\"$it\"/>\n" } ?: ""
                put(
                    "OEBPS/content.opf",
                    ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"bookid\">\n" +
                        "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:opf=\"http://www.idpf.org/2007/opf\">\n" +
                        "<dc:identifier id=\"bookid\">$uid</dc:identifier>\n<dc:title>${esc(title)}</dc:title>\n" +
                        "<dc:creator>${esc(book.author)}</dc:creator>\n<dc:language>zh</dc:language>\n$coverMeta</metadata>\n" +
                        "<manifest>\n<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>\n$manifest</manifest>\n" +
                        "<spine toc=\"ncx\">\n$spine</spine>\n</package>").toByteArray()
                )
            }
        }

        /** The first heading's text, or the start of the first text when it is short. */
        private fun headingText(body: Element): String? {
            body.selectFirst("h1, h2, h3, h4")?.text()?.trim()?.takeIf { it.isNotEmpty() }?.let { return it.take(60) }
            val first = body.select("p, div").firstOrNull { it.ownText().isNotBlank() }?.text()?.trim()
            return first?.takeIf { it.length in 1..30 }
        }

        private fun esc(s: String): String =
            s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
    }
}
