package com.galletia.zsread.modules.book

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.ZSReadStarter
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.fragment.ImagePreviewFragment
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.wrap.PageLayout
import net.nightwhistler.htmlspanner.HtmlSpanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

/** An EPUB of [chapters] (each a body's HTML, file c<n>.xhtml), with a picture at images/tide.png. */
private fun epub(file: File, vararg chapters: String): File = file.also {
    val picture = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB), "png", it) }
    val files = chapters.indices.map { "c${it + 1}.xhtml" }
    ZipOutputStream(file.outputStream()).use { zip ->
        fun put(name: String, bytes: ByteArray) {
            zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry()
        }
        put("mimetype", "application/epub+zip".toByteArray())
        put("META-INF/container.xml", """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""".toByteArray())
        put("OEBPS/content.opf", ("""<?xml version="1.0" encoding="UTF-8"?><package xmlns="http://www.idpf.org/2007/opf" version="2.0" unique-identifier="id"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:title>潮汐图说</dc:title><dc:creator>林木</dc:creator><dc:identifier id="id">${file.name}</dc:identifier><dc:language>zh</dc:language></metadata><manifest><item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/>""" +
            files.joinToString("") { """<item id="$it" href="$it" media-type="application/xhtml+xml"/>""" } +
            """<item id="pic" href="images/tide.png" media-type="image/png"/></manifest><spine toc="ncx">""" + files.joinToString("") { """<itemref idref="$it"/>""" } + "</spine></package>").toByteArray())
        put("OEBPS/toc.ncx", ("""<?xml version="1.0" encoding="UTF-8"?><ncx xmlns="http://www.daisy.org/z3986/2005/ncx/" version="2005-1"><head><meta name="dtb:uid" content="${file.name}"/></head><docTitle><text>潮汐图说</text></docTitle><navMap>""" +
            files.mapIndexed { n, it -> """<navPoint id="n$n" playOrder="${n + 1}"><navLabel><text>第${n + 1}章</text></navLabel><content src="$it"/></navPoint>""" }.joinToString("") + "</navMap></ncx>").toByteArray())
        put("OEBPS/images/tide.png", picture.toByteArray())
        files.forEachIndexed { n, name ->
            put("OEBPS/$name", ("""<?xml version="1.0" encoding="UTF-8"?><html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops"><head><title>第${n + 1}章</title></head><body><h1>第${n + 1}章</h1>${chapters[n]}</body></html>""").toByteArray())
        }
    }
}

private val filler = "<p>潮水退去的时候，沙滩上留下一排排细小的贝壳。</p>".repeat(40)

/**
 * The device's media store as far as a save to the album uses it (Robolectric has none): each inserted picture is a
 * row whose file lies under the shared storage's relative path.
 */
class MediaStoreStandIn : ContentProvider() {
    private val files = mutableMapOf<Uri, File>()
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val dir = File(Environment.getExternalStorageDirectory(), values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        val file = File(dir.apply { mkdirs() }, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        return ContentUris.withAppendedId(uri, files.size + 1L).also {
            files[it] = file
            // The picture's bytes go to its file (a file descriptor's close needs JVM options the build does not set).
            shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(file) }
        }
    }
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { files[uri]?.let { addRow(arrayOf(it.path)) } }
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun getType(uri: Uri) = "image/*"
}

/** A finger's tap on the [index]-th char of the chapter on screen, on the page shown. */
private fun ViewBookActivity.tapChar(page: PageLayout, index: Int) {
    val line = page.lineRecords.first { index >= it.staIndex && index < it.endIndex }
    val (left, right) = page.getCharHorizontalBounds(index)
    val x = ReadLayoutConfig.contentRect.left + page.offsetX + (left + right) / 2
    val y = ReadLayoutConfig.contentRect.top + line.showRect.centerY() - page.getPageState().translateY
    TestBooks.tap(binding.bookLayout.contentView, x, y)
}

/**
 * In an EPUB opened from the shelf, a tap on the note link "[1]" shows the note's text in the link popup (a tap
 * beside the card closes it); a tap on the picture opens it in the image preview, whose save action writes it to the
 * album; a tap on the preview's picture closes it, back to the page.
 */
