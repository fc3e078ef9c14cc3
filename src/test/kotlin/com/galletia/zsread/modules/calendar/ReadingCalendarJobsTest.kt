package com.galletia.zsread.modules.calendar

import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.database.schema.AppDatabaseHolder
import backend.BackendServer
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.config.time.ReadTimeConverter
import com.galletia.zsread.database.entity.ReadRecordEntity
import com.galletia.zsread.modules.browser.findText
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.home.HomeFragment
import com.galletia.zsread.server.base.HttpClientHolder
import com.galletia.zsread.server.repo.DailyTimeApi
import com.galletia.zsread.sync.data.SyncManager
import com.galletia.zsread.widget.time.ReadWeekView
import com.google.android.material.shape.MaterialShapeDrawable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale

/** The reading calendar, from the home screen's calendar, shows the days the user read. */
@RunWith(RobolectricTestRunner::class)
class ReadingCalendarJobsTest {

    @Test
    fun calendarShowsReadingDoneAfterTheHomeScreenWasMade() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        TestProgram.waitFor("the sign-in's sync round") { (!SyncManager.started.get()).takeIf { it } }
        val before = DailyTimeApi.dailyData.value
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        TestProgram.waitFor("the home screen's days") { DailyTimeApi.dailyData.value?.takeIf { it !== before } }
        // 25 minutes read once the home screen exists; back on it (as from the reader) it pulls the day's record and
        // daily, and counts them when back once more.
        val today = recordRead(backend, 25)
        home.pause().resume()
        TestProgram.waitFor("the day's daily") { AppDatabaseHolder.getDatabase().readDailyDao.today(today.toString()).firstOrNull() }
        home.pause().resume()
        TestProgram.waitFor("today's minutes") { ReadTimeConverter.todayReadTimeLive.value?.takeIf { it == 25 * 60_000L } }

