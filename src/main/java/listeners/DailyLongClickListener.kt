package listeners

import android.view.View
import app.bookshelf.CalendarBaseAdapter
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.database.entity.ReadDailyEntity
import com.galletia.zsread.utils.showToast

/**
 * A long press on a reading-calendar day. In debug builds it shows that day's stored record
 * (reading and goal minutes, done state) so the figures behind the cell can be checked; days
 * without a record, and release builds, leave the press unconsumed.
 */
class DailyLongClickListener(
    private val daily: ReadDailyEntity?,
    private val adapter: CalendarBaseAdapter,
    private val kind: Int,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        if (daily == null || !ZSConfig.isDebug()) return false
        showToast(
            "${daily.day}: 阅读 ${daily.obtReadTime() / 60_000} 分钟 / 目标 ${daily.obtClockTime() / 60_000} 分钟" +
                if (daily.obtDoneStatus()) "，已完成" else ""
        )
        return true
    }
}
