/*
 * Runs one of five behaviours chosen by kind, with target, arg and flag reinterpreted for each: 0
 * queues a device report and uploads or schedules a flush, 1 applies a lifecycle event to a
 * registry, 2 records user info through r_2, 3 binds a server socket and accepts clients, and any
 * other kind keeps a swiped view settling. flag works as both input and output: kind 1 sets it
 * after dispatching, and kind 3 sets it once the bind succeeds. For kind 3, arg receives the bind
 * IOException.
 */
package app.dispatch3

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

import app.compat.DispatchRunnable
import app.opensdk.DeviceInfo
import app.opensdk.SdkConfig
import app.opensdk.SdkEnv
import app.opensdk.TaskExecutor
import app.sdklog.SdkLog

import com.google.android.gms.internal.mlkit_common.y4_2
import com.google.android.material.behavior.SwipeDismissBehavior
import com.tencent.bugly.crashreport.biz.UserInfoBean
import com.tencent.bugly.proguard.al
import com.tencent.bugly.proguard.r_2

import fi.iki.elonen.a_2
import fi.iki.elonen.k

import java.io.IOException
import java.net.InetSocketAddress
import java.util.Locale
import java.util.TimeZone
import java.util.logging.Level

class DispatchTask(
    val target: Any?,
    var arg: Any?,
    var flag: Boolean,
    val kind: Int
) : Runnable {

    /**
     * The event becomes target and the registry becomes arg. flag starts false so the first run
     * dispatches.
     */
    constructor(registry: LifecycleRegistry, event: Lifecycle.Event) : this(event, registry, false, 1)

    /**
     * arg stays null and flag stays false until run either stores a bind failure or sets flag
     * after a successful bind.
     */
    constructor(server: k) : this(server, null, false, 3)

    override fun run() {
        when (kind) {
            0 -> {
                // Queue a report; upload when the batch is full or forced, otherwise schedule a delayed flush
                val state = target as ReadStackState
                // Unchecked cast: each run appends one entry to this shared list, and nothing in
                // this branch removes entries.
                val origin = state.records as MutableList<UpdateSpeedContinuation>
                val handler: Handler = state.handler as ReportHandler
                try {
                    val params = Bundle()
                    params.putString("uin", "1000")
                    params.putString("platform", "1")
                    params.putString("os_ver", Build.VERSION.RELEASE)
                    params.putString("position", "")
                    params.putString("network", "unknown")
                    params.putString("language", Locale.getDefault().language)
                    params.putString("resolution", y4_2.a(SdkEnv.context))
                    params.putString("apn", "")
                    params.putString("mn", SdkEnv.normalize(DeviceInfo.instance.model as String?))
                    params.putString("timezone", TimeZone.getDefault().id)
                    params.putString("sdk_ver", "3.5.18.lite")
                    val qzContext = SdkEnv.context
                    // loadVersions fills SdkEnv's shared version fields, so each read must come
                    // right after its own load. qz_ver, qua and app_ver all read primaryVersion
                    // after loading different packages. A null context gives an empty string
                    // instead.
                    params.putString("qz_ver", if (qzContext == null) "" else {
                        SdkEnv.loadVersions(qzContext, "com.qzone")
                        SdkEnv.primaryVersion
                    })
                    val qqContext = SdkEnv.context
                    params.putString("qq_ver", if (qqContext == null) "" else {
                        SdkEnv.loadVersions(qqContext, "com.tencent.mobileqq")
                        SdkEnv.secondaryVersion
                    })
                    val quaContext = SdkEnv.context
                    val quaPackage = SdkEnv.packageName()
                    params.putString("qua", if (quaContext == null) "" else {
                        SdkEnv.loadVersions(quaContext, quaPackage)
                        SdkEnv.primaryVersion
                    })
                    params.putString("packagename", SdkEnv.packageName())
                    val appContext = SdkEnv.context
                    val appPackage = SdkEnv.packageName()
                    params.putString("app_ver", if (appContext == null) "" else {
                        SdkEnv.loadVersions(appContext, appPackage)
                        SdkEnv.primaryVersion
                    })
                    // The caller's Bundle is merged last, so its keys override the defaults above.
                    // A null or non-Bundle arg throws here and the catch below logs it.
                    params.putAll(arg as Bundle)
                    
                    origin.add(UpdateSpeedContinuation(params))
                    val dataCount = origin.size
                    val reportInterval = SdkConfig.get(SdkEnv.context, null).getInt("Agent_ReportTimeInterval")
                    // An unset or zero config value falls back to 10000 ms.
                    val reportInterval2 = if (reportInterval == 0) 10000 else reportInterval
                    var maxCount = SdkConfig.get(SdkEnv.context, null).getInt("Agent_ReportBatchCount")
                    maxCount = if (maxCount == 0) 5 else maxCount
                    SdkLog.info("openSDK_LOG.ReportManager", "-->availableCount, report: report_via | dataSize: $dataCount | maxcount: $maxCount")
                    // With maxCount 5, the fifth queued report triggers an upload, and flag forces
                    // one at any size. When the network is down nothing is uploaded, yet the
                    // pending 1001 flush is still cancelled and the records stay queued.
                    if (dataCount >= maxCount || flag) {
                        if (SdkEnv.isNetworkAvailable(SdkEnv.context)) {
                            val executor = state.executor as TaskExecutor
                            executor.execute(DispatchRunnable(state, 10))
                        }
                        handler.removeMessages(1001)
                    } else if (!handler.hasMessages(1001)) {
                        val obtainMessage = Message.obtain()
                        obtainMessage.what = 1001
                        handler.sendMessageDelayed(obtainMessage, reportInterval2.toLong())
                    }
                } catch (t: Exception) {
                    SdkLog.error("openSDK_LOG.ReportManager", "--> reporVia, exception in sub thread.", t)
                }
            }
            1 -> {
                // Dispatch the lifecycle event only once
                if (!flag) {
                    // Per the secondary constructor, arg holds the registry and target holds the
                    // event.
                    val eventBase = arg as LifecycleRegistry
                    eventBase.handleLifecycleEvent(target as Lifecycle.Event)
                    flag = true
                }
            }
            2 -> {
                val userInfoBean = arg as UserInfoBean?
                val bus2 = target as r_2
                // flag decides whether bus2.b() runs, independently of whether userInfoBean is
                // null. Errors are swallowed, and the stack trace is printed only when al.a(e)
                // returns false.
                if (r_2.a(bus2)) {
                    try {
                        if (userInfoBean != null) {
                            r_2.a(userInfoBean)
                            al.c("[UserInfo] Record user info.")
                            r_2.a(bus2, userInfoBean, false)
                        }
                        if (flag) {
                            bus2.b()
                        }
                    } catch (e: Throwable) {
                        if (!al.a(e)) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            3 -> {
                // Bind the server socket, then accept clients until it is closed
                try {
                    val serverSocket = target as k
                    val serverSocket2 = serverSocket.b
                    // flag becomes true only after a successful bind. On failure the exception is
                    // left in arg and run returns without accepting anyone.
                    serverSocket2.bind(InetSocketAddress((target as k).a))
                    flag = true
                } catch (e: IOException) {
                    arg = e
                    return
                }
                do {
                    try {
                        val socket = (target as k).b.accept()
                        // Each accepted client gets a 120000 ms (120 s) read timeout.
                        socket.soTimeout = 120000
                        val inputStream = socket.getInputStream()
                        val target2 = target as k
                        // The socket and its stream are wrapped in an a_2 and passed to
                        // target2.d.g. This loop never reads them itself.
                        target2.d.g(a_2(target2, inputStream, socket))
                    } catch (e: IOException) {
                        // Failures are logged at FINE and the loop keeps accepting. Closing the
                        // server socket makes accept throw, which is logged, and the isClosed
                        // check then ends the loop.
                        k.h.log(Level.FINE, "Communication with the client broken", e)
                    }
                } while (!(target as k).b.isClosed)
            }
            else -> {
                // Keep settling the swiped view; notify the listener once it has settled
                val view = arg as View
                // This branch catches every kind outside 0 to 3.
                val swipeDismissBehavior = target as SwipeDismissBehavior<*>
                val viewDragHelper = swipeDismissBehavior.a
                // While viewDragHelper.f() returns true, this same task is reposted for the next
                // animation frame. When it stops, flag decides whether listener b is notified
                // once.
                if (viewDragHelper != null && viewDragHelper.f()) {
                    view.postOnAnimation(this)
                } else if (flag) {
                    val listener = swipeDismissBehavior.b
                    listener?.a(view)
                }
            }
        }
    }
}
