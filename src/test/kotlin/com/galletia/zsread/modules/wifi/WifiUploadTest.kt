package com.galletia.zsread.modules.wifi

import android.app.Activity
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.imports.follow
import com.galletia.zsread.modules.imports.sampleText
import com.galletia.zsread.modules.imports.shelfBook
import com.galletia.zsread.modules.imports.shelfMenu
import com.galletia.zsread.plugins.wifitransfer.WifiTransferService
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.net.ServerSocket
import java.net.URLEncoder
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Wi-Fi transfer (the shelf's "+" menu, WiFi传书): WifiTransferActivity starts WifiTransferService's NanoHTTPD server;
 * the test, as a browser on the LAN, gets the upload page and posts a book in two chunks over loopback.
 */
@RunWith(RobolectricTestRunner::class)
class WifiUploadTest {

    @Test
    fun chunkedUploadLandsOnTheShelf() = withServer({ shelfMenu("WiFi传书") }) { screen, service ->
        assertTrue(screen.binding.tvServerUrl.text.endsWith(":${service.port}/up") ||
            screen.binding.tvServerUrl.text.endsWith("/up?k=${service.token}"))
        val page = call(service, Request.Builder().url(url(service, "/up")))
        assertTrue(page.contains("js/"))

        val bytes = sampleText("围城").toByteArray()
        val half = bytes.size / 2
        val parts = listOf(bytes.copyOfRange(0, half), bytes.copyOfRange(half, bytes.size))
        val answers = parts.mapIndexed { i, part -> upload(service, "围城.txt", part, bytes.size, 2, i, "u1") }
        assertFalse(answers[0]["complete"].asBoolean)
        assertEquals(1, answers[0]["received"].asInt)
        assertTrue(answers[1]["success"].asBoolean && answers[1]["complete"].asBoolean)
        val book = shelfBook("围城.txt")!!
        assertTrue(File(book.bookPath).readBytes().contentEquals(bytes))
    }

    @Test
    fun uploadRefusesOtherFilesAndMismatchedChunksAndRenamesRepeats() = withServer({ shelfMenu("WiFi传书") }) { _, service ->
        val bytes = sampleText("骆驼祥子").toByteArray()
        assertEquals("unsupported format: exe", upload(service, "setup.exe", bytes, bytes.size, 1, 0, "x1")["error"].asString)
        // The first chunk fixes the upload's name and chunk count; a later chunk naming others is refused.
        assertTrue(upload(service, "骆驼祥子.txt", bytes, bytes.size * 2, 2, 0, "x2")["success"].asBoolean)
        assertEquals("invalid chunk", upload(service, "骆驼祥子.txt", bytes, bytes.size * 3, 3, 1, "x2")["error"].asString)
        assertEquals("invalid chunk", upload(service, "骆驼祥子.txt", bytes, bytes.size, 1, 1, "x3")["error"].asString)

        assertEquals("骆驼祥子.txt", upload(service, "骆驼祥子.txt", bytes, bytes.size, 1, 0, "x4")["name"].asString)
        // The same book again: stored under a new name, and the shelf keeps one copy (the phone asks about duplicates).
        val again = upload(service, "骆驼祥子.txt", bytes, bytes.size, 1, 0, "x5")
        assertTrue(again["success"].asBoolean)
        assertEquals("骆驼祥子(1).txt", again["name"].asString)
        assertEquals(1, AppDatabaseHolder.getDatabase().bookDao.getAllValid().size)
    }
}

/** Posts [part] as chunk [index] of [total] of the upload [id] of the file [name] ([size] bytes), as the page does. */
internal fun upload(service: WifiTransferService, name: String, part: ByteArray, size: Int, total: Int, index: Int, id: String): JsonObject {
    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("file", name, part.toRequestBody("application/octet-stream".toMediaType())).build()
    val query = "fileName=${URLEncoder.encode(name, "UTF-8")}&fileSize=$size&chunkTotal=$total&chunkIndex=$index&uploadId=$id"
    return json(call(service, Request.Builder().post(body).url(url(service, "/api/upload", query))))
}

/**
 * Signs in, opens the transfer screen from [from], runs the service it starts, waits until the screen shows
 * the running server, then runs [block]; the server is stopped after.
 */
internal fun withServer(from: () -> Activity, prepare: () -> Unit = {}, block: (WifiTransferActivity, WifiTransferService) -> Unit) {
    val backend = TestProgram.start()
    var service: WifiTransferService? = null
    try {
        TestProgram.signIn(backend)
        // The phone's free space (Robolectric's StatFs reports none), which the upload checks.
        val import = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "import")
        ShadowStatFs.registerStats(import, 1 shl 20, 1 shl 19, 1 shl 19)
        prepare()
        val screen = follow(from(), WifiTransferActivity::class.java)
        val start = shadowOf(screen).nextStartedService
        assertEquals(WifiTransferService.ACTION_START, start.action)
        assertEquals(8080, start.getIntExtra(WifiTransferService.EXTRA_PORT, 0))
        // The screen asks for port 8080; test classes run four JVMs at once on this machine, so each takes a free port.
        start.putExtra(WifiTransferService.EXTRA_PORT, ServerSocket(0).use { it.localPort })
        service = Robolectric.buildService(WifiTransferService::class.java, start).create().startCommand(0, 1).get()
        TestProgram.waitFor("the running server") { screen.binding.tvServerUrl.text.toString().takeIf { it != "--" } }
        block(screen, service!!)
    } finally {
        service?.stopServer()
        backend.stop()
    }
}

private val client = OkHttpClient()
private val worker = Executors.newSingleThreadExecutor()

/** The server's [path] on this machine's loopback, with the page's access token. */
internal fun url(service: WifiTransferService, path: String, query: String = "") =
    "http://127.0.0.1:${service.port}$path?${if (query.isEmpty()) "" else "$query&"}k=${service.token}"

/** Sends the request from another thread, as a browser does, while the app's main thread runs. */
internal fun call(service: WifiTransferService, request: Request.Builder): String {
    val answer = worker.submit(Callable { client.newCall(request.header("X-Wifi-Token", service.token).build()).execute().use { it.body!!.string() } })
    TestProgram.waitFor("the server's answer") { answer.takeIf { it.isDone } }
    return try { answer.get() } catch (e: ExecutionException) { throw e.cause!! }
}

internal fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject
