/*
 * Runs the sign-in flows for phone SMS codes and social accounts, keeping the loading alert open
 * while a request is pending. The request methods call AccountApi and hand each result to
 * LoginCallback with a kind number or to a companion handler. Both success handlers store the
 * tokens, a refresh timestamp and the last login method, then call requestSyncLocal. That step
 * starts the sync jobs and pulls config, and loginResult is posted only once that config is saved.
 */
package com.galletia.zsread.modules.account.vm

import androidx.lifecycle.MutableLiveData
import app.theme.FileUtils2
import app.login.LoginCallback
import com.galletia.zsread.config.ZSReadStarter
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.account.LoginBean
import com.galletia.zsread.data.account.UserBean
import com.galletia.zsread.data.config.ConfigBean
import com.galletia.zsread.data.config.GlobalConfig
import com.galletia.zsread.data.config.UserConfig
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.event.SocialAuthEvent
import com.galletia.zsread.modules.base.BaseViewModel
import com.galletia.zsread.server.base.AccessTokenCache
import com.galletia.zsread.server.repo.AccountApi
import com.galletia.zsread.server.repo.ConfigApi
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.utils.ToastHelper
import constants.SmsScene

/**
 * 登录 ViewModel：短信验证码登录、社交登录，登录后同步用户信息与配置。
 */
class LoginViewModel : BaseViewModel() {

    /**
     * smsCodeResult carries whether the code was sent. loginResult is set true only in
     * onConfigSynced, so observers see success after config is stored; the shown code never posts
     * false.
     */
    val smsCodeResult = MutableLiveData<Boolean>()
    val loginResult = MutableLiveData<Boolean>()

    /**
     * The screen must fill these before requesting. userMobile is also saved as the last login
     * phone after an SMS login succeeds.
     */
    var userMobile = ""
    var userCode = ""

    fun requestSmsCode() {
        showLoadingAlert("正在发送验证码...")
        // The login scene's value is sent so the code is issued for member login.
        AccountApi.sendSmsCode(userMobile, SmsScene.MEMBER_LOGIN.value)
            .bindSubscribe { LoginCallback(this, 3).invoke(it) }
    }

    fun requestSmsCodeLogin() {
        showLoadingAlert("正在登录...")
        AccountApi.loginBySms(userMobile, userCode).bindSubscribe(
            {},
            { LoginCallback(this, 0).invoke(it) },
        ) { LoginCallback(this, 1).invoke(it) }
    }

    fun loginBySocial(event: SocialAuthEvent) {
        showLoadingAlert("正在登录...")
        // Success goes straight to onLoginResult with the original event, so its type can be
        // recorded as the login method.
        AccountApi.loginBySocialLogin(event.type, event.code, event.state).bindSubscribe(
            {},
            { LoginCallback(this, 4).invoke(it) },
        ) { onLoginResult(event, this, it) }
    }

    /**
     * Both login paths run this after the tokens are saved. The user info is bound before any sync
     * starts.
     */
    private fun requestSyncLocal(userInfo: UserBean) {
        SPUser.bindUserInfo(userInfo)
        // Only 0 is raised to 1. Any other value is kept, so 2 stays 2.
        if (SPData.openCloudSyncGuideStatus == 0) {
            SPData.openCloudSyncGuideStatus = 1
        }
        ZSReadStarter.startDataSync()
        ZSReadStarter.startCloudSync()
        // The login is reported complete only after this config pull.
        ConfigApi.pullConfig().bindSubscribe { LoginCallback(this, 2).invoke(it) }
        AccountApi.initialize().bindSubscribe {}
    }

    companion object {
        @JvmStatic
        fun onSmsCodeSent(viewModel: LoginViewModel, sent: Boolean) {
            viewModel.smsCodeResult.postValue(sent)
            if (sent) ToastHelper.showToast("验证码发送成功")
        }

        /** Results of the sign-in steps that nothing waits for (app.sequence.DispatchFunction kinds 6 to 8). */
        @JvmStatic
        fun onCheckResult(ok: Boolean?) = Unit

        @JvmStatic
        fun onRequestResult(ok: Boolean?) = Unit

        @JvmStatic
        fun onSubmitResult(ok: Boolean?) = Unit

        @JvmStatic
        fun onSmsLoginError(viewModel: LoginViewModel, error: ErrorBean) {
            viewModel.hideLoadingAlert()
            ToastHelper.showToast(error.msg)
        }

        @JvmStatic
        fun onSmsLoginSuccess(viewModel: LoginViewModel, login: LoginBean) {
            viewModel.hideLoadingAlert()
            AccessTokenCache.saveAccessToken(login.accessToken)
            AccessTokenCache.saveRefreshToken(login.refreshToken)
            // The label and phone record how the user last signed in.
            SPData.lastLoginMethod = "手机号"
            SPData.lastLoginPhone = viewModel.userMobile
            // Stamps when these tokens were obtained, in wall time corrected by the server's offset.
            SPSaveUId.lastRefreshTime = OffsetClock.currentTimeMillis()
            viewModel.requestSyncLocal(login.userInfo)
        }

        @JvmStatic
        fun onSocialLoginError(viewModel: LoginViewModel, error: ErrorBean) {
            ToastHelper.showToast(error.msg)
            viewModel.hideLoadingAlert()
        }

        @JvmStatic
        fun onLoginResult(event: SocialAuthEvent, viewModel: LoginViewModel, login: LoginBean) {
            viewModel.hideLoadingAlert()
            AccessTokenCache.saveAccessToken(login.accessToken)
            AccessTokenCache.saveRefreshToken(login.refreshToken)
            // This is the same token timestamp as the SMS path, taken from the offset-corrected
            // clock.
            SPSaveUId.lastRefreshTime = OffsetClock.currentTimeMillis()
            SPData.lastLoginMethod = FileUtils2.getTypeName(event.type)
            // The phone is cleared so a number from an earlier SMS login isn't kept beside a
            // social login.
            SPData.lastLoginPhone = ""
            viewModel.requestSyncLocal(login.userInfo)
        }

        @JvmStatic
        fun onConfigSynced(viewModel: LoginViewModel, config: ConfigBean) {
            // Missing config sections are stored as empty defaults, never null.
            SPSaveUId.userConfig = config.userConfig ?: UserConfig.empty
            SPSaveUId.globalConfig = config.globalConfig ?: GlobalConfig.empty
            viewModel.loginResult.postValue(true)
        }
    }
}
