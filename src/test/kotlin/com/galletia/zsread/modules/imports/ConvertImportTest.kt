package com.galletia.zsread.modules.imports

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.TestProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Word and Kindle files are converted to EPUB on import (BookConvertHelper.transformEpub): a .docx becomes an EPUB
 * on the shelf with its source kept as a backup row; a .mobi needs the native LibMobi, which has no build here:
 * its stand-in fails every conversion and the import counts the book as failed.
 */
@RunWith(RobolectricTestRunner::class)
class ConvertImportTest {

    @Test
    fun docxIsImportedAsEpubAndMobiFailsWithoutLibMobi() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val w = "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\""
            fun p(text: String, style: String = "") =
                "<w:p>${if (style.isEmpty()) "" else "<w:pPr><w:pStyle w:val=\"$style\"/></w:pPr>"}<w:r><w:t>$text</w:t></w:r></w:p>"
            val body = listOf("第一章 开始", "第二章 结束").joinToString("") { h -> p(h, "Heading1") + (1..80).joinToString("") { p("$h：第${it}段。") } }
            val docx = downloaded("读书笔记.docx")
            // Stored, not deflated: the picker lists only files of 10 KB or more.
            ZipOutputStream(docx.outputStream()).apply { setLevel(Deflater.NO_COMPRESSION) }.use {
                it.putNextEntry(ZipEntry("word/document.xml")); it.write("<w:document $w><w:body>$body</w:body></w:document>".toByteArray()); it.closeEntry()
                it.putNextEntry(ZipEntry("docProps/core.xml"))
                it.write(("<cp:coreProperties xmlns:cp=\"http://schemas.openxmlformats.org/package/2006/metadata/core-properties\" " +
                    "xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>读书笔记</dc:title></cp:coreProperties>").toByteArray()); it.closeEntry()
            }
            // A MOBI file: a PalmDB header whose type/creator is BOOKMOBI, padded past the picker's 10 KB floor.
            downloaded("旧书.mobi").writeBytes(ByteArray(12 * 1024).also { "BOOKMOBI".toByteArray().copyInto(it, 60) })
            registerMediaIndex()

            val picker = openLocalImport()
            val page = scanned(picker, "读书笔记.docx", "旧书.mobi")
            tap(findText(page.binding.rvContent, "读书笔记.docx")!!)
            tap(findText(page.binding.rvContent, "旧书.mobi")!!)
            tap(page.binding.btnImportSubmit)

            TestProgram.waitFor("the result") { dialogText("成功：1 本\n失败：1 本\n重复：0 本") }
            val book = shelfBook("读书笔记")
            assertNotNull(book)
            assertTrue(book!!.bookPath.endsWith(".epub"))
            assertEquals(book.bookPath, AppDatabaseHolder.getDatabase().bookBackupDao.findBySource(docx.path)?.fileBackup)
            assertEquals(1, AppDatabaseHolder.getDatabase().bookDao.getAllValid().size)
        } finally {
            backend.stop()
        }
    }
}
