/*
 * Models a background theme entry whose properties have private setters, so outside code only
 * reads them while createLocal fills a locally made one. Equality rests on id alone. A bgTypeId of
 * "100" marks a local entry, and that decides isThemeStatus. Derived names combine title and
 * versionCode.
 */
package com.galletia.zsread.data.theme

import android.text.TextUtils
import cn.hutool.core.net.URLEncodeUtil
import com.blankj.utilcode.util.ColorUtils
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.OffsetClock
import java.util.Objects

open class ThemeBackgroundBean {

    var id: String? = null
        private set
    var title: String? = null
        private set
    var content: String? = null
        private set
    /**
     * A null or empty value reads back as an empty string. Any other value reads back URL-encoded,
     * so this getter never returns null.
     */
    var cover: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                return ""
            }
            return URLEncodeUtil.encode(field)
        }
        private set
    var resource: String? = null
        private set
    var createTime: Long = 0
        private set
    var bgTypeId: String? = null
        private set
    var type: Int = 0
        private set
    var versionCode: Long = 0
        private set
    var configs: String? = null
        private set
    var mainColor: Int = 0
        private set
    var mainAlpha: Int = 0
        private set
    var fontColor: String? = null
        private set
    var sourcePath: String? = null
        private set

    private var vip: Boolean = false

    fun isVip(): Boolean = vip

    val isLocalStatus: Boolean
        get() = "100" == bgTypeId

    /**
     * The checks run in order. A local entry is never a theme, even with a resource set. Otherwise
     * a bgTypeId of "-1" or a non-empty resource makes it one. Failing those, configs must be
     * longer than 70 characters.
     */
    val isThemeStatus: Boolean
        get() {
            if (isLocalStatus) return false
            if ("-1" == bgTypeId) return true
            if (!TextUtils.isEmpty(resource)) return true
            return configs != null && configs!!.length > 70
        }

    var spaceTop: Int = 0
        private set
    var spaceBottom: Int = 0
        private set
    var spaceLeft: Int = 0
        private set
    var spaceRight: Int = 0
        private set

    /**
     * Only id is compared, so two entries with the same id but different titles are equal.
     * hashCode hashes the same id to match.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as ThemeBackgroundBean
        return id == that.id
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }

    val zipPathName: String
        get() = "${title}_$versionCode"

    val configFileName: String
        get() = "${title}_${versionCode}_config.json"

    companion object {

        @JvmField
        val Empty = ThemeBackgroundBean()

        @JvmStatic
        fun createLocal(
            id: String?,
            sourcePath: String?,
            cover: String?,
            fontColorInt: Int,
            mainColor: Int,
            mainAlpha:Int
        ): ThemeBackgroundBean {
            val item = ThemeBackgroundBean()
            // A null id is replaced by one from DeviceIdUtils.generateUpperId(), and a given id is
            // kept.
            item.id = if (id == null) DeviceIdUtils.generateUpperId() else id
            item.title = "自定义"
            item.content = "自定义"
            item.cover = cover
            item.mainColor = mainColor
            item.mainAlpha = mainAlpha
            item.fontColor = ColorUtils.int2RgbString(fontColorInt)
            // Setting resource to the cover does not make this a theme, because bgTypeId "100"
            // makes isThemeStatus return false first.
            item.resource = cover
            item.sourcePath = sourcePath
            item.bgTypeId = "100"
            item.configs = null
            item.type = 1
            item.versionCode = 1
            item.createTime = OffsetClock.currentTimeMillis()
            item.vip = true
            return item
        }
    }
}