        val calendar = openCalendar(home.get())
        TestProgram.waitFor("the day's minutes") { calendar.binding.tvCalendarSum.text.toString().takeIf { it.startsWith("25分钟") } }
        assertTrue(calendar.binding.tvCalendarDay.text.toString().startsWith("1天\n阅读天数"))
    }

    /**
     * [minutes] read [day] (today unless told), synced as a read record (times in seconds, as the app sends them); the
     * backend works the day's daily out of it.
     */
    private fun recordRead(backend: BackendServer, minutes: Int, day: LocalDate = LocalDate.now()): LocalDate {
        val now = System.currentTimeMillis()
        val dayStart = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val start = minOf(maxOf(now - (minutes + 5) * 60_000L, dayStart), dayStart + 12 * 3_600_000L)
        val time = { millis: Long -> SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(millis)) }
        val request = Request.Builder().url(backend.baseUrl() + "app-api/book/read-record/batch-save-or-update").post(
            """[{"localId":"r1","userId":"${SPUser.userId}","type":0,"day":"$day","startTime":"${time(start)}","endTime":"${time(start + minutes * 60_000L)}",
               "readTime":${minutes * 60},"status":0,"createTime":$now,"updateTime":$now,"createdTime":"${time(now)}","updatedTime":"${time(now)}"}]"""
                .toRequestBody("application/json".toMediaType())).build()
        HttpClientHolder.getClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
        return day
    }

    /** The 阅读 tab's calendar, tapped where it is drawn on [home]. */
    private fun openCalendar(home: HomeActivity): CalendarActivity {
        val fragment = home.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name) as HomeFragment
        TestProgram.tapDrawn(fragment.binding.viewCalendarMask)
        val intent = TestProgram.waitFor("the calendar") { shadowOf(home).nextStartedActivity }
        assertEquals(CalendarActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(CalendarActivity::class.java, intent).setup().get()
    }

    @Test
    fun calendarShowsTheDaysRead() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        TestProgram.waitFor("the sign-in's sync round") { (!SyncManager.started.get()).takeIf { it } }
        // 40 minutes read today against the 30-minute goal (so the day counts as a check-in).
        val today = recordRead(backend, 40)
        // The home screen pulls the record and the day's daily; the next time it opens, the calendar has them.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        TestProgram.waitFor("today's record") { AppDatabaseHolder.getDatabase().readRecordDao.getAll().firstOrNull() }
        val daily = TestProgram.waitFor("today's daily") { AppDatabaseHolder.getDatabase().readDailyDao.today(today.toString()).firstOrNull() }
        assertEquals(40 * 60_000L, daily.readTime)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val week = (home.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name) as HomeFragment).binding.rvBookTimes
        assertInRing(TestProgram.waitFor("today's check in the week") { (0 until week.childCount).map { week.getChildAt(it).findViewById<View>(R.id.icon_done)!! }.firstOrNull { it.isShown } })
        val calendar = openCalendar(home)
        TestProgram.waitFor("the month's summary") { calendar.binding.tvReadClock.text.toString().takeIf { it == "打卡成功1天" } }
        val month = calendar.binding.rvCalendar
        assertInRing(TestProgram.waitFor("today's check") { (0 until month.childCount).map { month.getChildAt(it).findViewById<View>(R.id.ic_read_done)!! }.firstOrNull { it.isShown } })
        assertTrue(calendar.binding.tvCalendarDay.text.toString().startsWith("1天\n阅读天数"))
        val records = TestProgram.waitFor("the day's records") {
            calendar.contentAdapter?.dataList?.filterIsInstance<ReadRecordEntity>()?.takeIf { it.isNotEmpty() }
        }
        assertTrue(records.any { it.readTime == 40 * 60_000L })

        // The title bar's heat-map button opens the reading-days page for the month shown.
        TestProgram.tapDrawn(calendar.findViewById<View>(R.id.iv_calender_heat)!!)
        val next = TestProgram.waitFor("the reading days") { shadowOf(calendar).nextStartedActivity }
        assertEquals(ReadContentActivity::class.java.name, next.component!!.className)
        val days = Robolectric.buildActivity(ReadContentActivity::class.java, next).setup().get()
        assertEquals("阅读天数", days.binding.tvTitleName.text.toString())
        assertEquals("a shape over the title", null, days.binding.ivTitleBg.drawable)
        val heat = days.supportFragmentManager.fragments.filterIsInstance<HeatTimesFragment>().single()
        TestProgram.waitFor("the heat map") { heat.listAdapter?.dataList?.takeIf { it.isNotEmpty() } }
        // Each month's grid is drawn across its row.
        val grid = TestProgram.waitFor("a month's grid") { days.findViewById<ImageView>(R.id.iv_read_image)?.takeIf { it.drawable is BitmapDrawable } }
        val row = grid.parent as View
        val drawn = RectF(grid.drawable.bounds).also { grid.imageMatrix.mapRect(it) }
        assertEquals(row.width - row.paddingLeft - row.paddingRight, grid.width)
        assertTrue(drawn.width() >= grid.width - 3 * grid.resources.displayMetrics.density)
        assertEquals("the refresh layout's warning", emptyList<View>(), TestProgram.texts(days, "SmartRefreshLayout"))
    }

    /**
     * The 阅读 tab's title row keeps 今日阅读 (a CJK glyph is 1em wide) and its two buttons on the screen beside the
     * 周/月 switch, the chart's 周/月 switch fits its row, and the tab's week strip and the calendar's month grid show
     * each date whole. The calendar's header reads month, then "/ year"; a tap on it opens the month panel, 上一年
     * pages the panel to the year the user joined, and a month picked there goes to the header and the grid.
     */
    @Test
    fun datesAndTheTitleRowAreShownWhole() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        // The user joined a year ago, so the month panel has a year to page back to.
        val joined = LocalDate.now().minusYears(1)
        SPUser.user = SPUser.user.copy(createTime = joined.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
        recordRead(backend, 40, joined)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name) as HomeFragment
        val screen = home.window.decorView.width
        fragment.binding.apply {
            TestProgram.waitFor("the week strip") { rvBookTimes.takeIf { it.childCount == 7 } }
            assertTrue(tvHintTitle.width >= tvHintTitle.textSize * tvHintTitle.text.length)
            for (icon in listOf(ivTimeEdit, ivCalendarGoto)) {
                val at = IntArray(2).also { icon.getLocationOnScreen(it) }
                assertTrue(at[0] >= 0 && at[0] + icon.width <= screen)
            }
            assertWhole(rvBookTimes, R.id.text_week)
            assertTrue(swtChartData.right <= (swtChartData.parent as View).width && tvChartTitle.width > 0)
        }
        val calendar = openCalendar(home)
        val grid = TestProgram.waitFor("the month") { calendar.binding.rvCalendar.takeIf { it.childCount >= 28 } }
        // The grid, summary and year arrows stand on the screen's own background, not the blue of the rings' read part.
        val behind = generateSequence<View>(grid) { it.parent as? View }.first { it.background != null }.background
        val colour = { d: Drawable -> (d as? MaterialShapeDrawable)?.fillColor?.defaultColor ?: (d as ColorDrawable).color }
        assertEquals(Integer.toHexString(colour(calendar.window.decorView.background)), Integer.toHexString(colour(behind)))
        val dates = assertWhole(grid, R.id.tv_read_name).map { it.text.toString() }
        assertTrue(dates.any { it.length == 2 })
        val header = { calendar.binding.run { listOf(tvReadMonth, tvReadYears) }
            .sortedBy { IntArray(2).also { at -> it.getLocationOnScreen(at) }[0] }.joinToString(" ") { it.text } }
        assertEquals("%02d / %d".format(LocalDate.now().monthValue, LocalDate.now().year), header())
        calendar.binding.apply {
            TestProgram.tapDrawn(llCalenderDate)
            assertTrue(llLayoutYear.isShown)
            TestProgram.tapDrawn(tvPreYear)
            assertEquals("${joined.year}年", tvCalendarYear.text.toString())
            TestProgram.tapDrawn(TestProgram.waitFor("the year's months") { findText(rvCalendarYear, "${joined.monthValue}月")?.takeIf { it.isShown } })
        }
        assertEquals("%02d / %d".format(joined.monthValue, joined.year), header())
        TestProgram.waitFor("the month's dates") { assertWhole(grid, R.id.tv_read_name).takeIf { it.map { d -> d.text.toString() } != dates } }
        // The day read then met its goal: its ring is filled and its date (white) stands in it.
        assertInRing(TestProgram.waitFor("the day read") { (0 until grid.childCount).map { grid.getChildAt(it) }
            .firstOrNull { it.findViewById<ReadWeekView>(R.id.rwv_read_week)!!.drawState == 3 }?.findViewById<TextView>(R.id.tv_read_name) })
    }

    /**
     * [shown] (a date, today's check) is shown inside the ring its cell draws (a square of the ring view's shorter
     * side, at its top left), and drawn after the ring's fill.
     */
    private fun assertInRing(shown: View) {
        val cell = shown.parent as ViewGroup
        val ring = cell.children.first { it is ReadWeekView }
        val side = minOf(ring.width, ring.height)
        val (r, s) = listOf(ring, shown).map { v -> IntArray(2).also { v.getLocationOnScreen(it) } }
        assertTrue("${s.toList()} ${shown.width}x${shown.height} in ${r.toList()} $side", shown.isShown && s[0] >= r[0] && s[1] >= r[1]
                && s[0] + shown.width <= r[0] + side && s[1] + shown.height <= r[1] + side)
        assertTrue("drawn under the ring", cell.indexOfChild(shown) > cell.indexOfChild(ring))
    }

    /**
     * Each shown date under [list] sits in the middle of its cell, whose room holds its digits at its text size (a
     * digit is about 0.6em wide; the test's text measure counts characters, not glyphs); the dates.
     */
    private fun assertWhole(list: RecyclerView, id: Int): List<TextView> {
        val dates = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.takeIf { v -> v.isShown } }
        for (date in dates) {
            val cell = date.parent as View
            assertTrue(date.text.toString(), cell.width - cell.paddingLeft - cell.paddingRight >= date.textSize * 0.6f * date.text.length)
            assertEquals(date.text.toString(), cell.width / 2f, (date.left + date.right) / 2f, 2f)
        }
        return dates
    }
}
