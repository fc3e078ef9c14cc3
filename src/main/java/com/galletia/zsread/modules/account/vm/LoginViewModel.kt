package com.galletia.zsread.modules.account.vm

import androidx.lifecycle.MutableLiveData
import app.theme.FileUtils2
import app.theme.ImportBookDuplicate
import com.galletia.zsread.config.ZSReadStarter
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.account.UserBean
import com.galletia.zsread.data.config.GlobalConfig
import com.galletia.zsread.data.config.UserConfig
import com.galletia.zsread.event.SocialAuthEvent
import com.galletia.zsread.modules.base.BaseViewModel
import com.galletia.zsread.server.base.AccessTokenCache
import com.galletia.zsread.server.repo.AccountApi
import com.galletia.zsread.server.repo.ConfigApi
import com.galletia.zsread.utils.MonotonicClock
import com.galletia.zsread.utils.ToastHelper

/**
 * 登录 ViewModel：短信验证码登录、社交登录，登录后同步用户信息与配置。
 */
class LoginViewModel : BaseViewModel() {

    val smsCodeResult = MutableLiveData<Boolean>()
    val loginResult = MutableLiveData<Boolean>()

    var userMobile = ""
    var userCode = ""

    fun requestSmsCode() {
        showLoadingAlert("正在发送验证码...")
        bindSubscribe(
            AccountApi.sendSmsCode(userMobile, ImportBookDuplicate.MEMBER_LOGIN.value()),
        ) {
            smsCodeResult.postValue(true)
            ToastHelper.showToast("验证码发送成功")
        }
    }

    fun requestSmsCodeLogin() {
        showLoadingAlert("正在登录...")
        bindSubscribe(
            AccountApi.loginBySms(userMobile, userCode),
            {},
            {
                hideLoadingAlert()
                ToastHelper.showToast(it.msg)
            },
        ) {
            hideLoadingAlert()
            AccessTokenCache.setAccessToken(it.accessToken)
            AccessTokenCache.setRefreshToken(it.refreshToken)
            SPData.lastLoginMethod = "手机号"
            SPData.lastLoginPhone = userMobile
            // Stamps when these tokens were obtained, on the monotonic clock so changes to the
            // wall clock don't shift it.
            SPSaveUId.lastRefreshTime = MonotonicClock.monotonicNow()
            requestSyncLocal(it.userInfo)
        }
    }

    fun loginBySocial(event: SocialAuthEvent) {
        showLoadingAlert("正在登录...")
        bindSubscribe(
            AccountApi.loginBySocialLogin(event.type, event.code, event.state),
            {},
            {
                ToastHelper.showToast(it.msg)
                hideLoadingAlert()
            },
        ) {
            AccessTokenCache.setAccessToken(it.accessToken)
            AccessTokenCache.setRefreshToken(it.refreshToken)
            SPSaveUId.lastRefreshTime = MonotonicClock.monotonicNow()
            SPData.lastLoginMethod = FileUtils2.getTypeName(event.type)
            // Clears the phone from any earlier SMS login so it isn't shown alongside a social
            // login method.
            SPData.lastLoginPhone = ""
            requestSyncLocal(it.userInfo)
        }
    }

    private fun requestSyncLocal(userInfo: UserBean) {
        SPUser.bindUserInfo(userInfo)
        // Moves the guide status from 0 to 1 only; any later state is left as it is.
        if (SPData.openCloudSyncGuideStatus == 0) {
            SPData.openCloudSyncGuideStatus = 1
        }
        ZSReadStarter.startDataSync()
        ZSReadStarter.startCloudSync()
        bindSubscribe(ConfigApi.pullConfig()) {
            // A missing config is stored as the empty one, so the stored config is never null.
            SPSaveUId.userConfig = it.userConfig ?: UserConfig.empty
            SPSaveUId.globalConfig = it.globalConfig ?: GlobalConfig.empty
            // Login success is posted only once the config pull succeeds, not when the tokens
            // arrive.
            loginResult.postValue(true)
        }
        // The result is ignored; only the request itself matters here.
        bindSubscribe(AccountApi.initialize()) {}
    }
}
