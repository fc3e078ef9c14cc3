/*
 * Drives the home screen end to end under Robolectric: each test starts the backend through
 * TestProgram, signs in, builds HomeActivity and then works the Mine tab's option list, the
 * read-time counter's hold gesture and the daily-goal dialog. Checks go through the clipboard, the
 * last toast, started intents, DebugLogger's log file and SPSaveUId.userConfig. Helpers at the end
 * find the Mine options by id and force the RecyclerView to lay out before tapping a row. They
 * also turn the goal dialog's minute wheel with synthetic touches. Every waitFor polls until its
 * block returns non-null.
 */
package com.galletia.zsread.modules.home

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.wechat.SocialLoginManager
import com.blankj.utilcode.util.ClipboardUtils
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.TestProgram.tap
import com.galletia.zsread.TestProgram.toast
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.data.model.MineOptionsModel
import com.galletia.zsread.modules.dialog.AlertDialog
import com.galletia.zsread.modules.dialog.ConfirmDialog
import com.galletia.zsread.modules.dialog.ReadTimeDialog
import com.galletia.zsread.modules.setting.LogInfoActivity
import debuglog.DebugLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The Mine tab's options, the debug log viewer and the daily reading goal, from the home screen. */
@RunWith(RobolectricTestRunner::class)
class HomeAndMineJobsTest {

    @Test
    fun shareAppCopiesTheInvitation() {
        // Each test starts its own backend and session, so no test relies on what another left
        // behind.
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        val home = openHome()
        // Option id 5 is the MineOptionsModel id, not a list position; tapMineOption looks up
        // where that id sits in the adapter.
        tapMineOption(home, 5)
        val text = ClipboardUtils.getText().toString()
        assertTrue(text.startsWith("你的朋友邀请你体验【枕上读书】"))
        assertTrue(text.endsWith("https://www.bookreader.example"))
        assertEquals("分享链接已复制", toast())
    }

