/*
 * Runs the screen for the Wi‑Fi transfer server: it starts the foreground service, shows the
 * address and lets the user copy it. On creation it registers as a listener in the shared
 * NetworkStatusManager and installs an import handler and a BookContentLoader there. If no server
 * is connected yet, it starts the service on port 8080 and arms a 15-second timeout. Creation,
 * timeout and every status callback end in applyScreen. That method renders what currentState
 * derives from the manager's fields, the timeout flag and the library_landing extra. onDestroy
 * cancels the timeout and the listener, and a real finish also stops the service and clears the
 * shared handlers.
 */
package com.galletia.zsread.modules.wifi

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.m4
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.databinding.ActivityWifiTransferBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.external.ExternalBase
import com.galletia.zsread.modules.external.ImportFailure
import com.galletia.zsread.modules.external.ImportSuccess
import com.galletia.zsread.modules.external.NeedsArchiveSelection
import com.galletia.zsread.modules.external.NeedsDuplicateConfirmation
import com.galletia.zsread.modules.external.ExternalBookPending
import com.galletia.zsread.plugins.wifitransfer.WifiTransferService
import com.galletia.zsread.utils.ToastHelper
import java.io.File
import kotlinx.coroutines.runBlocking
import app.res.ColorResources
import app.status.WifiTransferImportResult
import app.status.NetworkStatusListener
import app.status.NetworkStatusManager
import app.status.ServerInfo

class WifiTransferActivity : BaseActivity<ActivityWifiTransferBinding>(), NetworkStatusListener {

    override val binding: ActivityWifiTransferBinding by lazy { inflateBinding(this) }

    /**
     * Set only by the timeout runnable while still disconnected, and cleared by every status
     * callback.
     */
    private var timedOut = false
    /**
     * Kept so onDestroy can remove a timeout that has not fired yet.
     */
    private var startupTimeoutRunnable: Runnable? = null

    // 启动超时的投递与移除须经同一个 Handler
    private val mainHandler = Handler(Looper.getMainLooper())

    // 入口语境由 Intent extra 决定，仅影响地址路径与文案
    private val libraryLanding: Boolean by lazy { readLibraryLandingExtra(this) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setTitle("")

        // The handlers are installed before the service is started below.
        NetworkStatusManager.importHandler = { file: File -> importFileAsBook(file) }
        NetworkStatusManager.wifiController = BookContentLoader()
        // Paired with the remove in onDestroy, so the manager stops calling this instance once it
        // is destroyed.
        NetworkStatusManager.listeners.add(this)
        binding.btnCopy.setOnClickListener { onCopyClicked(it) }

        // When the server is already connected, for example after a rotation kept the service
        // alive, nothing is started and no timeout is armed.
        if (!NetworkStatusManager.connected) {
            val intent = Intent(this, WifiTransferService::class.java)
            intent.action = "com.galletia.zsread.wifitransfer.START"
            intent.putExtra("port", 8080)
            startForegroundService(intent)
            // Renders the Starting state at once, because the manager is not yet connected.
            applyScreen()

            val timeoutRunnable = Runnable {
                // Rechecks the connection when it fires, so a server that came up within the 15
                // seconds never shows the timeout state.
                if (!NetworkStatusManager.connected) {
                    timedOut = true
                    applyScreen()
                }
            }
            startupTimeoutRunnable = timeoutRunnable
            mainHandler.postDelayed(timeoutRunnable, 15000)
        } else {
            applyScreen()
        }
    }

