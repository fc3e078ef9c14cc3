package com.galletia.zsread.config.time

import android.os.Looper
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.TestProgram
import com.galletia.zsread.database.entity.ReadRecordEntity
import com.galletia.zsread.modules.book.TestBooks
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Reading an open book is recorded: the first 60 s write nothing (the idle cut-off), then a read record of
 * the book holds the time read. The recorder runs on the IO dispatcher's own (real) clock, so this test reads for
 * a real minute. The reading stops counting 10 minutes after the last touch on the page.
 */
@RunWith(RobolectricTestRunner::class)
class ReadTimeTest {

    @Test
    fun readingTimeIsRecordedAfterTheIdleCutOff() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val book = TestBooks.import(TestBooks.txt(File(TestBooks.dir(), "山居记.txt")))
            val reader = TestBooks.open(book)
            try {
                TestBooks.firstPage()
                val records = AppDatabaseHolder.getDatabase().readRecordDao
                read(seconds = 30)
                assertEquals(emptyList<ReadRecordEntity>(), records.getAll())

                val record = TestProgram.waitFor("the read record", timeoutMs = 45_000) { records.getAll().singleOrNull() }
                // The opened book's id on the server (0 until the sync has uploaded it).
                assertEquals(ReadPositionManager.currentBook!!.bookId, record.bookId)
                assertTrue("${record.readTime}", record.readTime!! >= 60_000L)

                // A touch on the page 8 minutes on: 3 minutes later (past 10 since the book opened) it still counts.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(8))
                val page = reader.get().binding.bookLayout.contentView
                TestBooks.tap(page, page.width / 2f, page.height / 2f)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
                assertTrue(ReadTimeHelper.readTimer!!.isReading())
            } finally {
                TestBooks.close(reader)
            }
        } finally {
            backend.stop()
        }
    }

    /** Keeps the reader open for [seconds]. */
    private fun read(seconds: Int) = repeat(seconds * 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
    }
}
