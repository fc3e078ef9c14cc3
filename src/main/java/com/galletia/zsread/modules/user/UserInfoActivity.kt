/*
 * Shows the cached user from SPUser as a list of profile rows and runs the edits for nickname,
 * reading declaration and avatar. Each edit gets a value from InputContentActivity or an upload,
 * sends it to AccountApi and, on success, applies it to the cached user through SPUser.updateUser.
 * Results pass through UserInfoActionAdapter with a numeric index, and static companion entry
 * points reach the private steps that rebuild the list and post a UserInfoChangedEvent.
 */
package com.galletia.zsread.modules.user

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.account.UserBean
import com.galletia.zsread.data.account.UserItemModel
import com.galletia.zsread.databinding.ActivityUserInfoBinding
import com.galletia.zsread.event.bean.UserInfoChangedEvent
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.server.repo.AccountApi
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.utils.UploadHelper
import io.reactivex.Observable
import app.user.input.UserInfoActionAdapter
import userinfo.UserInfoItemAdapter
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.reflect.jvm.jvmName

/**
 * 个人信息
 */
class UserInfoActivity : BaseActivity<ActivityUserInfoBinding>() {

    override val binding: ActivityUserInfoBinding by lazy {
        ActivityUserInfoBinding.inflate(layoutInflater)
    }