    // 按设置开关屏幕常亮；首次开启常亮时提示一次
    private fun applyAwake() {
        val keep = SPUser.wifiKeepScreenOn
        m4.d("WifiAwake", "常亮判定 keep=$keep flag=${if (keep) "加" else "清"}")
        if (keep) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The shown flag is saved before the dialog is built, so the hint appears once even if the
        // screen resumes again before it is confirmed.
        if (keep && !SPUser.wifiAwakeHintShown) {
            SPUser.wifiAwakeHintShown = true
            val dialog = DialogManager.showAlert(supportFragmentManager, false)
            dialog.setDialogTitle("网页版使用提示")
            dialog.setMessage("当前仅支持局域网访问。进入本页期间屏幕将保持常亮，可能增加耗电；离开本页或锁屏后网页版会中断。可在「设置 - 网页版常亮」关闭。")
            dialog.setCancelButton("", null)
            dialog.setConfirmButton("我知道了") { dialog.dismissAllowingStateLoss() }
        }
    }

    // 离开本页或锁屏时清除常亮 flag
    override fun onPause() {
        // Paired with applyAwake in onResume, which adds the flag again when the setting is on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        m4.d("WifiAwake", "onPause 清常亮 flag（页面切走或息屏）")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        applyAwake()
    }

    override fun onDestroy() {
        // Removing the pending timeout keeps it from calling applyScreen on a destroyed screen.
        startupTimeoutRunnable?.let {
            mainHandler.removeCallbacks(it)
        }
        startupTimeoutRunnable = null
        // 配置变更重建时保留服务与会话
        val changing = isChangingConfigurations
        NetworkStatusManager.listeners.remove(this)
        // The service is stopped on every real finish. A rotation leaves the
        // server and handlers running.
        if (!changing) {
            stopService(Intent(this, WifiTransferService::class.java))
        }
        if (!changing) {
            NetworkStatusManager.importHandler = null
            NetworkStatusManager.wifiController = null
        }
        super.onDestroy()
    }

    // 切主线程再刷 UI
    override fun onStatusChanged(running: Boolean, info: ServerInfo?) {
        // The running and info arguments are not used. The state is read again from
        // NetworkStatusManager. Clearing timedOut means a later callback without a connection
        // shows Starting again, not Timeout.
        runOnUiThread {
            timedOut = false
            applyScreen()
        }
    }

    /**
     * Wraps the uploaded file as a pending external book. A name ending in .zip or .rar in any
     * case, e.g. novel.RAR, is marked as an archive. The method blocks the calling thread until
     * the import finishes, then maps the outcome to an HTTP result and a toast text.
     */
    private fun importFileAsBook(file: File): WifiTransferImportResult {
        val pendingBook = ExternalBookPending(
            uriString = Uri.fromFile(file).toString(),
            mimeType = null,
            displayName = file.name,
            savedAtMs = System.currentTimeMillis(),
            localPath = file.absolutePath,
            isArchive = file.name.endsWith(".zip", ignoreCase = true) ||
                    file.name.endsWith(".rar", ignoreCase = true)
        )
        // 在调用线程上阻塞等待导入结果
        val result: ExternalBase = runBlocking {
            importPendingAfterDelay(pendingBook)
        }
        // A duplicate-confirmation outcome is reported as success, like ImportSuccess. An archive
        // that needs a selection fails with a hint to choose on the phone, and any other result
        // gets a generic failure.
        val mapped = when (result) {
            is ImportSuccess -> WifiTransferMappedImport(WifiTransferImportResult(true, null), "导入成功")
            is ImportFailure -> WifiTransferMappedImport(WifiTransferImportResult(false, result.message), result.message)
            is NeedsDuplicateConfirmation -> WifiTransferMappedImport(WifiTransferImportResult(true, null), "导入成功")
            is NeedsArchiveSelection -> {
                val hint = "压缩包请在手机上选择要导入的书"
                WifiTransferMappedImport(WifiTransferImportResult(false, hint), hint)
            }
            else -> WifiTransferMappedImport(WifiTransferImportResult(false, "导入失败"), "导入失败")
        }
        // 回投主线程提示结果
        Handler(Looper.getMainLooper()).post { ToastHelper.showToast(mapped.toast) }
        // The toast is posted to the main thread, while the HTTP result returns on the calling
        // thread.
        return mapped.http
    }

