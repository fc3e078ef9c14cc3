/*
 * Keeps the signed-in user and the reading and speech settings in one preference store. The user
 * is a Gson-backed preference, and login state comes only from its id. logout resets the user,
 * stops both syncs, notifies each registered logout listener and then clears the store.
 */
package com.galletia.zsread.config.sp

import androidx.annotation.Keep
import com.galletia.zsread.config.ZSReadStarter
import com.galletia.zsread.data.account.UserBean
import com.galletia.zsread.data.audio.LastAloudBookModel
import listeners.LogoutListeners
import app.prefs.GsonDelegate
import app.prefs.GsonPref
import app.prefs.PrefStore

@Keep
object SPUser : PrefStore("sp-user-sp") {
    /**
     * 当前用户信息
     */
    var user by listener(GsonPref(UserBean.empty, UserBean::class.java))

    /**
     * 当前用户id
     */
    val userId: String
        get() = user.id

    var uploadTimes by spLong(0L)

    /**
     * 上传Token
     */
    var uploadToken by spString("")

    fun bindUserInfo(userBean: UserBean) {
        this.user = userBean
    }

    fun isLogin() = userId.isNotEmpty()

    fun logout() {
        user = UserBean.empty
        ZSReadStarter.apply {
            stopDataSync()
            stopCloudSync()
        }
        for (listener in LogoutListeners.listeners.keys) {
            // runCatching keeps one throwing listener from stopping the rest or skipping the clear
            // below.
            runCatching { listener.onLogout() }
        }
        clear(true)
    }

    fun updateUser(block: (UserBean) -> Unit) {
        val userBean: UserBean = this.user
        block.invoke(userBean)
        // Writes the same instance back so the edits made in the block go through the delegate's
        // setter and get stored.
        this.user = userBean
    }

    /** 关于页版本号缓存 */
    var aboutVersionCache by spString("")

    /** TTS 语速 */
    var ttsSpeechRate by spFloat(1.0f)

    /** 上次朗读的书籍模型 */
    var lastAloudModel by dataOrNull<LastAloudBookModel> { null }

    /** 朗读时是否允许混音 */
    var aloudAllowMixAudio by spBoolean(true)

    /** TTS 是否跟随翻页 */
    var ttsFollowPageTurn by spBoolean(false)

    /** WiFi 时保持屏幕常亮 */
    var wifiKeepScreenOn by spBoolean(true)

    /** WiFi 防自动锁屏提示已展示 */
    var wifiAwakeHintShown by spBoolean(false)
}
