/*
 * Holds four Long version counters in zs_versions.sp, each defaulting to 0, with SPUser.userId
 * supplied as the head key.
 */
package com.galletia.zsread.config

import com.galletia.zsread.config.sp.SPUser
import app.prefs.PrefStore

/**
 * 数据版本号存储，按用户ID区分
 */
object VersionStore : PrefStore("zs_versions.sp") {
    override fun getHeadKey(): String = SPUser.userId

    var versionBookshelf by spLong(0L)

    var versionMarks by spLong(0L)

    var versionLabel by spLong(0L)

    var versionPoint by spLong(0L)
}