    @Test
    fun contactSupportReachesTheWeChatStandIn() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        val home = openHome()
        tapMineOption(home, 10)
        val mine = mine(home)
        // The alert is found by its "Alert" tag in the Mine fragment's child manager; waitFor
        // retries until the tap's dialog has been added.
        val alert = TestProgram.waitFor("the alert") { mine.childFragmentManager.findFragmentByTag("Alert") as AlertDialog? }
        assertEquals("联系客服", alert.title.toString())
        assertEquals("即将跳转到微信", alert.message.toString())
        tap(alert.binding.tvSuccess)
        // WeChat is not installed here (the SDK stand-in reports API level 0): no chat opens.
        assertFalse(SocialLoginManager.getWxApi().isWXAppInstalled)
        // With no installed app reported, confirming the alert must start no activity at all.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun holdingTheReadTimeOpensTheDebugLog() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        val home = openHome()
        val fragment = home.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name) as HomeFragment
        val now = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is sent, with no UP, so the view sees a press that is never released,
        // i.e. a hold.
        fragment.binding.tvTimeCountdown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // The longer 15-second limit leaves the hold time to elapse before the log screen's intent
        // appears.
        val intent = TestProgram.waitFor("the log screen", 15_000) { shadowOf(home).nextStartedActivity }
        assertEquals(LogInfoActivity::class.java.name, intent.component!!.className)

        // The captured intent is replayed into a real LogInfoActivity so the log screen's own
        // buttons can be tested.
        val log = Robolectric.buildActivity(LogInfoActivity::class.java, intent).setup().get()
        assertEquals("日志", log.findViewById<android.widget.TextView>(R.id.tv_title_name)!!.text.toString())
        tap(log.binding.llMark)
        assertEquals("已插入标记", toast())
        val file = File(DebugLogger.getLogDirectory(), "zsread.log")
        // The mark is written into the same zsread.log file under DebugLogger's log directory that
        // later steps read and delete.
        assertTrue(file.readText().contains("===== mark "))
        assertEquals(View.VISIBLE, log.binding.rvContent.visibility)

        // Share hands a copy of the log to the system's share sheet.
        tap(log.titleBar.rightText)
        val chooser = TestProgram.waitFor("the share sheet") { shadowOf(log).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT; the stream it carries
        // must be a .txt Uri.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.toString().endsWith(".txt"))

        // Pausing stops file logging; clearing (confirmed) deletes the log.
        log.binding.sbPause.performClick()
        assertTrue(DebugLogger.fileLoggingPaused)
        // Writing and flushing while paused proves nothing reaches the file, rather than the line
        // just sitting in a buffer.
        DebugLogger.logToFile("ZSTest", "info", "while paused")
        DebugLogger.flush()
        assertFalse(file.readText().contains("while paused"))
        tap(log.binding.tvClear)
        // Clearing asks first; the ConfirmDialog is picked from the activity's fragments and its
        // confirm button tapped.
        tap(TestProgram.waitFor("the confirmation") {
            log.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().firstOrNull()
        }.binding.tvConfirm)
        assertFalse(file.exists())
        assertEquals(View.VISIBLE, log.binding.tvEmpty.visibility)
        // A second click on the pause switch turns file logging back on, leaving DebugLogger's
        // shared flag unpaused.
        log.binding.sbPause.performClick()
        assertFalse(DebugLogger.fileLoggingPaused)
    }

    @Test
    fun dailyGoalIsPushedToTheBackend() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        val home = openHome()
        val fragment = home.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name) as HomeFragment
        // The goal text is empty until the home fragment has loaded its config; tapping the editor
        // before that would test a half-built screen.
        TestProgram.waitFor("the home screen's start-up") { fragment.binding.tvTimeEnd.text.takeIf { it.isNotEmpty() } }
        tap(fragment.binding.ivTimeEdit)
        val dialog = TestProgram.waitFor("the goal dialog") { goalDialog(fragment) }
        // The test reads the dialog's starting minute rather than assuming one, so it holds for
        // any saved goal.
        val start = dialog.minute
        turnWheel(dialog, 5)
        assertEquals(start + 5, dialog.minute)
        tap(dialog.binding.btnOk)

        TestProgram.waitFor("the update") { toast()?.takeIf { it == "更新成功" } }
        // The goal is stored in seconds: a start of 30 minutes plus 5 rows gives 35 × 60 = 2100.
        assertEquals((start + 5) * 60L, SPSaveUId.userConfig.clockTime)
        assertEquals("${start + 5}min", fragment.binding.tvTimeEnd.text.toString())
    }

    @Test
    fun dailyGoalChangesOnlyWhenChosenAndStaysWhenTheBackendFails() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        val home = openHome()
        val fragment = home.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name) as HomeFragment
        TestProgram.waitFor("the home screen's start-up") { fragment.binding.tvTimeEnd.text.takeIf { it.isNotEmpty() } }
        val before = SPSaveUId.userConfig.obtClockTimeMinute()
        val shown = fragment.binding.tvTimeEnd.text.toString()
        // Stopping the backend makes any later update request fail, so a toast would only appear
        // if something was sent.
        backend.stop()

        // OK without turning the wheel sends nothing (a send would fail now, and say so).
        tap(fragment.binding.ivTimeEdit)
        var dialog = TestProgram.waitFor("the goal dialog") { goalDialog(fragment) }
        tap(dialog.binding.btnOk)
        // waitFor needs a non-null value, so the boolean is turned into one only once the dialog
        // is gone.
        TestProgram.waitFor("the dialog to close") { (goalDialog(fragment) == null).takeIf { it } }
        // The half-second sleep and the empty waitFor give a request that was wrongly sent time to
        // fail and post its toast on the main looper before the check.
        Thread.sleep(500)
        TestProgram.waitFor("the main looper") { true }
        assertNull(toast())

        // A goal the backend can't take is not kept.
        tap(fragment.binding.ivTimeEdit)
        dialog = TestProgram.waitFor("the goal dialog") { goalDialog(fragment) }
        turnWheel(dialog, 3)
        tap(dialog.binding.btnOk)
        TestProgram.waitFor("the failure") { toast()?.takeIf { it == "更新失败" } }
        // After the failed send, both the saved minutes and the shown text must still match what
        // was read before the backend stopped.
        assertEquals(before, SPSaveUId.userConfig.obtClockTimeMinute())
        assertEquals(shown, fragment.binding.tvTimeEnd.text.toString())
    }

    /**
     * The goal dialog is looked up by its "DayTimeDialog" tag in the home fragment's child
     * manager; null while it is not shown.
     */
    private fun goalDialog(fragment: HomeFragment) = fragment.childFragmentManager.findFragmentByTag("DayTimeDialog") as ReadTimeDialog?

    /** Drags the minute wheel up by [rows] rows. */
    private fun turnWheel(dialog: ReadTimeDialog, rows: Int) {
        val wheel = dialog.binding.wvContentMinute
        // One row is taken as 40 dp in pixels; at density 1 that is 40 px.
        val row = 40 * wheel.resources.displayMetrics.density
        val t = SystemClock.uptimeMillis()
        // The drag starts rows + 1 rows down and ends one row down, moving up by exactly rows
        // rows: for 5 rows at 40 px, from y 240 to y 40, 200 px.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, (rows + 1) * row, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10f, row, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10f, row, 0))
    }

    private fun openHome() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun mine(home: HomeActivity) = home.supportFragmentManager.findFragmentByTag(MineFragment::class.java.name) as MineFragment

    private fun tapMineOption(home: HomeActivity, id: Int) {
        home.binding.bottomNav.selectedItemId = R.id.menu_mine
        val mine = mine(home)
        val position = TestProgram.waitFor("the Mine options") {
            // The index of the option with the given id; a missing id gives -1, which takeIf turns
            // into null so waitFor keeps polling.
            mine.mineAdapter?.dataList?.indexOfFirst { (it as MineOptionsModel).id == id }?.takeIf { it >= 0 }
        }
        val rv: RecyclerView = mine.binding.rvMineItems
        val holder = TestProgram.waitFor("option $id") {
            // Measuring and laying the list out at a fixed 1080 × 4000 px makes it bind rows, so a
            // view holder exists for the position; without this it can stay null.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 4000)
            rv.findViewHolderForAdapterPosition(position)
        }
        tap(holder.itemView)
    }
}
