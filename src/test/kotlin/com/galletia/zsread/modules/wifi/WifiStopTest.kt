/*
 * Two tests stop the Wi-Fi transfer service. The first runs the server through withServer and
 * takes the 停止 action's intent from the foreground notification. It hands that intent to
 * onStartCommand, then checks the network flag, the service's own stop, refused connections and
 * the screen's status. The second opens the page without running the service, leaves it, and looks
 * for a recorded stop of WifiTransferService.
 */
package com.galletia.zsread.modules.wifi

import app.status.NetworkStatusManager
import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.imports.shelfMenu
import com.galletia.zsread.plugins.wifitransfer.WifiTransferService
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ConnectException

/** Stopping the Wi-Fi transfer server from its notification's 停止 action, and by leaving the page. */
@RunWith(RobolectricTestRunner::class)
class WifiStopTest {

    @Test
    fun notificationStopEndsTheServer() = withServer({ shelfMenu("WiFi传书") }) { screen, service ->
        val stop = shadowOf(service).lastForegroundNotification.actions.single { it.title == "停止" }
        // The notification action carries a PendingIntent, and its shadow exposes the wrapped
        // intent so it can be delivered by hand.
        val intent = shadowOf(stop.actionIntent).savedIntent
        assertEquals(WifiTransferService.ACTION_STOP, intent.action)
        // Start id 2 follows the id 1 that withServer passed to startCommand.
        service.onStartCommand(intent, 0, 2)

        assertFalse(NetworkStatusManager.connected)
        assertTrue(shadowOf(service).isStoppedBySelf)
        // Once the server has stopped, nothing listens on the port, so okhttp fails to connect;
        // call rethrows the worker's cause, which is what gets checked.
        assertTrue(runCatching { call(service, Request.Builder().url(url(service, "/up"))) }.exceptionOrNull() is ConnectException)
        val status = TestProgram.waitFor("the screen") { screen.binding.tvStatus.takeIf { it.text.isNotEmpty() } }
        // The status text checked is 正在启动....
        assertEquals("正在启动...", status.text.toString())
    }

    /** Leaving the page while the server is still starting stops the service the page started. */
    @Test
    fun leavingWhileStartingStopsTheService() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val home = shelfMenu("WiFi传书")
            // The intent the home screen fired is taken from its shadow and used to build the
            // page.
            val page = Robolectric.buildActivity(WifiTransferActivity::class.java, TestProgram.waitFor("the page") { shadowOf(home).nextStartedActivity }).setup()
            val app = RuntimeEnvironment.getApplication()
            // Robolectric records the start request but never runs the service.
            assertEquals(WifiTransferService.ACTION_START, shadowOf(app).nextStartedService.action)
            page.get().onBackPressedDispatcher.onBackPressed()
            page.pause().stop().destroy()
            // generateSequence drains the recorded stops until the shadow returns null; any one
            // naming WifiTransferService is enough.
            assertTrue(generateSequence { shadowOf(app).nextStoppedService }.any { it.component?.className == WifiTransferService::class.java.name })
        } finally {
            backend.stop()
        }
    }
}
