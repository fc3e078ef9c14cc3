// Replacement for Fetch2 (download manager, JitPack only): queues downloads by priority and runs them on okhttp,
// resuming partial files with a Range request, retrying failures, and telling listeners on the main thread.
package com.tonyodev.fetch2

import android.os.Handler
import android.os.Looper
import app.download.Callback2
import app.download.DownloadListener
import com.tonyodev.fetch2.database.DownloadInfo
import okhttp3.OkHttpClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps each download's record in an in-memory map keyed by request id, and runs downloads as jobs
 * on a small thread pool whose queue takes higher priority first and then the earliest submitted,
 * posting every listener call to the main thread. Unlike Fetch2, where Fetch is an interface
 * obtained from a configuration and downloads are kept in a database, this class is built directly
 * with an OkHttpClient and forgets every download when the process ends.
 */
class Fetch @JvmOverloads constructor(
    private val client: OkHttpClient = OkHttpClient(),
    concurrentLimit: Int = 2
) {
    private val downloads = ConcurrentHashMap<Int, DownloadInfo>()
    private val listeners = CopyOnWriteArraySet<FetchListener>()
    private val main = Handler(Looper.getMainLooper())
    private val sequence = AtomicLong()
    private val executor = ThreadPoolExecutor(
        concurrentLimit, concurrentLimit, 30, TimeUnit.SECONDS,
        PriorityBlockingQueue(11, compareBy<Runnable>({ -(it as Job).info.priority.value }, { (it as Job).order }))
    ).apply { allowCoreThreadTimeOut(true) }

    fun addListener(listener: FetchListener): Fetch = apply { listeners.add(listener) }

    fun removeListener(listener: FetchListener): Fetch = apply { listeners.remove(listener) }

    /** Queues [request]; [func] gets the request once queued, [func2] an Error when a download with its id exists. */
    fun enqueue(request: Request, func: Callback2?, func2: Callback2?): Fetch {
        val info = DownloadInfo(request)
        if (downloads.putIfAbsent(request.id, info) != null) {
            main.post { func2?.call(Error.REQUEST_ALREADY_EXIST) }
            return this
        }
        info.status = Status.QUEUED
        submit(info)
        main.post {
            func?.call(request)
            listeners.forEach { it.onQueued(info) }
        }
        return this
    }

    /** Hands [listener] the download with [id], or null when there is none. */
    fun getDownload(id: Int, listener: DownloadListener): Fetch {
        val info = downloads[id]
        main.post { listener.onDownloadUpdate(info) }
        return this
    }

    fun pause(id: Int): Fetch {
        val info = downloads[id] ?: return this
        synchronized(info) {
            if (info.status != Status.QUEUED && info.status != Status.DOWNLOADING) return this
            info.status = Status.PAUSED
        }
        main.post { listeners.forEach { it.onPaused(info) } }
        return this
    }

    /** Starts a paused or failed download again, from where its file ends. */
    fun resume(id: Int): Fetch {
        // Unlike Fetch2, where resume acts on paused downloads and retry on failed ones, either
        // call here restarts a paused or a failed download, and its count of automatic retries
        // starts over.
        val info = downloads[id] ?: return this
        synchronized(info) {
            if (info.status != Status.PAUSED && info.status != Status.FAILED) return this
            info.status = Status.QUEUED
            info.error = Error.NONE
            info.attempts = 0
        }
        submit(info)
        main.post { listeners.forEach { it.onResumed(info) } }
        return this
    }

    /** Starts a failed download again, as [resume] does. */
    fun retry(id: Int): Fetch = resume(id)

    /** Forgets the download with [id], stopping it; its file stays. */
    fun remove(id: Int): Fetch {
        val info = downloads.remove(id) ?: return this
        synchronized(info) { info.status = Status.REMOVED }
        main.post { listeners.forEach { it.onRemoved(info) } }
        return this
    }

    private fun submit(info: DownloadInfo) = executor.execute(Job(info, sequence.incrementAndGet()))

    private inner class Job(val info: DownloadInfo, val order: Long) : Runnable {
        override fun run() {
            synchronized(info) {
                if (info.status != Status.QUEUED) return
                info.status = Status.DOWNLOADING
            }
            try {
                transfer()
            } catch (e: Exception) {
                val error = when (e) {
                    is HttpStatusException -> Error.HTTP_ERROR
                    is FileNotCreatedException -> Error.FILE_NOT_CREATED
                    is IOException -> Error.CONNECTION_FAILED
                    else -> Error.UNKNOWN
                }
                synchronized(info) {
                    if (info.status != Status.DOWNLOADING) return
                    if (info.attempts < info.request.autoRetryMaxAttempts) {
                        info.attempts++
                        info.status = Status.QUEUED
                    } else {
                        info.status = Status.FAILED
                        info.error = error
                    }
                }
                if (info.status == Status.QUEUED) submit(info)
                else main.post { listeners.forEach { it.onError(info, error, e) } }
            }
        }

        private fun transfer() {
            val file = File(info.file)
            file.parentFile?.mkdirs()
            val existing = if (file.isFile) file.length() else 0L
            val call = okhttp3.Request.Builder().url(info.url)
                .apply { if (existing > 0) header("Range", "bytes=$existing-") }
                .build()
            client.newCall(call).execute().use { response ->
                if (response.code == 416 && existing > 0) {
                    info.total = existing
                    info.downloaded = existing
                } else {
                    if (!response.isSuccessful) throw HttpStatusException(response.code)
                    val append = response.code == 206
                    val start = if (append) existing else 0L
                    val length = response.body.contentLength()
                    info.total = if (length >= 0) start + length else -1
                    info.downloaded = start
                    val out = try { FileOutputStream(file, append) } catch (e: IOException) { throw FileNotCreatedException(e) }
                    val begin = System.currentTimeMillis()
                    var lastReport = 0L
                    out.use {
                        response.body.byteStream().use { input ->
                            val buffer = ByteArray(64 * 1024)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                if (info.status != Status.DOWNLOADING) return
                                out.write(buffer, 0, n)
                                info.downloaded += n
                                val now = System.currentTimeMillis()
                                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                                    lastReport = now
                                    val speed = (info.downloaded - start) * 1000 / maxOf(1L, now - begin)
                                    val eta = if (info.total > 0 && speed > 0) (info.total - info.downloaded) * 1000 / speed else -1L
                                    main.post { listeners.forEach { it.onProgress(info, eta, speed) } }
                                }
                            }
                        }
                    }
                    if (info.downloaded == 0L && info.total != 0L) throw HttpStatusException(response.code, "empty response")
                }
            }
            synchronized(info) {
                if (info.status != Status.DOWNLOADING) return
                info.total = info.downloaded
                info.status = Status.COMPLETED
            }
            main.post { listeners.forEach { it.onCompleted(info) } }
        }
    }

    private class HttpStatusException(code: Int, message: String = "HTTP $code") : IOException(message)

    private class FileNotCreatedException(cause: IOException) : IOException(cause)

    private companion object {
        const val PROGRESS_INTERVAL_MS = 500L
    }
}
