/*
 * Collects debug log entries, echoes them to logcat and writes them as single lines to zsread.log
 * through one daemon writer thread. Callers put formatted lines on a shared blocking queue, and
 * the writer takes them in order, creates the directory, writes a device header once per process
 * and appends each line. flush puts a latch on the same queue, so it returns once every earlier
 * line has been handled or two seconds pass. getLogFileInfo and formatSize report the file's
 * location and size.
 */
package debuglog

import android.os.Build
import android.util.Log
import com.blankj.utilcode.util.TimeUtils
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.data.mock.LogInfo
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

object DebugLogger {

    /**
     * Holds String lines and CountDownLatch markers, and it has no set capacity.
     */
    private val queue = LinkedBlockingQueue<Any>()

    /**
     * Set only after the header is appended, so a failed header write is tried again before the
     * next line.
     */
    @Volatile
    var headerWritten = false

    /**
     * Checked only when an entry is queued, so lines already queued are still written.
     */
    @Volatile
    var fileLoggingPaused: Boolean = false

    @Volatile
    var verbose = false

    init {
        // As a daemon it does not keep the process alive, and it starts the first time the object
        // is used.
        Thread(LogWriter(), "zs-debug-log").apply {
            isDaemon = true
        }.start()
    }

    // Debug logging is only active for 0.0.x versions.
    fun isEnabled(): Boolean = "0.0.6".startsWith("0.0")

    /** [isEnabled] read as a property. */
    @get:JvmName("enabled")
    val isEnabled: Boolean get() = isEnabled()

    /** Prints msg to logcat at priority, whether or not file logging runs. */
    fun logInternal(priority: Int, tag: String, msg: String) = printToLogcat(priority, tag, msg)

    /** Writes one entry of level to the log file. */
    fun record(tag: String, level: String, msg: String) = logToFile(tag, level, msg)

    fun log(tag: String, level: String, msg: String) {
        if (!isEnabled()) return
        // Unknown levels map to INFO, so "warn" prints at Log.INFO.
        printToLogcat(
            priority = when (level) {
                "debug" -> Log.DEBUG
                "error" -> Log.ERROR
                else -> Log.INFO
            },
            tag = tag,
            msg = msg,
        )
        logToFile(tag, level, msg)
    }

    fun getLogDirectory(): File? {
        // A failing getContext gives null, so no directory is returned and file work is skipped.
        return runCatching { ZSConfig.getContext() }.getOrNull()?.let {
            File(ZSConfig.getContext().filesDir, "debug-logs")
        }
    }

    fun getLogFileInfo(): LogDirInfo {
        // With no directory the result is an empty path and size 0.
        val dir = getLogDirectory() ?: return LogDirInfo("", 0L)
        val logFile = File(dir, "zsread.log")
        return LogDirInfo(
            dir.absolutePath,
            if (logFile.exists()) logFile.length() else 0L,
        )
    }

    fun flush() {
        // The single writer takes items in order, so the latch counts down only after all earlier
        // lines are appended.
        val marker = CountDownLatch(1)
        queue.put(marker)
        // Returns after two seconds even if the writer has not reached the marker.
        marker.await(2, TimeUnit.SECONDS)
    }

    /**
     * For example, 1023 gives "1023 B", 1536 gives "1.5 KB" and 1048576 gives "1.0 MB", and
     * Locale.US keeps a dot as the decimal sign.
     */
    fun formatSize(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        if (bytes < 1024 * 1024) return "%.1f KB".format(Locale.US, bytes.toDouble() / 1024)
        return "%.1f MB".format(Locale.US, bytes.toDouble() / (1024 * 1024))
    }


    fun printToLogcat(priority: Int, tag: String, msg: String) {
        // Any exception from Log is swallowed, so logging never fails the caller.
        runCatching {
            Log.println(priority, tag, msg)
        }
    }

    fun logToFile(tag: String, level: String, msg: String) {
        if (!isEnabled() || fileLoggingPaused) return
        writeEntry(tag, level, msg)
    }

    fun writeEntry(tag: String, level: String, msg: String) {
        val info = when (level) {
            "debug" -> LogInfo.debug(tag, msg)
            "error" -> LogInfo.error(tag, msg)
            else -> LogInfo.info(tag, msg)
        }
        // Backslashes are doubled first so the escapes added for newlines stay distinct: a newline
        // becomes a backslash followed by n, which keeps each entry on one line.
        val sanitized = info.msg
            .replace("\\", "\\\\")
            .replace("\n", "\\n")
            .replace("\r", "")
        // Joins time, type, tag and message with two spaces each.
        val line = buildString {
            append(TimeUtils.date2String(Date(info.time), "HH:mm:ss:SSS"))
            append("  ")
            append(info.type)
            append("  ")
            append(info.tag)
            append("  ")
            append(sanitized)
        }
        queue.put(line)
    }

    fun writeHeader(file: File) {
        if (headerWritten) return
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        val sdk = Build.VERSION.SDK_INT
        val starttime = TimeUtils.date2String(Date(System.currentTimeMillis()), "HH:mm:ss:SSS")
        val header =
            "model=$model manufacturer=$manufacturer sdk=$sdk versionName=0.0.6 versionCode=10006 flavor=app buildType=release startedAt=$starttime"
        if (!header.isNullOrEmpty()) {
            file.appendText("$header\n")
        }
        headerWritten = true
    }

    /** Appends line to zsread.log in the log directory, the header first. */
    private fun appendToFile(line: String) {
        val dir = getLogDirectory() ?: return
        dir.mkdirs()
        val file = File(dir, "zsread.log")
        writeHeader(file)
        file.appendText("$line\n")
    }

    private class LogWriter : Runnable {

        override fun run() {
            while (true) {
                // An interrupted take yields null, and the loop goes on waiting.
                val item = runCatching {
                    queue.take()
                }.getOrNull() ?: continue
                // A line goes to the log file; a failed write loses only that line.
                if (item is String) runCatching { appendToFile(item) }
                // Reaching a marker means every earlier item has been handled, which releases the
                // flush caller.
                if (item is CountDownLatch) {
                    item.countDown()
                }
            }
        }

    }
}
