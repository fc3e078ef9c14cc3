package com.longluo.ebookreader.libs

import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipFile
import me.ag2s.epublib.epub.EpubReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A MOBI file imported to the shelf (C2) is converted to an EPUB at the path the import reads it from
 * (the output name written twice): its PalmDOC-compressed text records are unpacked with their trailing
 * bytes dropped, chapters split at page breaks, pictures found by recindex, title and author from the
 * headers.
 */
class LibMobiTest {
    private val dir: File = Files.createTempDirectory("mobi").toFile()

    private fun u16(out: ByteArrayOutputStream, v: Int) { out.write(v shr 8 and 0xFF); out.write(v and 0xFF) }
    private fun u32(out: ByteArrayOutputStream, v: Int) { u16(out, v ushr 16); u16(out, v and 0xFFFF) }

    private fun rec0(textLength: Int, textRecords: Int, compression: Int, firstImage: Int): ByteArray {
        val out = ByteArrayOutputStream()
        u16(out, compression); u16(out, 0); u32(out, textLength); u16(out, textRecords); u16(out, 4096)
        u16(out, 0); u16(out, 0)
        val mobi = ByteArray(232)
        fun put32(o: Int, v: Int) { mobi[o] = (v ushr 24).toByte(); mobi[o + 1] = (v ushr 16).toByte(); mobi[o + 2] = (v ushr 8).toByte(); mobi[o + 3] = v.toByte() }
        "MOBI".toByteArray().copyInto(mobi, 0)
        put32(4, 232); put32(8, 2); put32(12, 65001); put32(20, 6)
        val author = "鲁迅".toByteArray()
        val exth = ByteArrayOutputStream()
        exth.write("EXTH".toByteArray()); u32(exth, 12 + 8 + author.size + 12); u32(exth, 2)
        u32(exth, 100); u32(exth, 8 + author.size); exth.write(author)
        u32(exth, 201); u32(exth, 12); u32(exth, 0)
        val name = "呐喊".toByteArray()
        val nameOffset = 16 + 232 + exth.size()
        put32(84 - 16, nameOffset); put32(88 - 16, name.size)
        put32(108 - 16, firstImage)
        put32(128 - 16, 0x40)
        // Extra data flags: bit 0, one multibyte byte count at each text record's end.
        mobi[0xF2 - 16] = 0; mobi[0xF3 - 16] = 1
        out.write(mobi); out.write(exth.toByteArray()); out.write(name)
        return out.toByteArray()
    }

    private fun pdb(records: List<ByteArray>): ByteArray {
        val out = ByteArrayOutputStream()
        out.write("nahan".toByteArray().copyOf(32))
        repeat(28) { out.write(0) }
        out.write("BOOKMOBI".toByteArray())
        repeat(8) { out.write(0) }
        u16(out, records.size)
        var offset = 78 + records.size * 8 + 2
        records.forEachIndexed { i, r -> u32(out, offset); u32(out, i * 2); offset += r.size }
        u16(out, 0)
        records.forEach { out.write(it) }
        return out.toByteArray()
    }

    private val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10)

    @Test
    fun palmDocBookBecomesAnEpubWithChaptersPictureAndNames() {
        val part1 = "<html><body><h1>自序</h1><p>Hello "
        // "Hello" again as a back reference (distance 6, length 5), then " W" as one byte.
        val packed1 = part1.toByteArray().filter { true }.let { bytes ->
            // Bytes above 0x7F are sent through a 1-8 literal run.
            val o = ByteArrayOutputStream()
            bytes.chunked(8).forEach { chunk ->
                if (chunk.any { it < 0 }) { o.write(chunk.size); chunk.forEach { o.write(it.toInt()) } } else chunk.forEach { o.write(it.toInt()) }
            }
            o.toByteArray()
        } + byteArrayOf(0x80.toByte(), 0x32, 0xD7.toByte()) + "orld</p>".toByteArray() +
            // Trailing multibyte entry: 'A' then the count byte (1 -> two bytes dropped).
            byteArrayOf('A'.code.toByte(), 1)
        val text1 = part1 + "Hello World</p>"
        val part2 = "<mbp:pagebreak/><h2>Chapter 2</h2><p><img recindex=\"00001\"/>Bye</p></body></html>"
        val packed2 = part2.toByteArray() + byteArrayOf(0)
        val textLength = text1.toByteArray().size + part2.length
        val file = File(dir, "nahan.mobi")
        file.writeBytes(
            pdb(listOf(rec0(textLength, 2, 2, 3), packed1, packed2, png, "FLIS".toByteArray() + ByteArray(8)))
        )

        val output = File(dir, "abc").path
        assertEquals(0, LibMobi.convertToEpub(file.path, output))
        val epub = File(dir, "abcabc.epub")
        assertTrue(epub.exists())

        ZipFile(epub).use { zip ->
            val ch1 = zip.getInputStream(zip.getEntry("OEBPS/chapter1.xhtml")).readBytes().toString(Charsets.UTF_8)
            assertTrue(ch1, ch1.contains("Hello Hello World"))
            assertFalse(ch1, ch1.contains("A"))
            val ch2 = zip.getInputStream(zip.getEntry("OEBPS/chapter2.xhtml")).readBytes().toString(Charsets.UTF_8)
            assertTrue(ch2, ch2.contains("<img src=\"images/img1.png\""))
            assertNotNull(zip.getEntry("OEBPS/images/img1.png"))
        }
        val book = EpubReader().readEpub(ZipFile(epub))
        assertEquals("呐喊", book.title)
        assertEquals(2, book.spine.size())
        assertEquals(listOf("自序", "Chapter 2"), book.tableOfContents.tocReferences.map { it.title })
        assertNotNull(book.coverImage)
    }

    @Test
    fun notAMobiFileFailsAndWritesNothing() {
        val file = File(dir, "fake.mobi").apply { writeBytes(ByteArray(200) { 1 }) }
        assertTrue(LibMobi.convertToEpub(file.path, File(dir, "x").path) < 0)
        assertFalse(File(dir, "xx.epub").exists())
    }

    @Test
    fun huffCdicBooksAreRefused() {
        val file = File(dir, "huff.mobi")
        file.writeBytes(pdb(listOf(rec0(5, 1, 17480, 0), "abcde".toByteArray() + byteArrayOf(0))))
        assertEquals(LibMobi.ERROR_UNSUPPORTED, LibMobi.convertToEpub(file.path, File(dir, "h").path))
    }
}
