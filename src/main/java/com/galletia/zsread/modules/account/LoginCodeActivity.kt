/*
 * Runs a sign-in screen that logs in with a phone number and an SMS code, or through QQ. The code
 * button checks the number and asks LoginViewModel for a code; a true smsCodeResult starts a
 * 60-second countdown on that button. The submit button passes both fields through O6_2.a and the
 * agreement check before it asks for login, and a true loginResult moves on to the home or
 * login-home screen. The agreement tick is kept in the selected state of ivLoginAuth, copied into
 * the activity result on each change, and carried across recreation through the saved state.
 */
package com.galletia.zsread.modules.account

import navigation.ActivityNavigator
import app.callbacks.ActivityRefBinder
import app.callbacks.LoginParams
import app.wechat.SocialLoginManager
import callbacks.CodeCountdownTimer
import com.google.android.gms.internal.mlkit_common.O6_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.tencent.tauth.Tencent
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.databinding.ActivityLoginCodeBinding
import com.galletia.zsread.modules.account.vm.LoginViewModel
import com.galletia.zsread.modules.base.BaseViewModelActivity
import com.galletia.zsread.modules.base.vm.ZSViewModelLazy
import com.galletia.zsread.modules.external.ExternalBookPendingStore
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.home.HomeNavigator
import com.galletia.zsread.utils.KeyboardHeightDetector
import com.galletia.zsread.utils.KeyboardVisibilityListener
import com.galletia.zsread.utils.showToast
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible

