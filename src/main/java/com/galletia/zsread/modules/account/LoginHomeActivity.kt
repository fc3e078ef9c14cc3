/*
 * Sign-in screen that keeps the user-agreement tick, holds the WeChat app and WeChat QR sign-in
 * steps until it is set, and moves on once the view model reports success. The tick lives only in
 * the selected state of ivLoginAgreementCheck. It is restored from saved state in
 * onActivityCreated, written back in onSaveInstanceState, and sent to LoginCodeActivity and back
 * through the extra_login_agreement_accepted extra. Both WeChat routes pass their SocialAuthEvent
 * to viewModel.loginBySocial, and onDataObserve turns a true loginResult into startMainActivity.
 * The QR route also resets and rewrites shared fields on SocialLoginManager, guarded by its
 * authRunning flag.
 */
package com.galletia.zsread.modules.account

import com.galletia.zsread.data.miss.ErrorBean
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.google.android.gms.internal.mlkit_common.O6_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.databinding.ActivityLoginHomeBinding
import com.galletia.zsread.event.SocialAuthEvent
import com.galletia.zsread.modules.account.vm.LoginViewModel
import com.galletia.zsread.modules.base.BaseViewModelActivity
import com.galletia.zsread.modules.base.vm.ZSViewModelLazy
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.external.ExternalBookPendingStore
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.home.HomeNavigator
import com.galletia.zsread.server.repo.AccountApi
import com.galletia.zsread.server.repo.CommonApi
import com.galletia.zsread.utils.ToastHelper
import app.callbacks.ActivityRefBinder
import app.callbacks.LoginParams
import navigation.ActivityNavigator
import app.permission.ActionRunnable
import app.wechat.CallbackAdapter
import app.wechat.DaoResultCallback
import app.wechat.SocialLoginManager
import app.wechat.WeChatQrTimeoutTask

/**
 * 登录页。
 */
