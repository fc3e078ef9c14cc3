/*
 * Tests the shelf's book menu and the cover dialog under Robolectric, with a fresh backend and a
 * signed-in account for each test. start() imports one txt book and opens home on the book tab,
 * and stop() shuts the backend down. The tests reach the dialogs through openMenu and
 * openCoverDialog. From there they drive the album picker, the web image screen or the restore
 * action by building each activity the app starts and handing its result back by hand. shown and
 * find locate a resumed fragment anywhere in the fragment manager tree, and texts flattens a
 * view's text so menu rows can be matched by label.
 */
package com.galletia.zsread.modules.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.database.schema.AppDatabaseHolder
import backend.BackendServer
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.TestBooks
import com.galletia.zsread.modules.book.fragment.BookDetailsDialog
import com.galletia.zsread.modules.home.row
import com.galletia.zsread.modules.home.shelfList
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.tool.CorpActivity
import com.galletia.zsread.modules.website.WebImageActivity
import com.zhihu.matisse.ui.MatisseActivity
import fi.iki.elonen.NanoHTTPD
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import java.io.File
import java.net.URL
import java.net.URLEncoder
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

/**
 * From the shelf: a book's row menu shows its details (BookDetailsDialog), and 修改封面 (CoverDialog) sets a
 * cover from the album (uploaded through Qiniu's form upload to the backend) or from a web image search
 * (WebImageActivity: a long-pressed image is downloaded, cropped and kept as the cover).
 */
@RunWith(RobolectricTestRunner::class)
class BookCoverTest {
    /**
     * Started in start() and stopped in stop() around every test.
     */
    private lateinit var backend: BackendServer
    /**
     * The imported book; its id is the key for every database check.
     */
    private lateinit var book: BookEntity
    /**
     * Replaced in restoreIsOfferedOnlyForACustomCover so that the shelf is built again after the
     * database change.
     */
    private lateinit var home: HomeActivity

    @Before
    fun start() {
        backend = TestProgram.start()
        TestProgram.signIn(backend)
        book = TestBooks.import(TestBooks.txt(File(TestBooks.dir(), "山居记.txt")))
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The book tab must be selected for shelfList to find the shelf's list.
        home.binding.bottomNav.selectedItemId = R.id.menu_book
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun detailsAndACoverFromTheAlbum() {
        val details = openMenu().binding.tvBookDetails
        TestProgram.tap(details)
        val info = shown<BookDetailsDialog>().binding
        assertEquals(book.name, info.tvDetailsName.text.toString())
        // The poll waits for all 5 detail rows; the first is the file format.
        val rows = TestProgram.waitFor("the details") { info.rvDetailsInfo.takeIf { it.childCount == 5 } }
        assertEquals("文件格式: txt", texts(rows.getChildAt(0)))
        shown<BookDetailsDialog>().dismiss()

        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        // The media permissions granted just above come before the album option, which opens the
        // picker.
        openCoverDialog().binding.tvLocals.let(TestProgram::tap)
        val menu = shown<BottomMenuDialog>()
        // The bottom menu's rows are matched by their flattened text, so 相册 is found at whatever
        // position it sits.
        TestProgram.tap(TestProgram.waitFor("相册") { menu.binding.rvMenu.let { m -> (0 until m.childCount).map { m.getChildAt(it) }.firstOrNull { texts(it) == "相册" } } })
        val pick = TestProgram.waitFor("the album") { shadowOf(home).nextStartedActivityForResult }
        val picker = Robolectric.buildActivity(MatisseActivity::class.java, pick.intent).setup().get()
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "cover.png")
        ImageIO.write(BufferedImage(60, 84, BufferedImage.TYPE_INT_RGB), "png", photo)
        // MatisseActivity starts its own pick for a result; answering it with the PNG's file URI
        // lets the picker set its result, which is then handed to home as the answer to home's
        // request.
        val system = shadowOf(picker).nextStartedActivityForResult
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(home).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        val cover = TestProgram.waitFor("the new cover") { db().findById(book.id)!!.coverCustom?.takeIf { it.isNotEmpty() } }
        assertTrue(cover, cover.contains("cover/zsread_book_custom_corver_"))
        // The bytes fetched from the cover URL must equal the chosen PNG's bytes exactly.
        val held = URL(cover).readBytes()
        assertArrayEquals(photo.readBytes(), held)
    }

