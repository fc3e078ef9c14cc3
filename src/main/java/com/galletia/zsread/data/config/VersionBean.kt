/*
 * Describes one app release and derives a grey-status flag, a V-prefixed display name and an APK
 * save path.
 */
package com.galletia.zsread.data.config

import com.galletia.zsread.config.StoragePaths as AppPaths
import com.galletia.zsread.utils.OffsetClock

data class VersionBean(
    val id: String = "",
    val path: String = "",
    var status: Int = 0,
    val sysType: String = "",
    val versionCode: Int = 0,
    val versionName: String = "",
    val descs: String = "",
    val isFree: Boolean = false,
    var isForce: Boolean = false,//是否强制更新
    val createTime: Long = 0L,
) {
    /**
     * 是否灰度状态版本
     */
    fun isGreyStatus(): Boolean {
        return status == 2
    }

    /**
     * 版本文件保存路径
     */
    fun savePath(): String {
        // Dividing OffsetClock milliseconds into whole minutes gives calls in the same minute the
        // same file name.
        return AppPaths.appFilesPathLazy.value + "/zsread_app_${versionName}_${OffsetClock.currentTimeMillis() / (60 * 1000)}.apk"
    }

    /**
     * 版本显示
     */
    fun versionName(): String {
        // The prefix check ignores case: "v1.2" stays as it is, and "1.2" becomes "V1.2".
        return if (versionName.lowercase().startsWith("v")) versionName else "V$versionName"
    }
}