class LoginCodeActivity :
    BaseViewModelActivity<LoginViewModel, ActivityLoginCodeBinding>() {
    /**
     * Built by ZSViewModelLazy from this activity's store, factory and creation extras, plus an
     * ActivityRefBinder made with this activity and 0.
     */
    override val viewModel: LoginViewModel by ZSViewModelLazy(
        LoginViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
        ActivityRefBinder(this, 0),
    )

    companion object {
        // The same key is read from the starting intent and written into the result, so the caller
        // passes the tick state in and gets it back the same way.
        const val EXTRA_LOGIN_AGREEMENT_ACCEPTED = "extra_login_agreement_accepted"
        // Takes priority over the intent extra when the activity is recreated.
        private const val STATE_LOGIN_AGREEMENT_ACCEPTED = "state_login_agreement_accepted"

        /** The agreement line: each tap flips the tick. */
        @JvmStatic
        fun onViewClick(activity: LoginCodeActivity, binding: ActivityLoginCodeBinding, v: View) =
            activity.setLoginAgreementAccepted(!binding.ivLoginAuth.isSelected)

        /** The number last signed in with is filled in again. */
        @JvmStatic
        fun fillLastLoginPhone(binding: ActivityLoginCodeBinding) = binding.etContentCall.setText(SPData.lastLoginPhone)

        /** The agreement accepted from the dialog: the tick is set, then the held step runs. */
        @JvmStatic
        fun onAuthAgreed(activity: LoginCodeActivity, runSuccess: () -> Any?) {
            // The tick is set before runSuccess, so the step that runs already sees the agreement
            // as accepted.
            activity.setLoginAgreementAccepted(true)
            runSuccess()
        }
    }

    private var inputHelper: KeyboardHeightDetector? = null

    /**
     * Holds the running countdown. It is replaced on each successful code request and cancelled in
     * onDestroy.
     */
    private var codeCountdown: CountDownTimer? = null

    /**
     * Runs runSuccess at once if the tick is set. Otherwise it hands O6_2.d a block that sets the
     * tick and then runs runSuccess.
     */
    private fun checkAuthSuccess(
        runSuccess: () -> Unit,
    ) {
        if (binding.ivLoginAuth.isSelected) {
            runSuccess()
            return
        }

        O6_2.d(activityThis) {
            setLoginAgreementAccepted(true)
            runSuccess()
        }
    }

    /**
     * Both fields are copied into the view model before the check. If O6_2.a throws, runCatching
     * swallows the exception, so neither the agreement check nor runSuccess runs.
     */
    private fun checkLoginStatus(
        runSuccess: () -> Unit,
    ) {
        viewModel.userMobile = binding.etContentCall.text.toString()
        viewModel.userCode = binding.etContentCode.text.toString()

        runCatching {
            O6_2.a(viewModel.userMobile, viewModel.userCode)
            checkAuthSuccess(runSuccess = runSuccess)
        }
    }

    /**
     * Only the number is checked. An empty field, or one whose length is not 11 (a 10-character
     * entry, for example), shows a toast and throws. runCatching catches the exception, so
     * runSuccess is skipped.
     */
    private fun checkSmsCodeStatus(
        runSuccess: () -> Unit,
    ) {
        viewModel.userMobile = binding.etContentCall.text.toString()

        runCatching {
            if (viewModel.userMobile.isEmpty()) {
                showToast("请输入您的手机号")
                throw IllegalArgumentException("call is empty")
            }

            if (viewModel.userMobile.length != 11) {
                showToast("手机号格式错误, 请检查后重试")
                throw IllegalArgumentException("call format is error")
            }
            runSuccess()
        }
    }

    /**
     * Zero or less enables the button with the fetch label. A positive value such as 60 disables
     * it and shows "60S后重新获取".
     */
    fun setCodeActionText(seconds: Int) {
        val canGetCode = seconds <= 0
        binding.btnLoginCode.isEnabled = canGetCode
        binding.btnLoginCode.text =
            if (canGetCode) "获取验证码" else "${seconds}S后重新获取"
    }

    /**
     * Each change overwrites the result with RESULT_OK and the new value, so the caller always
     * receives the latest tick state.
     */
    private fun setLoginAgreementAccepted(accepted: Boolean) {
        binding.ivLoginAuth.isSelected = accepted
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_LOGIN_AGREEMENT_ACCEPTED, accepted))
    }

    /**
     * The label is set to 60 first, so the button is disabled at once. The old timer is cancelled
     * before the new one is stored, so only one timer can update the label.
     */
    private fun showCodeCountdown() {
        setCodeActionText(60)
        codeCountdown?.cancel()
        codeCountdown = CodeCountdownTimer(this, 0).start()
    }

    /**
     * A pending external book takes priority. Home is opened with NEW_TASK, CLEAR_TOP and
     * SINGLE_TOP plus the import extra, and this screen finishes and returns early.
     */
    private fun startMainActivity() {
        val pendingExternal = ExternalBookPendingStore.pending
        if (pendingExternal != null) {
            // 外部书回跳：直接进主页
            val context: Context = activityThis
            val intent = Intent(context, HomeActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            intent.putExtra("extra_external_import", true)
            context.startActivity(intent)
            finish()
            return
        }
        val activity = activityThis
        // The stored login state decides the target: the home navigator if logged in, the login
        // home screen if not.
        if (SPUser.isLogin()) {
            HomeNavigator.start(activity)
        } else {
            activity.startActivity(Intent(activity, LoginHomeActivity::class.java))
        }
        if (activity !is HomeActivity) {
            activity.finish()
        }
    }

    /**
     * Restores the tick before anything is wired up. Saved state is used first, then the intent
     * extra, and false if neither is present. This also sets an initial result.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        setLoginAgreementAccepted(
            savedInstanceState?.getBoolean(STATE_LOGIN_AGREEMENT_ACCEPTED)
                ?: intent.getBooleanExtra(EXTRA_LOGIN_AGREEMENT_ACCEPTED, false)
        )
        binding.run {
            O6_2.c(tvLoginAuth)

            k4_2.setDebouncedClick(ivClose) {
                finish()
            }

            inputHelper = KeyboardHeightDetector(root).apply {
                listener = KeyboardVisibilityListener { _, _, _ ->
                }
            }

            // The watcher is attached before the delayed fill below, so filling in the stored
            // number also shows the clear icon.
            etContentCall.addTextChangedListener(CallTextWatchListener(binding))
            etContentCall.run {
                // The 11-character cap matches the length check in checkSmsCodeStatus.
                filters = arrayOf(InputFilter.LengthFilter(11))
            }
            etContentCode.run {
                filters = arrayOf(InputFilter.LengthFilter(6))
            }

            ivContentClear.run {
                // Starts hidden; CallTextWatchListener shows it once the field has text.
                visibility = View.INVISIBLE
            }

            k4_2.setDebouncedClick(ivContentClear) {
                binding.etContentCall.setText("")
            }

            k4_2.setDebouncedClick(llLoginAuth) { onViewClick(this@LoginCodeActivity, binding, it) }

            // Only the phone number is checked here; the agreement is not required to request a
            // code.
            k4_2.setDebouncedClick(btnLoginCode) {
                checkSmsCodeStatus {
                    //获取验证码
                    viewModel.requestSmsCode()
                }
            }

            k4_2.setDebouncedClick(btnLoginSubmit) {
                // A successful check sets the tick again before the login request, so the result
                // reports it as accepted.
                checkLoginStatus {
                    setLoginAgreementAccepted(true)
                    //短信登录
                    viewModel.requestSmsCodeLogin()
                }
            }

            k4_2.setDebouncedClick(ivLoginQq) {
                // Unlike submit, QQ login skips the phone and code checks and passes only through
                // the agreement check.
                checkAuthSuccess {
                    setLoginAgreementAccepted(true)
                    SocialLoginManager.loginWithQq(activityThis) { social ->
                        //QQ 授权登录
                        viewModel.loginBySocial(social)
                    }
                }
            }

            // In debug builds only, each title tap is timed through LoginParams.shouldTrigger, and
            // EvnPathActivity opens only when it returns true.
            if (ZSConfig.isDebug()) {
                val loginParams = LoginParams()
                tvLoginTitle.setOnClickListener {
                    if (loginParams.shouldTrigger(System.currentTimeMillis())) {
                        ActivityNavigator.start(activityThis, EvnPathActivity::class.java)
                    }
                }
            }
            binding.tvLoginEnv.isVisible = ZSConfig.isDebug()
            // The text is always set, but the label is visible only in debug builds.
            binding.tvLoginEnv.text = "请求路径: ${ZSConfig.getBaseUrl()}"
            // The stored number is filled in after a 50 ms delay rather than at once.
            timeDelay(50) { fillLastLoginPhone(binding) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with this request code are forwarded to Tencent with the QQ listener. All
        // results, including these, still reach super.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(
                requestCode,
                resultCode,
                data,
                SocialLoginManager.qqListener
            )
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDataObserve() {
        super.onDataObserve()
        // Only a true value acts; false is ignored here.
        viewModel.loginResult.observe(this) { result ->
            if (result) {
                showToast("登录成功")
                startMainActivity()
            }
        }
        viewModel.smsCodeResult.observe(this) { result ->
            if (result) {
                showCodeCountdown()
            }
        }
    }

    override fun onDestroy() {
        // Cancelled so the timer stops updating the button once the activity is gone.
        codeCountdown?.cancel()
        codeCountdown = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the current tick so onActivityCreated can restore it ahead of the intent extra.
        outState.putBoolean(STATE_LOGIN_AGREEMENT_ACCEPTED, binding.ivLoginAuth.isSelected)
        super.onSaveInstanceState(outState)
    }

    override val binding: ActivityLoginCodeBinding by lazy {
        // Inflated on first access; no inflation happens before the binding is first used.
        ActivityLoginCodeBinding.inflate(layoutInflater)
    }
}

/** Shows the clear icon only while the phone number field has text. */
class CallTextWatchListener(private val binding: ActivityLoginCodeBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        // A null or empty value hides the icon but keeps its layout space (INVISIBLE); any text
        // shows it.
        binding.ivContentClear.visibility =
            if (editable.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }

}
