/*
 * Runs the WiFi book-transfer HTTP server as a foreground service. ACTION_START picks a token from
 * the shared NetworkStatusManager state, starts a WifiTransferHandler, and publishes its address
 * through notifyStatusChanged and a notification. It then registers a NetworkAddressCallback on
 * the default network. ACTION_STOP, the notification's stop button and onDestroy all go through
 * stopServer, which undoes those steps and stamps lastTime so that a restart within the window
 * keeps the same token.
 */
package com.galletia.zsread.plugins.wifitransfer

import androidx.core.app.NotificationCompat

import app.status.NetworkAddressCallback
import app.status.NetworkStatusManager
import app.status.ServerInfo
import app.status.WifiTransferHandler

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager

import androidx.lifecycle.LifecycleService

import com.google.android.gms.internal.mlkit_common.m4

/**
 * Holds at most one running handler, and a non-null server doubles as the flag that blocks a
 * second start.
 */
class WifiTransferService : LifecycleService() {

    var server: WifiTransferHandler? = null
    var networkCallback: NetworkAddressCallback? = null
    /**
     * These hold the address, port and token of the last successful start. They are written only
     * after start() succeeds, and stopServer leaves them unchanged.
     */
    var ip: String = ""
    var port: Int = 8080
    var token: String = ""

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        when (intent?.action) {
            ACTION_START -> {
                // token 的取用优先级如下
                // 1. 已有 token 且未标记为过期，直接使用
                // 2. token 已标记为过期，但距服务停止不超过 1 小时，重用 token
                // 3. 生成一个新 token

                val port = intent!!.getIntExtra(EXTRA_PORT, 8080)

                // A second ACTION_START while running returns before any state, channel or
                // notification is touched. The existing token and port stay in effect even if the
                // new intent asked for another port.
                if (server != null) {
                    m4.d("WifiAwake", "服务已在运行 忽略重复启动 port=$port")
                    return START_NOT_STICKY
                }

                // Creating a channel whose ID already exists changes nothing on Android, so
                // repeating this on each start leaves the existing channel as it is.
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW
                ).apply {
                    description = "WiFi 传书服务运行通知"
                    setShowBadge(false)
                }

                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)

                val state = NetworkStatusManager.networkState
                var token = state.token
                // Only a missing token, or one marked as not connected, reaches this branch. A
                // token that is present and connected is reused untouched.
                if (token == null || !state.isConnected) {
                    val lastTime = state.lastTime
                    // Example: with lastTime = 1,000,000 and valueCache now returning 2,800,000,
                    // the difference is 1,800,000, which is within 3,600,000, so the old token is
                    // revived. At 4,700,001 the difference exceeds the limit and a new token comes
                    // from flagCache. A null lastTime also forces a new token.
                    if (token != null && lastTime != null && (state.valueCache.invoke() as Long) - lastTime <= 3600000L) {
                        state.isConnected = true
                        state.lastTime = null
                    } else {
                        token = state.flagCache.invoke() as String
                        state.token = token
                        state.isConnected = true
                        state.lastTime = null
                    }
                }
                // server is assigned only after start() returns, so a start that throws leaves the
                // service marked as not running.
                val store = WifiTransferHandler(port, token, applicationContext)
                try {
                    store.start()

                    server = store

                    val result = store.serverInfo.address
                    m4.d("WifiAwake", "服务启动 ip=$result port=$port")

                    this.ip = result
                    this.port = port
                    this.token = token

                    // Listeners are notified before startForeground, and the notification shows
                    // the same address, port and token they receive.
                    NetworkStatusManager.notifyStatusChanged(true, ServerInfo(result, port, token))
                    startForeground(
                        NOTIFICATION_ID,
                        buildNotification(port, result, token),
                    )

                    val cm =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // The callback is registered last, so stopServer only unregisters one that was
                    // actually added.
                    val callback = NetworkAddressCallback(cm, this)
                    cm.registerDefaultNetworkCallback(callback)

                    networkCallback = callback
                } catch (e: Exception) {
                    // Any failure reports not running and stops the service. stopSelf then leads
                    // to onDestroy, which runs stopServer and stamps lastTime as well.
                    m4.g("WifiAwake", "服务启动失败 port=$port err=${e.message}")
                    NetworkStatusManager.notifyStatusChanged(false, null)
                    stopSelf()
                }
            }

            ACTION_STOP -> {
                stopServer()
            }
        }

        // Every path returns START_NOT_STICKY, so the system does not recreate the service after
        // it is killed. The server stays down until the next ACTION_START.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        stopServer()
        super.onDestroy()
    }

    /**
     * This can run twice in a row: ACTION_STOP runs it, then stopSelf leads to onDestroy, which
     * runs it again. The second pass finds no callback or server, but it still sets isConnected to
     * false, overwrites lastTime and notifies listeners again.
     */
    fun stopServer() {
        m4.d("WifiAwake", "服务停止 running=${server != null}")

        networkCallback?.let {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.unregisterNetworkCallback(it)
        }
        networkCallback = null

        // 清空缓存的分片并重建其目录
        server?.let {
            // Chunk cleanup happens before stop(), while the handler's chunkStore is still
            // reachable through server.
            val chunkStore = it.chunkStore
            chunkStore.sessions.clear()
            chunkStore.baseDir.deleteRecursively()
            chunkStore.baseDir.mkdirs()
        }

        server?.let {
            it.stop()
        }
        server = null

        // 服务停止时保留 token，设置过期起始时间
        NetworkStatusManager.networkState.apply {
            isConnected = false
            // The token is kept, and this timestamp starts the reuse window checked in
            // ACTION_START.
            lastTime = valueCache.invoke() as Long
        }

        NetworkStatusManager.notifyStatusChanged(false, null)

        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    fun buildNotification(
        port: Int,
        ip: String,
        token: String,
    ): Notification {
        val stopIntent = Intent(this, WifiTransferService::class.java).apply {
            action = ACTION_STOP
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent. An explicit mutability flag is required on Android 12 and later.
        val stopPendingIntent = PendingIntent.getService(
            this,
            0,
            stopIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        )

        val isDebug =
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        val baseUrl = "http://$ip:$port/up"
        val url = if (isDebug) {
            baseUrl
        } else {
            "$baseUrl?k=$token"
        }

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("WiFi 传书")
            .setContentText(url)
            .setSmallIcon(android.R.drawable.ic_menu_upload)
            .setPriority(-1)
            .setOngoing(true)
            .addAction(
                android.R.drawable.ic_menu_close_clear_cancel,
                "停止",
                stopPendingIntent
            )
            .build()
    }

    companion object {
        const val ACTION_START = "com.galletia.zsread.wifitransfer.START"
        const val ACTION_STOP = "com.galletia.zsread.wifitransfer.STOP"
        /**
         * ACTION_START falls back to port 8080 when this extra is absent.
         */
        const val EXTRA_PORT = "port"
        private const val CHANNEL_ID = "com.galletia.zsread.wifitransfer"
        private const val CHANNEL_NAME = "WiFi 传书"
        private const val NOTIFICATION_ID = 1001
    }
}