    @Test
    fun aWebImageBecomesTheCover() {
        TestProgram.tap(openCoverDialog().binding.llRemote)
        val intent = TestProgram.waitFor("the web image screen") { shadowOf(home).nextStartedActivity }
        assertEquals(book.id, intent.getStringExtra("bookId"))
        val screen = Robolectric.buildActivity(WebImageActivity::class.java, intent).setup().get()
        // The WebView shadow records loaded URLs and lets the test set a hit test result and call
        // the long-press listener.
        val web = shadowOf(screen.binding.webView.view as android.webkit.WebView)
        val query = URLEncoder.encode(book.name, "UTF-8")
        // The search URL ends with the URL-encoded book name.
        TestProgram.waitFor("Baidu's images") { web.lastLoadedUrl?.takeIf { it.startsWith("https://m.baidu.com/") && it.endsWith(query) } }
        TestProgram.tap(screen.binding.tvTabDouban)
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("https://search.douban.com/") && screen.binding.tvTabDouban.isSelected)

        // The search page's image, as a web host would serve it (here on loopback).
        val png = File(RuntimeEnvironment.getApplication().cacheDir, "web.png")
        ImageIO.write(BufferedImage(70, 98, BufferedImage.TYPE_INT_RGB), "png", png)
        // Port 0 lets NanoHTTPD take a free port, read back as listeningPort; every request gets
        // the PNG.
        val host = object : NanoHTTPD("127.0.0.1", 0) {
            override fun serve(session: IHTTPSession) = newFixedLengthResponse(Response.Status.OK, "image/png", png.inputStream(), png.length())
        }.apply { start() }
        try {
            // Type 5 is WebView.HitTestResult.IMAGE_TYPE, so the long press finds an image at the
            // local host's URL.
            web.setHitTestResult(ShadowWebView.createHitTestResult(5, "http://127.0.0.1:${host.listeningPort}/cover.png"))
            // A long press on the image (the view's long-press listener, as the system calls it).
            assertTrue(web.onLongClickListener.onLongClick(screen.binding.webView.view))
            // The confirmation is added to the web image screen's fragment manager, not home's.
            val confirm = shown<WebCoverDialog>(screen.supportFragmentManager)
            assertEquals("确认将图片设置为《${book.name}》的封面吗?", confirm.binding.tvMessage.text.toString())
            TestProgram.tap(confirm.binding.tvSuccess)

            val crop = TestProgram.waitFor("the crop screen") {
                // generateSequence takes started activities one by one until one is CorpActivity
                // or none remain, discarding the others.
                generateSequence { shadowOf(screen).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == CorpActivity::class.java.name }
            }
            val cropper = Robolectric.buildActivity(CorpActivity::class.java, crop.intent).setup().get()
            TestProgram.tap(cropper.binding.btnOk)
            // The cropper's result is handed back to the web image screen as the answer to its
            // crop request.
            shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        } finally {
            // The host is stopped even if a step above throws.
            host.stop()
        }
        // Here coverCustom is a local file path, unlike the URL left by the album upload.
        val cover = TestProgram.waitFor("the new cover") { db().findById(book.id)!!.coverCustom?.takeIf { it.isNotEmpty() } }
        assertTrue(cover, File(cover).isFile)
        TestProgram.waitFor("the screen closed") { screen.takeIf { it.isFinishing } }
    }

    /** Restore (tvRestore) is offered only for a book with its own cover, and gives the book's cover back. */
    @Test
    fun restoreIsOfferedOnlyForACustomCover() {
        // With no custom cover, the restore row is GONE.
        openCoverDialog().apply { assertEquals(View.GONE, binding.tvRestore.visibility) }.dismiss()
        // The custom cover is written straight to the database; the new home activity below builds
        // the shelf again from it.
        db().updateCoverCustomById(book.id, "http://files.books.example/cover/mine.jpg")
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.bottomNav.selectedItemId = R.id.menu_book
        val restore = openCoverDialog().binding.tvRestore
        assertTrue(restore.isShown)
        TestProgram.tap(restore)
        TestProgram.waitFor("the book's own cover") { db().findById(book.id)!!.coverCustom?.takeIf { it.isEmpty() } }
    }

    /** The web image screen closes for a book that is gone, and says so when the chosen image can't be downloaded. */
    @Test
    fun webImagesOfAMissingBookOrAFailedDownload() {
        val app = RuntimeEnvironment.getApplication()
        val gone = Robolectric.buildActivity(WebImageActivity::class.java, Intent(app, WebImageActivity::class.java).putExtra("bookId", "gone")).setup().get()
        TestProgram.waitFor("the screen closed") { gone.takeIf { it.isFinishing } }
        TestProgram.waitFor("the note") { TestProgram.toast()?.takeIf { it == "未找到书籍信息" } }

        val screen = Robolectric.buildActivity(WebImageActivity::class.java, Intent(app, WebImageActivity::class.java).putExtra("bookId", book.id)).setup().get()
        val web = shadowOf(screen.binding.webView.view as android.webkit.WebView)
        // The backend has no file at this path, so the download fails.
        web.setHitTestResult(ShadowWebView.createHitTestResult(5, backend.baseUrl() + "no/such.png"))
        assertTrue(web.onLongClickListener.onLongClick(screen.binding.webView.view))
        TestProgram.tap(shown<WebCoverDialog>(screen.supportFragmentManager).binding.tvSuccess)
        TestProgram.waitFor("the failure") { TestProgram.toast()?.takeIf { it == "下载失败" } }
        // No crop screen may have been started after the failed download.
        assertTrue(generateSequence { shadowOf(screen).nextStartedActivityForResult }.none { it.intent.component?.className == CorpActivity::class.java.name })
        // orEmpty treats a null cover the same as an empty one.
        assertEquals("", db().findById(book.id)!!.coverCustom.orEmpty())
    }

    private fun db() = AppDatabaseHolder.getDatabase().bookDao

    /** The book's row menu (its "more" button on the shelf). */
    private fun openMenu(): BookActionDialog {
        val list = shelfList(home)
        val bookRow = TestProgram.waitFor("the book's row") { row(list, book.name) }
        TestProgram.tap(bookRow.findViewById<View>(R.id.iv_more)!!)
        return shown()
    }

    private fun openCoverDialog(): CoverDialog {
        // openMenu runs again on each poll, so the menu is reopened until its action list has
        // rows.
        val actions = TestProgram.waitFor("the actions") { openMenu().binding.rvActions.takeIf { it.childCount > 0 } }
        TestProgram.tap((0 until actions.childCount).map { actions.getChildAt(it) }.first { texts(it) == "修改封面" })
        return shown()
    }

    /** The dialog of type [T] on screen, in any of [fm]'s fragment managers. */
    private inline fun <reified T : Fragment> shown(fm: FragmentManager = home.supportFragmentManager): T =
        TestProgram.waitFor("a ${T::class.simpleName}") { find(fm) { it is T && it.isResumed } as T? }

    /**
     * Each manager's own fragments are checked before its children's managers, depth first, and
     * the first match wins.
     */
    private fun find(fm: FragmentManager, match: (Fragment) -> Boolean): Fragment? =
        fm.fragments.firstOrNull(match) ?: fm.fragments.firstNotNullOfOrNull { find(it.childFragmentManager, match) }

    /**
     * Joins the text of every TextView in the tree in child order with no separator; other views
     * add nothing.
     */
    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is android.view.ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }
}
