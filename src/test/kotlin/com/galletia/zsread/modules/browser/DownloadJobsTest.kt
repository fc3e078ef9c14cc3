package com.galletia.zsread.modules.browser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.EditorInfo
import com.galletia.zsread.TestProgram.tap
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.database.entity.DownloadRecordEntity
import com.galletia.zsread.modules.dialog.EditBookNameDialog
import com.galletia.zsread.modules.imports.UrlImportActivity
import com.galletia.zsread.modules.website.WebsiteActivity
import fi.iki.elonen.NanoHTTPD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import android.os.Environment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The browser's captured download, the import by address and the download manager's unzip and format choice, on loopback files. */
@RunWith(RobolectricTestRunner::class)
class DownloadJobsTest {

    private val book = "第一章 开始\n从前有座山。\n第二章 后来\n山里有座庙。\n".repeat(20).toByteArray()

    /** A loopback web host of [files] (path to bytes). */
    private class Host(private val files: Map<String, ByteArray>) : NanoHTTPD("127.0.0.1", 0) {
        init {
            start(SOCKET_READ_TIMEOUT, true)
        }

        fun url(path: String) = "http://127.0.0.1:$listeningPort/$path"

        override fun serve(session: IHTTPSession): Response {
            val body = files[session.uri.removePrefix("/")] ?: return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "")
            return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(session.uri), ByteArrayInputStream(body), body.size.toLong())
        }
    }

    /** The phone's storage: mounted, with room for downloads (the download manager checks both before it starts). */
    @Before
    fun mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 20, 1 shl 20)
    }

    private fun doneRecord(name: String): DownloadRecordEntity =
        TestProgram.waitFor("the finished download of $name") {
            AppDatabaseHolder.getDatabase().downloadRecordDao.list().firstOrNull { it.done && it.name == name && File(it.path).isFile }
        }

    private fun shelfBook(title: String) = TestProgram.waitFor("\"$title\" on the shelf") {
        AppDatabaseHolder.getDatabase().bookDao.getAll().firstOrNull { it.name == title }
    }

    /** 网站导入 from the bookshelf, the address typed and gone to: the browser it opens. */
    private fun browse(url: String): BrowserActivity {
        val sites = openFromBookshelf("网站导入", WebsiteActivity::class.java)
        sites.binding.etSearch.setText(url)
        sites.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_GO)
        return follow(sites, BrowserActivity::class.java)
    }

    /** 路径导入's field given [url] and its download tapped. */
    private fun UrlImportActivity.download(url: String) {
        binding.etUrlContent.setText(url)
        tap(binding.btnUrlDownload)
    }

    @Test
    fun browserCapturesADownloadLinkIntoTheShelf() {
        val backend = TestProgram.start()
        val host = Host(mapOf("index.html" to "<a href=\"novel.txt\">下载</a>".toByteArray(), "novel.txt" to book))
        try {
            TestProgram.signIn(backend)
            val browser = browse(host.url("index.html"))
            val web = shadowOf(browser.binding.webView.view as android.webkit.WebView)
            assertEquals(host.url("index.html"), TestProgram.waitFor("the page") { web.lastLoadedUrl })
            // A plain page shows no download card: it shows only while a blob download runs.
            assertFalse(browser.binding.cvDownload.isShown)

            // The page's link answers with a file: the WebView hands it to the download listener.
            web.downloadListener.onDownloadStart(host.url("novel.txt"), "", "attachment; filename=\"novel.txt\"", "text/plain", book.size.toLong())
            idleMain()
            tapText(shownDialog(browser.supportFragmentManager).requireView(), "下载")
            assertTrue(File(doneRecord("novel.txt").path).readBytes().contentEquals(book))
            shelfBook("novel.txt")

            // The bar's download entry opens the download list.
            TestProgram.tapDrawn(browser.binding.flPageDown)
            val rows = follow(browser, DownloadTaskActivity::class.java).supportFragmentManager.fragments.filterIsInstance<DownloadTaskFragment>().first().binding.rvDownload
            TestProgram.waitFor("the download's row") { layout(rows); findText(rows, "novel.txt") }

            // The bar's 菜单 shows the image that carries its word and opens the site menu where it is drawn.
            assertEquals(R.mipmap.ic_item_menu, shadowOf(browser.binding.ivMenu.drawable).createdFromResId)
            TestProgram.tapDrawn(browser.binding.ivMenu)
            assertTrue(browser.binding.llMenu.isShown)
        } finally {
            host.stop()
            backend.stop()
        }
    }

    @Test
    fun browserPageFileInputGetsTheFilePickedInTheChooser() {
        val backend = TestProgram.start()
        val host = Host(mapOf("upload.html" to "<input type=\"file\">".toByteArray()))
        try {
            TestProgram.signIn(backend)
            val browser = browse(host.url("upload.html"))
            val view = browser.binding.webView.view as android.webkit.WebView
            TestProgram.waitFor("the page") { shadowOf(view).lastLoadedUrl }
            // The page's file input opens the system chooser; the file picked there is what the page gets.
            var given: Array<Uri>? = null
            shadowOf(view).webChromeClient.onShowFileChooser(view, { given = it }, null)
            val chooser = TestProgram.waitFor("the chooser") { shadowOf(browser).nextStartedActivityForResult }
            assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
            val picked = Uri.parse("content://com.example.files/notes.txt")
            shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picked))
            assertEquals(listOf(picked), TestProgram.waitFor("the page's file") { given?.toList() })
        } finally {
            host.stop()
            backend.stop()
        }
    }

    @Test
    fun urlImportDownloadsABookOntoTheShelf() {
        val backend = TestProgram.start()
        val host = Host(mapOf("story.txt" to book))
        try {
            TestProgram.signIn(backend)
            val screen = openFromBookshelf("路径导入", UrlImportActivity::class.java)
            screen.download(host.url("story.txt"))
            assertEquals("", screen.binding.etUrlContent.text.toString())
            doneRecord("story.txt")
            shelfBook("story.txt")
        } finally {
            host.stop()
            backend.stop()
        }
    }

    @Test
    fun wordFileDownloadedWithoutItsTypeIsNamedDocx() {
        val backend = TestProgram.start()
        // A Word document as Word saves it: its first entry deflated with its sizes up front and flags 6 (the deflate
        // option Word writes) in its local header, so it starts 50 4b 03 04 14 00 06 00 08 00.
        val xml = "<w:document/>".toByteArray()
        val packed = Deflater(Deflater.DEFAULT_COMPRESSION, true).run { setInput(xml); finish(); ByteArray(256).let { it.copyOf(deflate(it)) } }
        val docx = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use {
                it.putNextEntry(ZipEntry("word/document.xml").apply { size = xml.size.toLong(); compressedSize = packed.size.toLong(); crc = CRC32().apply { update(xml) }.value })
                it.write(xml); it.closeEntry()
            }
        }.toByteArray().also { it[6] = 6; it[7] = 0 }
        // Served as "….bin": its type is told from its bytes. A fresh name each run, as the download folder outlives a test.
        val name = "notes${System.nanoTime()}"
        val host = Host(mapOf("$name.bin" to docx))
        try {
            TestProgram.signIn(backend)
            val screen = openFromBookshelf("路径导入", UrlImportActivity::class.java)
            screen.download(host.url("$name.bin"))
            assertEquals("$name.docx", File(doneRecord("$name.temp").path).name)
        } finally {
            host.stop()
            backend.stop()
        }
    }

    @Test
    fun downloadManagerUnzipsAFinishedArchiveAndAddsItsBook() {
        val backend = TestProgram.start()
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("tale.txt")); it.write(book); it.closeEntry() }
        }.toByteArray()
        // A file whose type can't be told (its name ends ".bin", its bytes match no known format); a fresh name each
        // run, as the download folder outlives a test in this JVM.
        val blob = "blob${System.nanoTime()}"
        val host = Host(mapOf("tale.zip" to zip, "$blob.bin" to ByteArray(200) { (it % 7 + 1).toByte() }))
        try {
            TestProgram.signIn(backend)
            val screen = openFromBookshelf("路径导入", UrlImportActivity::class.java)
            screen.download(host.url("tale.zip"))
            doneRecord("tale.zip")
            screen.download(host.url("$blob.bin"))
            doneRecord("$blob.temp")

            tap(screen.titleBar.rightText)
            val manager = follow(screen, DownloadTaskActivity::class.java)
            val rows = manager.supportFragmentManager.fragments.filterIsInstance<DownloadTaskFragment>().first().binding.rvDownload
            TestProgram.waitFor("the archive's row") { layout(rows); findText(rows, "tale.zip") }
            tapText(rows, "tale.zip")
            tapText(shownDialog(manager.supportFragmentManager).requireView(), "解压")
            assertTrue(File(doneRecord("tale.txt").path).readBytes().contentEquals(book))

            TestProgram.waitFor("the book's row") { layout(rows); findText(rows, "tale.txt") }
            tapText(rows, "tale.txt")
            shelfBook("tale.txt")

            // The file kept as "….temp" is given a format by the user.
            TestProgram.waitFor("the unknown file's row") { layout(rows); findText(rows, "$blob.temp") }
            tapText(rows, "$blob.temp")
            tapText(shownDialog(manager.supportFragmentManager).requireView(), "去修改")
            val rename = shownDialog(manager.supportFragmentManager) as EditBookNameDialog
            TestProgram.tapDrawn(TestProgram.waitFor("the formats") { findText(rename.requireView(), ".txt") })
            TestProgram.tapDrawn(rename.binding.tvSuccess)
            TestProgram.waitFor("the file's new format") {
                AppDatabaseHolder.getDatabase().downloadRecordDao.list().firstOrNull { it.path.endsWith("/$blob.txt") && File(it.path).isFile }
            }
        } finally {
            host.stop()
            backend.stop()
        }
    }
}
