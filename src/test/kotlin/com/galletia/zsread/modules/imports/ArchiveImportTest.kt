package com.galletia.zsread.modules.imports

import com.galletia.zsread.TestProgram
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** A zip in shared storage: the picker unpacks it, FileUnzipActivity lists what it holds, the chosen book is imported. */
@RunWith(RobolectricTestRunner::class)
class ArchiveImportTest {

    @Test
    fun bookPickedFromAZipIsImported() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val text = sampleText("边城").toByteArray()
            val zip = downloaded("小说合集.zip")
            // Stored, not deflated: the picker lists only files of 10 KB or more.
            ZipOutputStream(zip.outputStream()).apply { setLevel(Deflater.NO_COMPRESSION) }.use {
                it.putNextEntry(ZipEntry("边城.txt")); it.write(text); it.closeEntry()
                it.putNextEntry(ZipEntry("说明.txt")); it.write(sampleText("说明").toByteArray()); it.closeEntry()
            }
            registerMediaIndex()

            val picker = openLocalImport()
            tap(findText(scanned(picker, zip.name).binding.rvContent, zip.name)!!)
            val unzip = follow(picker, FileUnzipActivity::class.java)
            val page = unzip.supportFragmentManager.findFragmentByTag("FileImportsFragment") as FileSelectFragment
            tap(TestProgram.waitFor("the archive's books") { findText(page.binding.rvContent, "边城.txt") })
            tap(page.binding.btnImportSubmit)

            val book = TestProgram.waitFor("the book row") { shelfBook("边城.txt") }
            assertTrue(File(book.bookPath).readBytes().contentEquals(text))
            TestProgram.waitFor("the result") { dialogText("成功：1 本\n失败：0 本\n重复：0 本") }
            assertTrue(shelfBook("说明.txt") == null)
        } finally {
            backend.stop()
        }
    }
}
