package com.galletia.zsread.modules.imports

import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.imports.helper.MediaScanner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** An archive in shared storage: the picker unpacks it, FileUnzipActivity lists what it holds, the chosen book is imported. */
@RunWith(RobolectricTestRunner::class)
class ArchiveImportTest {

    @Test
    fun bookPickedFromAZipIsImported() = bookPickedFrom("小说合集.zip", "边城") { zip, files ->
        // Stored, not deflated: the picker lists only files of 10 KB or more.
        ZipOutputStream(zip.outputStream()).apply { setLevel(Deflater.NO_COMPRESSION) }.use {
            for ((name, data) in files) { it.putNextEntry(ZipEntry(name)); it.write(data); it.closeEntry() }
        }
    }

    /** A RAR 5 archive (which junrar doesn't read): RarFile hands it on to 7-Zip-JBinding. */
    @Test
    fun bookPickedFromARar5ArchiveIsImported() = bookPickedFrom("小说合集.rar", "围城") { rar, files -> rar.writeBytes(rar5(files)) }

    private fun bookPickedFrom(archiveName: String, title: String, write: (File, Map<String, ByteArray>) -> Unit) {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val text = sampleText(title).toByteArray()
            val archive = downloaded(archiveName)
            write(archive, mapOf("$title.txt" to text, "说明.txt" to sampleText("说明").toByteArray()))
            registerMediaIndex()
            // The picker's last scan stays in the process; on a device the media index's change notice drops it when a
            // file is added, but the observer went with the previous test's content resolver.
            MediaScanner.cache.clear()

            val picker = openLocalImport()
            tap(findText(scanned(picker, archive.name).binding.rvContent, archive.name)!!)
            val unzip = follow(picker, FileUnzipActivity::class.java)
            val page = unzip.supportFragmentManager.findFragmentByTag("FileImportsFragment") as FileSelectFragment
            tap(TestProgram.waitFor("the archive's books") { findText(page.binding.rvContent, "$title.txt") })
            tap(page.binding.btnImportSubmit)

            val book = TestProgram.waitFor("the book row") { shelfBook("$title.txt") }
            assertTrue(File(book.bookPath).readBytes().contentEquals(text))
            TestProgram.waitFor("the result") { dialogText("成功：1 本\n失败：0 本\n重复：0 本") }
            assertTrue(shelfBook("说明.txt") == null)
        } finally {
            backend.stop()
        }
    }

    /**
     * [files] stored (not compressed) in a RAR 5 archive, as the RAR 5.0 format lays it out: the signature, a main
     * header, each file's header followed by its data, the end-of-archive header. A header is its CRC32, its size
     * and its fields; numbers are vints (7 bits a byte, low bits first).
     */
    private fun rar5(files: Map<String, ByteArray>): ByteArray {
        fun vint(value: Int) = ByteArrayOutputStream().apply {
            var v = value
            while (v >= 0x80) { write(v and 0x7f or 0x80); v = v ushr 7 }
            write(v)
        }.toByteArray()
        fun crc(data: ByteArray) = CRC32().apply { update(data) }.value
        fun uint32(v: Long) = ByteArray(4) { (v ushr 8 * it).toByte() }
        fun header(vararg fields: ByteArray): ByteArray {
            val body = fields.reduce(ByteArray::plus)
            return (vint(body.size) + body).let { uint32(crc(it)) + it }
        }
        val out = ByteArrayOutputStream()
        out.write("Rar!\u001a\u0007\u0001\u0000".toByteArray())
        out.write(header(vint(1), vint(0), vint(0))) // main: type 1, no flags, archive flags 0
        for ((name, data) in files) {
            val n = name.toByteArray()
            // file: type 2, flags: data area; data size, file flags: CRC32 present; unpacked size, attributes 0644,
            // data CRC32, compression 0 (stored), host OS 1 (Unix), name
            out.write(header(vint(2), vint(2), vint(data.size), vint(4), vint(data.size), vint(0x1a4), uint32(crc(data)), vint(0), vint(1), vint(n.size), n))
            out.write(data)
        }
        out.write(header(vint(5), vint(0), vint(0))) // end of archive
        return out.toByteArray()
    }
}
