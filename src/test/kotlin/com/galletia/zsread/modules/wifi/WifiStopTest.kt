package com.galletia.zsread.modules.wifi

import android.app.Activity
import android.net.Uri
import app.database.schema.AppDatabaseHolder
import app.status.NetworkStatusManager
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.book.manager.BookManager
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.home.MineFragment
import com.galletia.zsread.modules.imports.findText
import com.galletia.zsread.modules.imports.follow
import com.galletia.zsread.modules.imports.sampleText
import com.galletia.zsread.modules.imports.shelfBook
import com.galletia.zsread.modules.imports.shelfMenu
import com.galletia.zsread.modules.imports.tap
import com.galletia.zsread.plugins.wifitransfer.WifiTransferService
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ConnectException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/** Stopping the Wi-Fi transfer server from its notification's 停止 action. */
@RunWith(RobolectricTestRunner::class)
class WifiStopTest {

    @Test
    fun notificationStopEndsTheServer() = withServer({ shelfMenu("WiFi传书") }) { screen, service ->
        val stop = shadowOf(service).lastForegroundNotification.actions.single { it.title == "停止" }
        val intent = shadowOf(stop.actionIntent).savedIntent
        assertEquals(WifiTransferService.ACTION_STOP, intent.action)
        service.onStartCommand(intent, 0, 2)

        assertFalse(NetworkStatusManager.connected)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(runCatching { call(service, Request.Builder().url(url(service, "/up"))) }.exceptionOrNull() is ConnectException)
        val status = TestProgram.waitFor("the screen") { screen.binding.tvStatus.takeIf { it.text.isNotEmpty() } }
        assertEquals("正在启动...", status.text.toString())
    }
}
