/*
 * Screen for binding a phone number to the signed-in account, or replacing one already bound.
 * Clicks on the code button and the submit button first copy the input fields into userMobile and
 * userCode and validate them; the request only goes ahead if validation passes. The companion
 * holds static handlers that take the activity as an argument and react to SMS and bind results
 * with toasts, dialogs and stored-user updates. A successful SMS send starts a 60-second countdown
 * on the code button. A successful bind stores the new number, broadcasts a user-info change and
 * closes the screen.
 */
package com.galletia.zsread.modules.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.view.View
import androidx.core.view.isInvisible
import callbacks.CodeCountdownTimer
import app.callbacks.InputWatcher
import com.google.android.gms.internal.mlkit_common.O6_2
import com.google.android.gms.internal.mlkit_common.Z6
import com.google.android.gms.internal.mlkit_common.k4_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.databinding.ActivityBindPhoneBinding
import com.galletia.zsread.event.bean.UserInfoChangedEvent
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.server.repo.AccountApi
import com.galletia.zsread.utils.ToastHelper
import constants.SmsScene
import formatting.PhoneFormat
import kotlin.reflect.jvm.jvmName

class BindPhoneActivity() : BaseActivity<ActivityBindPhoneBinding>() {

    companion object {
        @JvmStatic
        fun currentMobileValue() = SPUser.user.phone

        @JvmStatic
        fun inflateBinding(activity: BindPhoneActivity) = ActivityBindPhoneBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun onSubmitClick(activity: BindPhoneActivity, v: View) =
            activity.checkBindStatus { BindPhoneSupplier(activity, 1).invoke() }

        @JvmStatic
        fun onCodeClick(activity: BindPhoneActivity, v: View) =
            activity.checkSmsCodeStatus { BindPhoneSupplier(activity, 0).invoke() }

        @JvmStatic
        fun requestSmsCodeAction(activity: BindPhoneActivity) = activity.requestSmsCode()

        @JvmStatic
        fun bindMobileAction(activity: BindPhoneActivity) = activity.requestBindMobile()

        @JvmStatic
        fun onSmsCodeError(activity: BindPhoneActivity, error: ErrorBean) {
            // The loading alert is dismissed first on every error path, so neither the dialog nor
            // the toast appears on top of it.
            activity.hideLoadingAlert()
            // Only this one server code gets the explanatory dialog that shows the entered number;
            // any other error shows the server's own message as a toast.
            if(error.code == 1004003007){
                val dialog=DialogManager.showAlert(activity.supportFragmentManager, false)
                dialog.setDialogTitle("绑定失败")
                val spans = Z6.a("该手机号")
                spans.appendWithStyle()
                spans.text = PhoneFormat.format(activity.userMobile)
                spans.appendWithStyle()
                spans.text = "已注册，已注册的账号无法绑定，请使用新手机号重新绑定。"
                spans.appendWithStyle()
                val message = spans.builder
                dialog.setMessage(message)
                dialog.setCancelButton("", null)
                dialog.setConfirmButton("知道了", null)
            }else{
                ToastHelper.showToast(error.msg)
            }
        }

        @JvmStatic
        fun onSmsCodeSent(activity: BindPhoneActivity, success: Boolean) {
            // The countdown starts only when the send succeeded, but the loading alert is hidden
            // in both cases.
            if (success) {
                ToastHelper.showToast("验证码发送成功")
                activity.showCodeCountdown()
            }
            activity.hideLoadingAlert()
        }

        @JvmStatic
        fun onBindMobileError(activity: BindPhoneActivity, error: ErrorBean) {
            activity.hideLoadingAlert()
            ToastHelper.showToast(error.msg)
        }

        @JvmStatic
        fun onBindMobileSuccess(activity: BindPhoneActivity, success: Boolean) {
            // The stored user gets the newly entered number and is written back, and the same
            // number becomes the last login phone, all before bindSuccess closes the screen.
            val user = SPUser.user
            user.phone = activity.userMobile
            SPUser.bindUserInfo(user)
            SPData.lastLoginPhone = activity.userMobile
            activity.hideLoadingAlert()
            activity.bindSuccess()
        }
    }

    /**
     * Kept so a running countdown can be cancelled when a new one starts or when the screen is
     * destroyed.
     */
    private var codeCountdown: CountDownTimer?=null
    /**
     * Filled from the input fields by the check methods just before each request; requestSmsCode
     * and requestBindMobile send whatever these hold at that moment.
     */
    private var userMobile = ""
    private var userCode = ""


    /**
     * Read once on first access, which happens in onActivityCreated. It therefore keeps the number
     * bound before this screen opened, even after onBindMobileSuccess stores the new one, and
     * bindSuccess relies on that to choose between the bind and change toasts.
     */
    private val currentMobile by lazy { currentMobileValue() }
    /**
     * 监听绑定状态
     */
    private fun checkBindStatus(runSuccess: () -> Unit) {
        userMobile = binding.etContentCall.text.toString()
        userCode = binding.etContentCode.text.toString()
        // Any exception thrown inside this block is swallowed by runCatching, and runSuccess is
        // skipped, so a failed check just stops the submit without crashing.
        kotlin.runCatching {
            O6_2.a(userMobile, userCode)
            runSuccess()
        }
    }

