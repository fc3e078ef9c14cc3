/*
 * Keeps lists of theme backgrounds per type id in a map held in memory, loading each list from the
 * preference store as JSON the first time it is asked for. saveThemeCache replaces the list in
 * memory at once and writes it back in a coroutine. Local entries sit under LOCAL_ID and are
 * edited in place, then saved.
 */
package com.galletia.zsread.modules.theme

import androidx.annotation.Keep
import app.prefs.PrefStore
import com.google.android.gms.internal.mlkit_common.C7
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.google.gson.reflect.TypeToken
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.utils.GsonProvider
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Keep
object ThemeCacheManager : PrefStore("sp_theme_save_cache") {
    
    /**
     * Part of every stored key, so changing it leaves lists and versions stored under the old
     * value unread.
     */
    private const val CACHE_VERSION = "v6"
    const val LOCAL_ID = "100"
    
    private val themeCaches = HashMap<String, ArrayList<ThemeBackgroundBean>>()
    
    // 添加一个 Job 来管理协程生命周期
    private val supervisorJob = SupervisorJob()
    private val workScope = I_2.r(supervisorJob)
    
    internal fun getKey(typeId: String) = "ThemeCache_${CACHE_VERSION}_$typeId"

    fun getVersionCode(typeId: String): Long {
        return spu.getLong("theme_version_${CACHE_VERSION}_$typeId")
    }

    fun setVersionCode(typeId: String, versionCode: Long) {
        spu.put("theme_version_${CACHE_VERSION}_$typeId", versionCode)
    }

    fun getThemeCaches(typeId: String): ArrayList<ThemeBackgroundBean> {
        // Only the first call for a typeId reads storage. Later calls return that same list
        // object, so any caller that mutates it changes the cache directly. A missing or empty
        // string gives an empty list.
        return themeCaches.getOrPut(typeId) {
            val json = spu.getString(getKey(typeId)) ?: ""
            val type = object : TypeToken<ArrayList<ThemeBackgroundBean>>() {}.type
            if (json.isNotEmpty()) {
                GsonProvider.gson.fromJson<ArrayList<ThemeBackgroundBean>>(json, type)!!
            } else {
                ArrayList()
            }
        }
    }

    fun saveThemeCache(typeId: String, caches: List<ThemeBackgroundBean>) {
        // Copying means later changes to the caller's list do not reach the cache.
        themeCaches[typeId] = ArrayList(caches)
        workScope.launch {  // 使用 Job 管理的作用域
            saveThemeCacheVersion(typeId, caches)
        }
    }

    fun addLocalCache(model: ThemeBackgroundBean) {
        kotlin.runCatching {
            val localData = getThemeCaches(LOCAL_ID)
            // Replacing at the same index keeps an existing theme in its place. A new id is added
            // at the end.
            val index = localData.indexOfFirst { it.id == model.id }
            if (index >= 0) {
                localData.removeAt(index)
                localData.add(index, model)
            } else {
                localData.add(model)
            }
            saveThemeCache(LOCAL_ID, localData)
        }.onFailure { C7.a(it) }
    }

    fun removeLocalCache(themeId: String) {
        val localData = getThemeCaches(LOCAL_ID)
        if (localData.removeIf { it.id == themeId }) {
            saveThemeCache(LOCAL_ID, localData)
        }
    }

    fun findLastCache(id: String): ThemeBackgroundBean? {
        // Type "1" is searched before "2", so an id found in both returns the entry from "1".
        return getThemeCaches("1").find { it.id == id }
            ?: getThemeCaches("2").find { it.id == id }
    }

    fun findLocalCache(id: String): ThemeBackgroundBean? {
        return getThemeCaches(LOCAL_ID).find { it.id == id }
    }

    fun clearCache() {
        // Clears the map as well, so the next read loads from the emptied store.
        themeCaches.clear()
        spu.clear()
    }

    fun preloadCache() {
        getThemeCaches("1")
        getThemeCaches("2")
    }
}
