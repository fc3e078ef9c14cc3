/*
 * Records the highest versionCode among the cached themes for the type, or 0 when the list is
 * empty, then stores the whole list as JSON.
 */
package com.galletia.zsread.modules.theme

import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.utils.GsonProvider

internal fun saveThemeCacheVersion(typeId: String, caches: List<ThemeBackgroundBean>) {
    var maxVersion: Long? = null
    for (c in caches) {
        maxVersion = if (maxVersion == null) {
            c.versionCode
        } else {
            maxOf(maxVersion, c.versionCode)
        }
    }
    ThemeCacheManager.setVersionCode(typeId, maxVersion ?: 0L)
    val json = GsonProvider.gson.toJson(caches)
    ThemeCacheManager.spu.put(ThemeCacheManager.getKey(typeId), json)
}
