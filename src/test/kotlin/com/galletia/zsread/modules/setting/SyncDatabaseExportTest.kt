/*
 * Robolectric test of the sync database export: it starts a test backend, signs in and stores one
 * book row, then opens the settings screen and clicks the export row. It follows the resulting
 * chooser to its send intent and reads the shared file through the content resolver, checking both
 * the database name and the stored book's fields.
 */
package com.galletia.zsread.modules.setting

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.browser.findText
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import splitties.init.appCtx
import java.time.Duration

/**
 * Export of the sync databases: the settings row writes every zsread-*.db's tables and rows into one file and
 * offers it through the share sheet.
 */
@RunWith(RobolectricTestRunner::class)
class SyncDatabaseExportTest {

    @Test
    fun settingsRowSharesTheDatabaseDump() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            BookRepository.bookDao().insert(BookEntity("export-book-1", name = "导出之书"))
            val activity = Robolectric.buildActivity(SettingActivity::class.java, Intent(appCtx, SettingActivity::class.java)).setup().get()
            val list = activity.binding.rvContent
            // The list only creates views for positions on screen, so it is scrolled to its end
            // before its children are searched for the row.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            TestProgram.waitFor("the export row") {
                // Each poll advances the main looper by 50 ms so the scroll, layout and posted
                // work can run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { findText(it, "导出同步数据库") != null }
            }.performClick()

            val chooser = TestProgram.waitFor("the share sheet") { shadowOf(activity).nextStartedActivity }
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The chooser wraps the actual send intent, which carries the file as its stream
            // extra.
            val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, share.action)
            val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            assertEquals("com.galletia.zsread.fileProvider", uri.authority)
            // Reading through the activity's content resolver checks that the file provider really
            // serves the written file.
            val text = activity.contentResolver.openInputStream(uri)!!.bufferedReader().readText()
            assertTrue(text, text.contains("]: zsread-sync.db"))
            // The book inserted above must appear with its quoted values.
            assertTrue(text, text.contains("id=\"export-book-1\"") && text.contains("name=\"导出之书\""))
        } finally {
            // The backend is stopped in finally so that a failed assertion still releases it.
            backend.stop()
        }
    }
}
