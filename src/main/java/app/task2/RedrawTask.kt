package app.task2

import com.galletia.zsread.modules.book.manager.ReadPageManager2

/** The reading view's delayed redraw after a scroll offset change (kind 3). */
class RedrawTask(val kind: Int) : Runnable {
    override fun run() {
        ReadPageManager2.invalidateView()
    }
}