    /**
     * Created in onActivityCreated; until then refreshUserInfo leaves the list alone because of
     * the safe call.
     */
    private var userAdapter: UserInfoItemAdapter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?): Unit = with(binding) {
        titleBar.setTitle("个人信息")
        rvContent.layoutManager = LinearLayoutManager(activityThis)
        userAdapter = UserInfoItemAdapter(this@UserInfoActivity).also { rvContent.adapter = it }
        refreshUserInfo()
    }

    /**
     * 刷新用户信息
     */
    private fun refreshUserInfo(): Unit = with(SPUser.user) {
        val now = OffsetClock.currentTimeMillis()
        val zoneId = ZoneId.systemDefault()
        val createDate = Instant.ofEpochMilli(createTime).atZone(zoneId).toLocalDate()
        val nowDate = Instant.ofEpochMilli(now).atZone(zoneId).toLocalDate()
        // 陪伴天数，注册当天算第 1 天
        val days = (ChronoUnit.DAYS.between(createDate, nowDate) + 1L).coerceAtLeast(1L).toInt()
        val itemList = arrayListOf(
            // 编辑头像
            UserItemModel(0, "头像", showAvatar(), type = 1),
            // 编辑昵称
            UserItemModel(1, "昵称", showNickname(), type = 2),
            // 读书宣言
            UserItemModel(4, "读书宣言", userMark.orEmpty(), hint = if (userMark.isNullOrEmpty()) "请输入你的宣言" else "", type = 2),
            UserItemModel(5, "ID", id, type = 3),
            UserItemModel(7, "枕上读书已陪伴你", "${days}天", type = 0)
        )
        userAdapter?.setNewData(itemList)
    }

    /**
     * 编辑昵称
     */
    fun updateNickname() {
        // The nickname is limited to 16 characters on one line; the entered text goes to
        // UserInfoActionAdapter with index 4.
        InputContentActivity.startForResult(this, "昵称", SPUser.user.nickName.orEmpty(), "请输入昵称", 16, false)
            .bindDefaultSub { UserInfoActionAdapter(this, 4).invoke(it) }
    }

    /**
     * 保存新昵称
     */
    private fun saveNickname(newName: String) {
        if (newName.isNotEmpty())
            updateUserInfo(name = newName) { applyNickname(newName, it) }
                .bindDefaultSub { UserInfoActionAdapter(this, 1).invoke(it) }
    }

    private fun refreshAfterNicknameSave(result: Boolean) {
        refreshUserInfo()
        // The event is keyed by the class's JVM name, so subscribers must use the same key to
        // receive it.
        LiveEventBus.get<UserInfoChangedEvent>(UserInfoChangedEvent::class.jvmName).post(UserInfoChangedEvent())
    }

    /**
     * 编辑读书宣言
     */
    fun updateUserMark() {
        // The declaration allows up to 40 characters over several lines and is handed on with
        // index 5.
        InputContentActivity.startForResult(this, "读书宣言", SPUser.user.userMark.orEmpty(), "请输入读书宣言", 40, true)
            .bindDefaultSub { UserInfoActionAdapter(this, 5).invoke(it) }
    }

    /**
     * 保存新读书宣言
     */
    private fun saveUserMark(newMark: String) {
        if (newMark.isEmpty()) return
        updateUserInfo(mark = newMark) { applyUserMark(newMark, it) }
            .bindDefaultSub { UserInfoActionAdapter(this, 3).invoke(it) }
    }

    /**
     * 上传头像
     */
    fun uploadUserAvatar(path: String) {
        // A missing file returns before any loading alert is shown.
        if (!FileUtils.isFileExists(path)) return
        showLoadingAlert("正在上传头像...")
        // Fetches an upload token, uploads the file under an avatar path carrying a generated
        // device id, then sends the resulting URL as the new head. Any failure along the chain
        // skips the later steps.
        UploadHelper.fetchToken()
            .flatMap { token ->
                UploadHelper.uploadFile(token as String, "avatar/zsread_user_head_${DeviceIdUtils.generateId()}.jpg", path, false)
            }
            .flatMap { headUrl ->
                updateUserInfo(head = headUrl) { applyAvatar(headUrl, it) }
            }
            .bindDefaultSub { UserInfoActionAdapter(this, 2).invoke(it) }
    }

    /**
     * 修改用户信息
     */
    private fun updateUserInfo(head: String? = null, name: String? = null, mark: String? = null, apply: (UserBean) -> Unit): Observable<Boolean> {
        // Fields not given are passed as null. The cached user is changed only when the server
        // result is true, and the result is passed on either way for the subscriber to handle.
        return AccountApi.updateUserInfo(SPUser.userId, head, name, mark).map { result ->
            if (result)
                SPUser.updateUser(apply)
            result
        }
    }

    /**
     * Used as the apply step of updateUserInfo, so it runs on the cached user only after a
     * successful save.
     */
    private fun applyAvatar(headUrl: String, user: UserBean) {
        user.avatar = headUrl
    }

    private fun applyNickname(newName: String, user: UserBean) {
        user.nickName = newName
    }


    private fun applyUserMark(newMark: String, user: UserBean) {
        user.userMark = newMark
    }

    /** Rebuilds the list from the cached user and tells other screens that the profile changed. */
    private fun onUserInfoSaved() {
        refreshUserInfo()
        LiveEventBus.get<UserInfoChangedEvent>(UserInfoChangedEvent::class.jvmName).post(UserInfoChangedEvent())
    }

    companion object {
        /** The saved user info's result handed on (app.user.input.ResultCallbackAdapter index 0). */
        @JvmStatic
        fun invokeFilterUpdateResult(callback: (Any?) -> Unit, result: Boolean) = callback(result)

        /**
         * Static entry points that take the activity explicitly, so code outside this class can
         * call its private steps.
         */
        @JvmStatic
        fun invokeRequestAvatarUpload(activity: UserInfoActivity, path: String) = activity.uploadUserAvatar(path)

        @JvmStatic
        fun invokeRefreshAfterNicknameSave(activity: UserInfoActivity, result: Boolean) =
            activity.refreshAfterNicknameSave(result)

        @JvmStatic
        fun invokeOnAvatarUploaded(activity: UserInfoActivity, result: Boolean) = activity.onUserInfoSaved()

        @JvmStatic
        fun invokeOnUserMarkUpdated(activity: UserInfoActivity, result: Boolean) = activity.onUserInfoSaved()

        @JvmStatic
        fun invokeSaveNickname(activity: UserInfoActivity, content: String) = activity.saveNickname(content)

        @JvmStatic
        fun invokeSaveUserMark(activity: UserInfoActivity, content: String) = activity.saveUserMark(content)
    }
}
