/*
 * Holds one user account record and derives display values from it: a storage usage ratio, an
 * admin check, a masked phone number and a fallback nickname.
 */
package com.galletia.zsread.data.account

import app.kotlin.StringUtils2
import app.ui2.ChineseConverter
import com.google.android.gms.internal.mlkit_common.X6
import kotlin.math.min

data class UserBean(
    val id: String = "",
    var avatar: String? = "",
    var nickName: String? = "",
    var username: String? = "",
    var userMark: String? = "",
    val accessToken: String? = "",
    var phone: String? = "",

    // 权限：100、后台管理员
    var type: String = "",

    // 签到天数统计
    var tempDay: Int = 0,
    var signType: Int = 0,

    val createTime: Long = 0,

    // 会员状态
    val vipName: String = "",

    // 会员类型
    val vipType: String = "",

    // 会员开始
    val vipOpenTime: Long = 0,

    // 会员到期时间
    val vipOverTime: Long = 0,


    // 已用的云空间
    val cloudStorageUsed: Long = 0,

    // 最大的云空间
    var cloudStorageTotal: Long = 0,
    val openId: String = ""
) {

    companion object {
        val empty: UserBean by lazy { UserBean() }
    }

    /**
     * Returns used over total, capped at 1.0; a zero total returns 0.0 before any division, and 30
     * used of 20 total yields 1.0.
     */
    fun cloudStorageRatio(): Double {
        if (cloudStorageTotal == 0L) return 0.0
        return try { min(1.0 * cloudStorageUsed / cloudStorageTotal    , 1.0) } catch (e: Exception) { 0.0 }
    }
    fun cloudStorageTotalDesc(): String {
        return X6.a(cloudStorageTotal)
    }
    fun cloudStorageUsedDesc(): String {
        return X6.a(cloudStorageUsed)
    }
    /**
     * Only the type string "100" counts as admin; any other value, including empty, does not.
     */
    fun isAdmin(): Boolean {
        return type == "100"
    }

    fun safePhone(): String {
        val temp = phone.orEmpty()
        // Phones of four or fewer characters return an empty string instead of going to
        // maskMiddle.
        if (temp.length <= 4) return ""
        return ChineseConverter.maskMiddle(temp)
    }

    fun showAvatar(): String {
        return avatar.orEmpty()
    }

    fun showNickname(): String {

        // Fallback order: the nickname, then the label plus takeLastChars(4) of the phone, then
        // the bare label.
        if (!nickName.isNullOrEmpty()) return nickName!!

        if (!phone.isNullOrEmpty()) return "读书用户-" + StringUtils2.takeLastChars(4, phone!!)

        return "读书用户"
    }
}