    /**
     * 监听验证码状态
     */
    private fun checkSmsCodeStatus(runSuccess: () -> Unit) {
        userMobile = binding.etContentCall.text.toString()
        // Throwing is how these checks abort: runCatching swallows the exception, so the toast is
        // the only feedback. For example, a 10-digit entry passes the empty check, fails the
        // length check and never reaches runSuccess.
        kotlin.runCatching {
            if (userMobile.isEmpty()) {
                ToastHelper.showToast("请输入您的手机号")
                throw IllegalArgumentException("call is empty")
            }
            if (userMobile.length != 11) {
                ToastHelper.showToast("手机号格式错误, 请检查后重试")
                throw IllegalArgumentException("call format is error")
            }
            // Entering the number that is already bound returns early without throwing, which
            // skips runSuccess in the same way.
            if (currentMobile == userMobile) {
                ToastHelper.showToast("输入手机号不能与当前已绑定的手机号相同!")
                return@runCatching
            }
            runSuccess()
        }
    }

    /**
     * 请求绑定手机号
     */
    private fun requestBindMobile() {
        showLoadingAlert("正在绑定手机号...")
        // 绑定手机号
        val api = if (!currentMobile.isNullOrBlank()) {
            AccountApi.updateMobile(userMobile, userCode)
        } else {
            AccountApi.bindMobile(userMobile, userCode)
        }
        api.bindDefaultSub({ BindPhoneCallback(this, 4).invoke(it) }) { BindPhoneCallback(this, 5).invoke(it) }
    }

    /**
     * 绑定成功
     */
    private fun bindSuccess() {
        val event = UserInfoChangedEvent()
        // The event is posted under the class's JVM name, so only observers that subscribe with
        // that same key receive it.
        LiveEventBus.get<UserInfoChangedEvent>(UserInfoChangedEvent::class.jvmName).post(event)
        if(currentMobile.isNullOrBlank()){
            ToastHelper.showToast("绑定手机成功")
        }else{
            ToastHelper.showToast("更换手机成功")
        }

        finish()
    }

    /**
     * 请求验证码
     */
    private fun requestSmsCode() {
        showLoadingAlert("正在发送验证码...")
        // 发送验证码
        AccountApi.sendSmsCode(userMobile, SmsScene.MEMBER_UPDATE_MOBILE.value).bindDefaultSub({
            BindPhoneCallback(this, 2).invoke(it)
        }) { BindPhoneCallback(this, 3).invoke(it) }
    }

    /**
     * 显示验证码倒计时
     */
    private fun showCodeCountdown() {
        val totalTime = 60
        // Sets the button to the 60-second state right away, before the timer runs.
        setCodeActionText(totalTime)
        // Cancelling any earlier timer before starting a new one keeps two timers from writing to
        // the button at once.
        codeCountdown?.cancel()
        codeCountdown = CodeCountdownTimer(this, 1).start()
    }


    override val binding: ActivityBindPhoneBinding by lazy { BindPhoneSupplier(this, 2).invoke() as ActivityBindPhoneBinding }

    /**
     * 设置验证码文本
     *
     * @param countdown 倒计时
     */
    fun setCodeActionText(countdown: Int) {
        // For example, 60 disables the button and shows "60S后重新获取", while 0 or any negative value
        // re-enables it with "获取验证码".
        val expired = countdown <= 0
        binding.btnLoginCode.isEnabled = expired
        binding.btnLoginCode.text = if (expired) {
            "获取验证码"
        } else {
            "${countdown}S后重新获取"
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The page shows its own heading, so the bar's title stays empty.
        titleBar.setTitle("")
        binding.apply {
            if(currentMobile.isNullOrEmpty()){
                tvBindTitle.text = "绑定手机号"
                tvBindHints.visibility= View.GONE
            }else{
                tvBindTitle.text = "更换手机号"
                tvBindHints.text = "当前手机号: ${SPUser.user.safePhone()}"
            }

            // 监听手机号输入
            etContentCall.addTextChangedListener(InputWatcher(binding, 5))

            // 过滤输入框
            binding.etContentCall.filters = arrayOf(InputFilter.LengthFilter(11))

            // Verification codes are capped at six characters.
            binding.etContentCode.filters = arrayOf(InputFilter.LengthFilter(6))

            // 手机号输入框清空按钮
            binding.ivContentClear.isInvisible=true
            k4_2.setDebouncedClick(binding.ivContentClear) {
                binding.etContentCall.setText("")
            }
            // 验证码按钮点击事件
            k4_2.setDebouncedClick(btnLoginCode, BindPhoneCallback(this@BindPhoneActivity, 1))
            // 绑定按钮点击事件
            k4_2.setDebouncedClick(btnSubmit, BindPhoneCallback(this@BindPhoneActivity, 0))
        }
    }

    override fun onDestroy() {
        // Cancelling here stops the countdown from updating the button after the screen is gone.
        codeCountdown?.cancel()
        codeCountdown = null
        super.onDestroy()
    }

}
