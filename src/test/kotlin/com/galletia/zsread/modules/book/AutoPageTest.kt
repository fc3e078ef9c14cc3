/*
 * Drives auto reading in a book opened by TestBooks.reading: EventDispatchAction(8) starts the
 * page view's auto worker, then the test pumps the main looper until ReadPositionManager's page
 * index moves off 0. It then posts the close event on LiveEventBus and waits for the view to
 * report that auto reading has stopped.
 */
package com.galletia.zsread.modules.book

import android.os.Looper
import com.galletia.zsread.TestProgram
import com.galletia.zsread.event.bean.OpenChildEvent
import com.galletia.zsread.modules.book.fragment.EventDispatchAction
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The reader settings' 自动阅读 row starts auto reading (ViewBookActivity.startAutoPage), which turns to the
 * next page as the clock runs; closing it stops the turning.
 */
@RunWith(RobolectricTestRunner::class)
class AutoPageTest {

    @Test
    fun autoReadingTurnsPagesOnTheClock() {
        TestBooks.reading { activity, _ ->
            assertEquals(0, ReadPositionManager.pageIndex)
            val page = activity.binding.bookLayout.contentView

            EventDispatchAction(8).invoke(null)
            // Waits until the worker both exists and is running, not just until it is created.
            TestProgram.waitFor("auto reading") { page.autoWorker?.takeIf { it.isRunning() } }
            val deadline = System.currentTimeMillis() + 60_000
            // Each pass moves Robolectric's main-looper clock on by 100 ms and sleeps 50 ms of
            // real time; the 60 s deadline counts wall time, not looper time.
            while (ReadPositionManager.pageIndex == 0) {
                if (System.currentTimeMillis() > deadline) fail("no page turned")
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
            }
            // The loop stops at the first change, so a step that landed past page 1 would fail
            // here.
            assertEquals(1, ReadPositionManager.pageIndex)

            // The auto-read menu's close item.
            LiveEventBus.get<OpenChildEvent>(OpenChildEvent::class.java.name).post(OpenChildEvent("MODE_AUTO_PAGE_CLOSE"))
            // The block gives null while auto reading runs and true once it has stopped, the
            // non-null form every waitFor here waits for.
            TestProgram.waitFor("auto reading stopped") { true.takeIf { !page.isAutoRunning() } }
            assertFalse(page.isAutoRunning())
        }
    }
}
