package com.galletia.zsread.modules.book.warmup

import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.book.TestBooks
import com.galletia.zsread.modules.book.manager.PageLayoutCache
import com.galletia.zsread.modules.home.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Once HomeActivity shows, the warm-up engine pre-parses the chapters around each recently read book's
 * position (current, next) into the book's .zsc chapter cache and lays them out in pages at the reader's saved size.
 */
@RunWith(RobolectricTestRunner::class)
class WarmupTest {

    @Test
    fun homeWarmsTheReadBooksChapters() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val book = TestBooks.import(TestBooks.epub(File(TestBooks.dir(), "海边.epub")))
            // Read once (the reader stores the chapter list), then the chapter cache is gone.
            val reader = TestBooks.open(book)
            try {
                TestBooks.firstPage()
            } finally {
                TestBooks.close(reader)
            }
            val cache = book.obtContentDir()
            cache.listFiles { f -> f.name.endsWith(".zsc") }!!.forEach { it.delete() }
            PageLayoutCache.cache.evictAll()
            // The next start of the app: its engine starts Idle (the home screen under the first reading has run it).
            WarmupHolder.engine.apply { state = EngineState.Idle; paused = false; readers = 0 }

            val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
            val warmed = TestProgram.waitFor("the warmed chapters") {
                cache.list { _, name -> name.endsWith(".zsc") }?.sorted()?.takeIf { it.size >= 2 }
            }
            assertTrue(warmed.toString(), warmed.all { it.startsWith("body_") })
            TestProgram.waitFor("the chapters laid out") { PageLayoutCache.cache.snapshot().values.filter { it.isLaidOut }.takeIf { it.size >= 2 } }
            TestProgram.waitFor("the engine done") { WarmupHolder.engine.state.takeIf { it == EngineState.Done } }
            home.pause().stop().destroy()
        } finally {
            backend.stop()
        }
    }
}
