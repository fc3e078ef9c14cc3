package com.galletia.zsread

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.startup.InitializationProvider
import backend.BackendServer
import com.galletia.zsread.config.sp.SPData
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.modules.account.vm.LoginViewModel
import com.galletia.zsread.utils.ActivityStack
import com.google.android.gms.internal.mlkit_common.k4_2
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The program's start for the job tests: the manifest's App Startup provider (a device creates it before the
 * Application's onCreate; Robolectric creates no provider: it initializes WorkManager, okhttp and splitties), the backend replacement (stubs/backend) on a free loopback port, the
 * app's environment path (SPData.curPath, read by ZSConfig in debug builds), its file host (SPData.fileHost) and
 * Qiniu's upload host pointed at it, and a user signed in through the app's own SMS sign-in (LoginViewModel, as LoginCodeActivity drives it).
 */
object TestProgram {
    private var last: BackendServer? = null

    /**
     * Each call starts a backend with empty state on the port of the first one: the app's repositories are objects
     * that keep the Retrofit client, and so the base URL, they were first made with for the rest of the JVM. The
     * app's database (an object too, kept from test to test) is emptied, as on a fresh install.
     */
    fun start(): BackendServer {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        thread { AppDatabaseHolder.getDatabase().clearAllTables() }.join()
        last?.stop()
        val backend = BackendServer.start(null, last?.listeningPort ?: 0)
        last = backend
        System.setProperty("qiniu.upload.host", backend.baseUrl())
        SPData.curPath = backend.baseUrl()
        SPData.fileHost = backend.baseUrl()
        SPUser.uploadToken = ""
        return backend
    }

    /** Signs [mobile] in with the code the backend sent it; returns when the sign-in has pulled the config. */
    fun signIn(backend: BackendServer, mobile: String = "13800000000") {
        val viewModel = LoginViewModel()
        viewModel.userMobile = mobile
        viewModel.requestSmsCode()
        viewModel.userCode = waitFor("the SMS code") { backend.smsCode(mobile) }
        viewModel.requestSmsCodeLogin()
        waitFor("the sign-in") { viewModel.loginResult.value?.takeIf { it && SPUser.isLogin() } }
    }

    /** A user's tap: the app's click guard (k4_2.lastClickTime) drops taps within 200 ms of the last one, so each tap of a test counts. */
    fun tap(view: View) {
        k4_2.lastClickTime = 0
        assertTrue(view.performClick())
        waitFor("the tap") { true }
    }

    /**
     * A finger's tap where [view] is drawn: the touch goes to its window's root at the view's middle, so a view that
     * is hidden, 0 px wide or covered by another gets nothing (a click on the view object would still reach it).
     */
    fun tapDrawn(view: View) {
        assertTrue("${view.javaClass.simpleName} is not drawn", view.isShown && view.width > 0 && view.height > 0)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        k4_2.lastClickTime = 0
        val now = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        waitFor("the tap") { true }
    }

    /** The views on [activity]'s window that show [text] (the refresh layout's warning, a layout's placeholder). */
    fun texts(activity: Activity, text: String) = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

    /** The text of the toast the app shows (ToastHelper puts it on the top activity's window). */
    fun toast(): String? = ActivityStack.getTopActivity()?.window?.decorView
        ?.findViewWithTag<TextView>("zs_center_toast")?.text?.toString()

    /**
     * Runs the main looper until [result] gives a value (background work goes on meanwhile); its clock moves on with
     * the waiting, so posted frames (a list's layout) and delayed posts run as they would on a device.
     */
    fun <T> waitFor(what: String, timeoutMs: Long = 30_000, result: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
