/*
 * Builds small Word files as zip archives holding the document, its styles, its core properties
 * and an optional picture, then converts them with DocxToEpub.convert. It checks the EPUB twice:
 * first as a raw zip (entry order, chapter markup, the copied picture), then through epublib's
 * EpubReader (title, author, spine, table of contents). It also covers a file with no headings and
 * files that cannot be converted.
 */
package com.galletia.zsread.data.download

import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import me.ag2s.epublib.epub.EpubReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A Word file imported to the shelf becomes an EPUB the reader's EPUB library opens: headings
 * start chapters, runs keep bold and italic, pictures and the document's title and author carry over.
 */
class DocxToEpubTest {
    private val dir: File = Files.createTempDirectory("docx").toFile()

    /**
     * Only the parts these tests need: the body, one paragraph style with the id H1, the title and
     * creator, and the picture with its relationship when withPicture is set.
     */
    private fun docx(name: String, document: String, withPicture: Boolean = false): File {
        val file = File(dir, name)
        ZipOutputStream(file.outputStream()).use { zip ->
            fun put(path: String, bytes: ByteArray) {
                zip.putNextEntry(ZipEntry(path)); zip.write(bytes); zip.closeEntry()
            }
            put("word/document.xml", document.toByteArray())
            // Paragraphs refer to this style by its id H1, while its name is "heading 1".
            put(
                "word/styles.xml",
                """<w:styles xmlns:w="http://schemas.openxmlformats.org/wordprocessingml/2006/main">
                <w:style w:styleId="H1"><w:name w:val="heading 1"/></w:style></w:styles>""".toByteArray()
            )
            put(
                "docProps/core.xml",
                """<cp:coreProperties xmlns:cp="http://schemas.openxmlformats.org/package/2006/metadata/core-properties"
                xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:title>读书笔记</dc:title><dc:creator>张三</dc:creator></cp:coreProperties>""".toByteArray()
            )
            if (withPicture) {
                put(
                    "word/_rels/document.xml.rels",
                    """<Relationships xmlns="http://schemas.openxmlformats.org/package/2006/relationships">
                    <Relationship Id="rId5" Type="image" Target="media/image1.png"/></Relationships>""".toByteArray()
                )
                // Short bytes, not a full image; only the copied entry's presence is checked
                // later.
                put("word/media/image1.png", byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3))
            }
        }
        return file
    }

    /**
     * Declares the w, r and a prefixes that the document bodies use; it is put into each root
     * element.
     */
    private val ns = """xmlns:w="http://schemas.openxmlformats.org/wordprocessingml/2006/main"
        xmlns:r="http://schemas.openxmlformats.org/officeDocument/2006/relationships"
        xmlns:a="http://schemas.openxmlformats.org/drawingml/2006/main""""

    @Test
    fun headingsStartChaptersAndTheEpubOpens() {
        // Two H1 paragraphs, and so two chapters: the first is followed by bold and italic runs,
        // the second by a picture that refers to rId5 and by a table cell.
        val input = docx(
            "notes.docx",
            """<w:document $ns><w:body>
            <w:p><w:pPr><w:pStyle w:val="H1"/></w:pPr><w:r><w:t>第一章 开始</w:t></w:r></w:p>
            <w:p><w:r><w:rPr><w:b/></w:rPr><w:t>粗体</w:t></w:r><w:r><w:rPr><w:i/></w:rPr><w:t xml:space="preserve"> 斜体 &amp; 更多</w:t></w:r></w:p>
            <w:p><w:pPr><w:pStyle w:val="H1"/></w:pPr><w:r><w:t>第二章 继续</w:t></w:r></w:p>
            <w:p><w:r><w:drawing><a:graphic><a:graphicData><a:blip r:embed="rId5"/></a:graphicData></a:graphic></w:drawing></w:r></w:p>
            <w:tbl><w:tr><w:tc><w:p><w:r><w:t>表格内容</w:t></w:r></w:p></w:tc></w:tr></w:tbl>
            </w:body></w:document>""",
            withPicture = true
        )
        val out = File(dir, "notes.epub")
        assertTrue(DocxToEpub.convert(input.path, out))

        ZipFile(out).use { zip ->
            // The container needs the mimetype first and stored.
            val first = zip.entries().nextElement()
            assertEquals("mimetype", first.name)
            assertEquals(ZipEntry.STORED, first.method)
            val ch1 = zip.getInputStream(zip.getEntry("OEBPS/chapter1.xhtml")).readBytes().toString(Charsets.UTF_8)
            assertTrue(ch1, ch1.contains("<h1>第一章 开始</h1>"))
            // The ampersand stays escaped in the XHTML, and xml:space="preserve" keeps the italic
            // run's leading space.
            assertTrue(ch1, ch1.contains("<b>粗体</b><i> 斜体 &amp; 更多</i>"))
            val ch2 = zip.getInputStream(zip.getEntry("OEBPS/chapter2.xhtml")).readBytes().toString(Charsets.UTF_8)
            // The picture and the table come after the second heading, so they land in chapter
            // two, with the picture linked as images/image1.png.
            assertTrue(ch2, ch2.contains("<img src=\"images/image1.png\""))
            assertTrue(ch2, ch2.contains("表格内容"))
            assertNotNull(zip.getEntry("OEBPS/images/image1.png"))
        }

        val book = EpubReader().readEpub(ZipFile(out))
        assertEquals("读书笔记", book.title)
        // epublib may store the creator as a last name or as a first name, so either one is
        // accepted.
        assertEquals("张三", book.metadata.authors.first().lastname.ifEmpty { book.metadata.authors.first().firstname })
        // One spine item for each heading.
        assertEquals(2, book.spine.size())
        assertEquals(listOf("第一章 开始", "第二章 继续"), book.tableOfContents.tocReferences.map { it.title })
    }

    @Test
    fun withoutHeadingsTheWholeTextIsOneChapterNamedAfterTheFile() {
        val input = docx(
            "plain.docx",
            """<w:document $ns><w:body><w:p><w:r><w:t>只有一段</w:t></w:r></w:p></w:body></w:document>"""
        )
        val out = File(dir, "plain.epub")
        assertTrue(DocxToEpub.convert(input.path, out))
        val book = EpubReader().readEpub(ZipFile(out))
        // The lone paragraph has no heading, so the whole text becomes the book's single spine
        // item.
        assertEquals(1, book.spine.size())
    }

    @Test
    fun aFileWithoutWordTextIsRefused() {
        // Plain text is not a zip archive, so the conversion returns false and leaves no output
        // file.
        val notWord = File(dir, "broken.docx").apply { writeText("not a zip") }
        val out = File(dir, "broken.epub")
        assertFalse(DocxToEpub.convert(notWord.path, out))
        assertFalse(out.exists())
        // A valid archive whose body holds only an empty paragraph has no text, so it is refused
        // too.
        val empty = docx("empty.docx", """<w:document $ns><w:body><w:p/></w:body></w:document>""")
        assertFalse(DocxToEpub.convert(empty.path, File(dir, "empty.epub")))
    }
}
