package com.galletia.zsread.modules.calendar

import android.view.View
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.TestProgram.tap
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.database.entity.ReadDailyEntity
import com.galletia.zsread.database.entity.ReadRecordEntity
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId

/** L3: the reading calendar, from the home screen's calendar, shows the days the user read. */
@RunWith(RobolectricTestRunner::class)
class ReadingCalendarJobsTest {

    @Test
    fun calendarShowsTheDaysRead() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        // The first of this month: 40 minutes read against a 30-minute goal, so the day counts as a check-in.
        val first = LocalDate.now().withDayOfMonth(1)
        val created = first.atTime(21, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        AppDatabaseHolder.getDatabase().readDailyDao.insert(ReadDailyEntity(
            id = "daily-1", userId = SPUser.userId, year = first.year, month = first.monthValue, day = first.toString(),
            readTime = 40 * 60_000L, done = true, clockTime = 30 * 60_000L, createTime = created, updateTime = created,
        ))

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name) as HomeFragment
        tap(fragment.binding.viewCalendarMask)
        val intent = TestProgram.waitFor("the calendar") { shadowOf(home).nextStartedActivity }
        assertEquals(CalendarActivity::class.java.name, intent.component!!.className)

        val calendar = Robolectric.buildActivity(CalendarActivity::class.java, intent).setup().get()
        TestProgram.waitFor("the month's summary") { calendar.binding.tvReadClock.text.toString().takeIf { it == "打卡成功1天" } }
        assertTrue(calendar.binding.tvCalendarDay.text.toString().startsWith("1天\n阅读天数"))
        val records = TestProgram.waitFor("the day's records") {
            calendar.contentAdapter?.dataList?.filterIsInstance<ReadRecordEntity>()?.takeIf { it.isNotEmpty() }
        }
        assertTrue(records.any { it.readTime == 40 * 60_000L })

        // The title bar's heat-map button opens the reading-days page for the month shown.
        tap(calendar.findViewById<View>(R.id.iv_calender_heat)!!)
        val next = TestProgram.waitFor("the reading days") { shadowOf(calendar).nextStartedActivity }
        assertEquals(ReadContentActivity::class.java.name, next.component!!.className)
        val days = Robolectric.buildActivity(ReadContentActivity::class.java, next).setup().get()
        assertEquals("阅读天数", days.binding.tvTitleName.text.toString())
        val heat = days.supportFragmentManager.fragments.filterIsInstance<HeatTimesFragment>().single()
        TestProgram.waitFor("the heat map") { heat.listAdapter?.dataList?.takeIf { it.isNotEmpty() } }
    }
}