class LoginHomeActivity :
    BaseViewModelActivity<LoginViewModel, ActivityLoginHomeBinding>() {

    /**
     * Registered as a field so it exists before the activity starts. On return the tick takes the
     * extra sent back; if there is no result intent or no such extra, the current state stays as
     * it is.
     */
    private val mLoginResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            binding.ivLoginAgreementCheck.isSelected =
                result.data?.getBooleanExtra(
                    "extra_login_agreement_accepted",
                    binding.ivLoginAgreementCheck.isSelected,
                ) ?: binding.ivLoginAgreementCheck.isSelected
        }

    /**
     * Read once, on first use; it is false when the launching intent carries no alert extra.
     */
    private val showAlert by lazy { intent.getBooleanExtra("alert", false) }

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores the tick, so it can be read back after
         * recreation.
         */
        private const val STATE_LOGIN_AGREEMENT_ACCEPTED = "state_login_agreement_accepted"

        /** A failed sign-in request: its message is shown. */
        @JvmStatic
        fun onLoginError(error: ErrorBean) = ToastHelper.showToast(error.msg)

        /** The agreement accepted from the dialog: the tick is set, then the held step runs. */
        @JvmStatic
        fun onAuthAgreed(activity: LoginHomeActivity, success: () -> Any?) {
            // The tick is set before success runs, so it already shows as accepted during the held
            // step.
            activity.setLoginAgreementAccepted(true)
            success()
        }
    }

    override val binding by lazy { ActivityLoginHomeBinding.inflate(layoutInflater) }
    override val viewModel by ZSViewModelLazy(
        LoginViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
        ActivityRefBinder(this, 1),
    )

    /**
     * 检测强制更新。
     *
     */
    private fun checkForceVersion() {

        val latestVersion = CommonApi.latestVersion()
        // Failures are dropped by the empty doFail handler. Only a version flagged isForce opens
        // the alert; a version that is not forced shows nothing.
        latestVersion.bindSubscribe(doFail = { }) { version ->
            if (version.isForce) { // 强制更新
                DialogManager.showVersionAlert(supportFragmentManager, version)
            }
        }
    }

    /**
     * 检测协议。
     *
     * @param success Function0<Unit>
     */
    private fun checkAuthSuccess(success: () -> Unit) {

        // The held step runs at once only when the tick is already set. Otherwise it is wrapped in
        // a lambda passed to O6_2.d, which sets the tick first and then runs it, and that happens
        // only if the call invokes the lambda.
        if (binding.ivLoginAgreementCheck.isSelected) {
            success() // 同意协议
        } else {
            O6_2.d(activityThis) {
                setLoginAgreementAccepted(true)
                success()  // 不同意协议
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        // Null on a fresh start, so the tick keeps its layout default. After recreation it takes
        // the value saved in onSaveInstanceState.
        savedInstanceState?.let {
            binding.ivLoginAgreementCheck.isSelected =
                it.getBoolean(STATE_LOGIN_AGREEMENT_ACCEPTED)
        }

        checkForceVersion()
        O6_2.c(binding.tvLoginAgreement)
        // The slogan listener exists only in debug builds. A single LoginParams instance is shared
        // by every tap, and each tap hands it the current time.
        if (ZSConfig.isDebug()) {
            // 调试包连续点击标语进入请求路径设置页
            val params = LoginParams()
            binding.tvLoginSlogan.setOnClickListener {
                if (params.shouldTrigger(System.currentTimeMillis())) {
                    ActivityNavigator.start(activityThis, EvnPathActivity::class.java)
                }
            }
        }
        // 微信登录
        k4_2.setDebouncedClick(binding.btnWechatLogin) {
            // The WeChat request sits inside the agreement check, so nothing is sent until the
            // tick is set or the agreement lambda runs it.
            checkAuthSuccess {
                setLoginAgreementAccepted(true)
                SocialLoginManager.loginWithWeChat(activityThis) { event ->    // 请求微信登录
                    viewModel.loginBySocial(event)
                }
            }
        }
        // 微信扫码登录
        k4_2.setDebouncedClick(binding.btnWechatQrcodeLogin) {
            checkAuthSuccess {
                setLoginAgreementAccepted(true)
                val activity = activityThis
                val loadingCallback: (Boolean) -> Unit = ::setWechatQrcodeLoading
                val authCallback: (SocialAuthEvent) -> Unit = { event ->
                    viewModel.loginBySocial(event)
                }
                // 同一时间只允许一个扫码登录流程
                if (SocialLoginManager.authRunning.compareAndSet(false, true)) {
                    // Each run takes a new session number. The timeout task and both subscribe
                    // callbacks carry it, so results from a run numbered 3 hold a different number
                    // than this run's 4.
                    val session = SocialLoginManager.authId.incrementAndGet()
                    val mainHandler = SocialLoginManager.mainHandler.value as Handler
                    // Any earlier QR auth is stopped and its listeners removed first. A leftover
                    // QR dialog is marked confirmed, dismissed and cleared before the new run sets
                    // its own fields.
                    SocialLoginManager.getDiffDevOAuth().stopAuth()
                    SocialLoginManager.getDiffDevOAuth().removeAllListeners()
                    SocialLoginManager.qrCodeDialog?.let { dialog ->
                        dialog.confirmed = true
                        dialog.dismissAllowingStateLoss()
                    }
                    SocialLoginManager.qrCodeDialog = null
                    // Both callbacks are stored on SocialLoginManager, so they still refer to this
                    // activity and its view model after the click handler returns.
                    SocialLoginManager.pendingCallback = loadingCallback
                    SocialLoginManager.weChatCallback = authCallback
                    // Posted rather than called, so the button switches to its loading state on a
                    // later pass of the main thread.
                    mainHandler.post { loadingCallback(true) }
                    // A timeout left by an earlier run is removed before the new one is scheduled.
                    SocialLoginManager.timeoutTask?.let {
                        mainHandler.removeCallbacks(it)
                    }
                    SocialLoginManager.timeoutTask = null
                    // 获取二维码超时
                    val timeoutTask = WeChatQrTimeoutTask(session)
                    // Runs after 30000 ms, that is 30 s, unless it is removed first.
                    mainHandler.postDelayed(timeoutTask, 30000L)
                    SocialLoginManager.timeoutTask = timeoutTask
                    // The subscription is kept in disposable, and both outcomes carry
                    // this run's session.
                    SocialLoginManager.disposable = AccountApi.createWeChatSignature().subscribe(
                        { signature -> CallbackAdapter(0, session, activity).invoke(signature) },
                        { error -> DaoResultCallback(session, 0).invoke(error) },
                    )
                }
            }
        }
        k4_2.setDebouncedClick(binding.btnLoginOther) {
            // The current tick is sent along so LoginCodeActivity starts with the same state, and
            // mLoginResultLauncher takes its answer back.
            val selected = binding.ivLoginAgreementCheck.isSelected
            val intent = Intent(activityThis, LoginCodeActivity::class.java)
                .putExtra("extra_login_agreement_accepted", selected)
            mLoginResultLauncher.launch(intent)
        }
        k4_2.setDebouncedClick(binding.btnLoginService) {
            DialogManager.INSTANCE.showContactServiceDialog(supportFragmentManager)
        }
        k4_2.setDebouncedClick(binding.llLoginAgreement) {
            // Tapping the agreement row flips the tick.
            setLoginAgreementAccepted(!binding.ivLoginAgreementCheck.isSelected)
        }
        binding.tvLoginEnv.isVisible = ZSConfig.isDebug()
        // The text is set in every build but is visible only in debug builds.
        binding.tvLoginEnv.text = "请求路径: ${ZSConfig.getBaseUrl()}"

        val lastLoginMethod = SPData.lastLoginMethod
        // An empty stored method hides the hint. A stored value X gives the text 上次使用X登录.
        binding.tvLastLogin.isVisible = lastLoginMethod.isNotEmpty()
        binding.tvLastLogin.text = "上次使用${lastLoginMethod}登录"
        // 登录失效时提示重新登录
        if (showAlert) {
            // Shown after a 50 ms delay. The dialog is not cancelable from outside, its cancel
            // label is empty with no action, and its confirm action is ActionRunnable(dialog, 1).
            timeDelay(50) {
                val dialog = DialogManager.showAlert(supportFragmentManager, false)
                dialog.setDialogTitle("登录提示")
                dialog.setMessage("登录失效或同时登录设备超限，请重新登录")
                dialog.setConfirmButton("知道了", ActionRunnable(dialog, 1))
                dialog.setCancelButton("", null)
            }
        }
    }

    override fun onDataObserve() {
        super.onDataObserve()

        // Only a true value acts here; false shows nothing from this observer.
        viewModel.loginResult.observe(this) { success ->
            if (success) {
                ToastHelper.showToast("登录成功")
                startMainActivity()
            }
        }
    }

    /**
     * 设置协议状态
     *
     * @param accept Boolean
     */
    private fun setLoginAgreementAccepted(accept: Boolean) {
        // The selected state of the check view is the only place the tick is kept.
        binding.ivLoginAgreementCheck.isSelected = accept
    }

    /**
     * Public, and bound as loadingCallback in the QR flow. True disables the button, dims it to
     * 0.65 alpha, swaps its label and shows the progress bar; false restores all four.
     */
    fun setWechatQrcodeLoading(loading: Boolean) {
        binding.btnWechatQrcodeLogin.apply {
            isEnabled = !loading
            alpha = if (loading) 0.65f else 1f
            text = if (loading) "正在获取微信二维码" else "微信扫码登录"
        }
        binding.pbWechatQrcodeLoading.isVisible = loading
    }

    /**
     * 开始主页Activity
     */
    private fun startMainActivity() {
        // A pending external book sends the user to HomeActivity with the import extra. CLEAR_TOP
        // with SINGLE_TOP reuses an existing HomeActivity in the task and clears any activities
        // above it.
        if (ExternalBookPendingStore.pending != null) {
            // 有待导入的外部书籍
            val intent = Intent(activityThis, HomeActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            intent.putExtra("extra_external_import", true)
            activityThis.startActivity(intent)
            finish()
        } else {
            val activity = activityThis
            // Without a pending book, the stored login flag picks the target: a logged-in user
            // goes through HomeNavigator, otherwise this screen is opened again. The current
            // activity is then finished unless it is a HomeActivity.
            if (SPUser.isLogin()) {
                HomeNavigator.start(activity)
            } else {
                activity.startActivity(Intent(activity, LoginHomeActivity::class.java))
            }
            if (activity !is HomeActivity) {
                activity.finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved before calling super so the tick survives recreation; onActivityCreated reads it
        // back.
        outState.putBoolean(STATE_LOGIN_AGREEMENT_ACCEPTED, binding.ivLoginAgreementCheck.isSelected)
        super.onSaveInstanceState(outState)
    }
}