@RunWith(RobolectricTestRunner::class)
class ImageLinkPreviewTest {
    @Test
    fun noteLinkShowsItsTextAndPictureOpensAndSaves() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            // The start a user who agreed to the terms gets (the launch page's agree button): the book's pictures
            // load through the HTML content provider it sets.
            ZSReadStarter.initAgreementConfig(RuntimeEnvironment.getApplication())
            TestProgram.waitFor("the agreed start's set-up") { HtmlSpanner.getProvider() }
            Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
            val reader = TestBooks.open(TestBooks.import(epub(File(TestBooks.dir(), "潮汐图说.epub"),
                """<p>海水每天涨落两次<a href="#n1" epub:type="noteref">[1]</a>，渔人据此出海。</p><p><img src="images/tide.png"/></p>$filler""" +
                    """<aside epub:type="footnote" id="n1"><p>[1] 潮汐由月亮和太阳的引力造成。</p></aside>""")))
            try {
                val activity = reader.get()
                val page = TestBooks.firstPage()
                activity.tapChar(page, page.text.indexOf("[1]") + 1)
                val popup = activity.binding.bookLayout.linkPopup.getBinding()
                TestProgram.waitFor("the link popup") { popup.root.takeIf { it.visibility == View.VISIBLE } }
                assertEquals("[1] 潮汐由月亮和太阳的引力造成。", popup.tvLinkContent.text.toString().trim())
                TestProgram.tap(popup.root)
                TestProgram.waitFor("the popup closed") { popup.root.takeIf { it.visibility == View.GONE } }

                activity.tapChar(page, page.text.indexOf('\uFFFC'))
                val preview = TestProgram.waitFor("the image preview") {
                    activity.supportFragmentManager.findFragmentById(R.id.img_preview_root) as? ImagePreviewFragment
                }
                val src = File(preview.requireArguments().getString("src")!!)
                assertEquals("tide.png", src.name)
                assertEquals(View.VISIBLE, activity.binding.imgPreviewRoot.visibility)
                TestProgram.tap(preview.binding.tvDownload)
                val toast = TestProgram.toast()!!
                assertTrue(toast, toast.startsWith("图片已保存至: "))
                val saved = File(toast.removePrefix("图片已保存至: "))
                assertTrue(saved.isFile)
                assertEquals(400, BitmapFactory.decodeFile(saved.path).width)
                // A tap on the picture closes the preview and leaves the page open.
                TestProgram.tap(preview.binding.photoView)
                assertTrue(activity.binding.imgPreviewRoot.visibility != View.VISIBLE)
                assertTrue(!activity.isFinishing)
            } finally {
                TestBooks.close(reader)
            }
        } finally {
            backend.stop()
        }
    }

    /** A link to what is no note turns to its target's page (found by its id). */
    @Test
    fun linkToAPlaceFurtherOnTurnsThere() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val half = "<p>潮水退去的时候，沙滩上留下一排排细小的贝壳。</p>".repeat(20)
            val reader = TestBooks.open(TestBooks.import(epub(File(TestBooks.dir(), "潮汐去处.epub"),
                """$half<p>详见<a href="#far">后文</a>。</p>$filler<p id="far">远处的一段。</p>""")))
            try {
                val activity = reader.get()
                val page = TestBooks.firstPage()
                // From the book's very first page a jump is refused (ReadPageManager2.setPageIndex: no progress yet).
                assertTrue(activity.binding.bookLayout.contentView.nextPage())
                TestProgram.waitFor("the second page") { ReadPositionManager.pageIndex.takeIf { it == 1 } }
                assertEquals(1, page.getPageIndexForOffset(page.text.indexOf("后文")))
                activity.tapChar(page, page.text.indexOf("后文"))
                val far = page.getPageIndexForOffset(page.text.indexOf("远处的一段"))
                assertTrue(far > 1)
                TestProgram.waitFor("the page of #far") { ReadPositionManager.pageIndex.takeIf { it == far } }
            } finally {
                TestBooks.close(reader)
            }
        } finally {
            backend.stop()
        }
    }
}
