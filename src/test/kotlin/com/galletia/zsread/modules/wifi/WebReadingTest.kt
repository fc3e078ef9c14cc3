/*
 * One test imports a book and opens the web reader from the Mine tab through withServer. It then
 * acts as a browser over loopback, reading the shelf, the table of contents and one chapter's
 * HTML, and posting a reading position. Finally it checks the book's database row. openWebReader
 * returns the home activity, and withServer follows the transfer screen that activity starts.
 */
package com.galletia.zsread.modules.wifi

import android.app.Activity
import android.net.Uri
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.book.manager.BookManager
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.home.MineFragment
import com.galletia.zsread.modules.imports.findText
import com.galletia.zsread.modules.imports.sampleText
import com.galletia.zsread.modules.imports.tap
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Web reading (the Mine tab's 网页版): the same server serves the shelf, a book's chapters and text, and saves the
 * progress the page posts.
 */
@RunWith(RobolectricTestRunner::class)
class WebReadingTest {

    @Test
    fun webReaderReadsTheShelfAndSavesProgress() {
        // The file is only written here; the import runs in prepare, after sign-in and before the
        // screen opens, so the shelf already holds the book when the server answers.
        val text = File(RuntimeEnvironment.getApplication().filesDir, "城南旧事.txt").apply { writeText(sampleText("城南旧事")) }
        withServer({ openWebReader() }, prepare = { runBlocking { BookManager.saveImportedBook(Uri.fromFile(text), true) } }) { screen, service ->
            assertTrue(screen.binding.tvServerUrl.text.contains("/shelf"))
            val shelf = json(call(service, Request.Builder().url(url(service, "/api/bookshelf"))))
            // The book's id is found by its file name among the shelf's books; single fails if the
            // name matches none or more than one.
            val id = shelf["books"].asJsonArray.map { it.asJsonObject }.single { it["name"].asString == "城南旧事.txt" }["id"].asString
            val toc = json(call(service, Request.Builder().url(url(service, "/api/books/$id/toc"))))["toc"].asJsonArray
            val second = toc.map { it.asJsonObject }.single { it["title"].asString.startsWith("第二章") }
            // The chapter is chosen by the index that the table of contents returns, passed as a
            // query parameter.
            val content = json(call(service, Request.Builder().url(url(service, "/api/books/$id/content", "index=${second["index"].asInt}"))))
            // The HTML must contain the paragraph that sampleText writes at the end of a chapter.
            assertTrue(content["html"].asString.contains("<p>结束：这是第100段内容。</p>"))

            // The page posts an empty chapterName, yet the row checked below must hold the
            // chapter's title from the table of contents.
            val progress = """{"chapterIndex":${second["index"].asInt},"readPosition":5,"chapterName":"","touchShelf":true}"""
            val saved = json(call(service, Request.Builder().url(url(service, "/api/books/$id/progress"))
                .post(progress.toRequestBody("application/json".toMediaType()))))
            assertTrue(saved["success"].asBoolean)
            // getAllValid reads the row straight from the database, so the check shows the
            // progress was saved and not only answered as successful.
            val row = AppDatabaseHolder.getDatabase().bookDao.getAllValid().single { it.id == id }
            assertEquals(toc.size() - 1, row.chapter)
            // The posted readPosition of 5 ends up in the row's chapterIndex field.
            assertEquals(5, row.chapterIndex)
            assertEquals(second["title"].asString, row.chapterName)
        }
    }

    /** The Mine tab's 网页版 entry. */
    private fun openWebReader(): Activity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Choosing the Mine item in the bottom navigation adds MineFragment, which is then found
        // by its class name used as the tag.
        home.binding.bottomNav.selectedItemId = R.id.menu_mine
        val mine = home.supportFragmentManager.findFragmentByTag(MineFragment::class.java.name) as MineFragment
        // waitFor needs a non-null value, so takeIf gives null until the fragment is resumed.
        TestProgram.waitFor("the mine tab") { mine.isResumed.takeIf { it } }
        // The 网页版 entry is polled for before the tap, since the fragment's view may not show it
        // yet.
        tap(TestProgram.waitFor("网页版") { findText(mine.requireView(), "网页版") })
        return home
    }
}