    private fun currentState(): WifiTransferScreenState {
        val connected = NetworkStatusManager.connected
        val status = NetworkStatusManager.serverInfo
        val timedOut = this.timedOut
        val libLanding = this.libraryLanding
        val isDebug = (applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
        val stayHint = if (libLanding) "网页阅读过程中请勿离开此页" else "上传过程中请勿离开此页"
        val copyClipLabel = if (libLanding) "网页阅读地址" else "WiFi 传书地址"

        // Connected but with null serverInfo falls through to Timeout or Starting.
        if (connected && status != null) {
            val path = if (libLanding) "/shelf" else "/up"
            val baseUrl = "http://${status.address}:${status.port}$path"
            // 非调试包的地址附带访问口令 k
            val urlText = if (!isDebug) "$baseUrl?k=${status.token}" else baseUrl
            return WifiTransferScreenState(
                urlText = urlText,
                copyEnabled = true,
                statusText = "",
                kind = ScreenKind.Running,
                stayHint = stayHint,
                copyClipLabel = copyClipLabel
            )
        }

        if (timedOut) {
            return WifiTransferScreenState(
                urlText = "--",
                copyEnabled = false,
                statusText = "启动超时，请重试",
                kind = ScreenKind.Timeout,
                stayHint = stayHint,
                copyClipLabel = copyClipLabel
            )
        }

        return WifiTransferScreenState(
            urlText = "--",
            copyEnabled = false,
            statusText = "正在启动...",
            kind = ScreenKind.Starting,
            stayHint = stayHint,
            copyClipLabel = copyClipLabel
        )
    }

    /**
     * Touches views, so every caller is on the main thread: creation, the main-looper timeout, and
     * runOnUiThread in the status callback.
     */
    private fun applyScreen() {
        val state = currentState()
        binding.tvServerUrl.setText(state.urlText)
        binding.tvStayHint.setText(state.stayHint)
        binding.btnCopy.setEnabled(state.copyEnabled)
        binding.tvStatus.setText(state.statusText)
        // Running has an empty status text, so the status line is hidden only in that state.
        binding.tvStatus.setVisibility(if (state.statusText.isEmpty()) View.GONE else View.VISIBLE)
        binding.progressBar.setVisibility(
            if (state.kind == ScreenKind.Starting) View.VISIBLE else View.GONE
        )
        // The color resource chosen for the kind is passed through j4_2.c.
        binding.tvStatus.setTextColor(
            j4_2.c(
                when (state.kind) {
                    ScreenKind.Starting -> ColorResources.skin_main_content_color
                    ScreenKind.Running -> ColorResources.main_color
                    ScreenKind.Timeout -> ColorResources.error
                }
            )
        )
    }

    /**
     * Ignores the click while copying is disabled or the address is the placeholder or empty. The
     * clip label comes from a fresh currentState.
     */
    private fun onCopyClicked(view: View) {
        if (!binding.btnCopy.isEnabled) return
        val text = binding.tvServerUrl.text.toString()
        if (text == "--" || text.isEmpty()) return
        try {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(currentState().copyClipLabel, text))
            ToastHelper.showToast("地址已复制")
        } catch (e: SecurityException) {
            ToastHelper.showToast("复制失败，请手动复制地址")
        }
    }

    companion object {
        // 为 true 时地址落 /shelf 并使用网页阅读文案，否则落 /up
        const val EXTRA_LIBRARY_LANDING = "library_landing"

        private fun inflateBinding(activity: WifiTransferActivity): ActivityWifiTransferBinding =
            ActivityWifiTransferBinding.inflate(activity.layoutInflater)

        /**
         * A missing extra reads as false, so the address ends in /up.
         */
        private fun readLibraryLandingExtra(activity: WifiTransferActivity): Boolean =
            activity.intent.getBooleanExtra(EXTRA_LIBRARY_LANDING, false)
    }
}
