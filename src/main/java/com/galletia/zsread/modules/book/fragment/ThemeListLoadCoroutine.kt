/*
 * Loads the cached theme backgrounds for the fragment's typeId into its adapter, then requests
 * remote data on the main thread.
 */
package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.modules.theme.ThemeCacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The cache is read on the caller's dispatcher, and only UI work switches to Main. Every branch
 * ends in requestRemoteData.
 */
suspend fun ThemeListFragment.loadThemeList(isLocal: Boolean) {
    val themeId = typeId
    val data = ThemeCacheManager.getThemeCaches(themeId).toMutableList()
    // Empty is appended only to a non-empty local list.
    if (isLocal && data.isNotEmpty()) {
        data.add(ThemeBackgroundBean.Empty)
    }
    withContext(Dispatchers.Main) {
        when {
            data.isNotEmpty() -> {
                themeAdapter?.setNewData(data)
                showContent()
            }
            isLocal -> {
                themeAdapter?.setNewData(ArrayList())
                showEmptyData(null)
            }
            else -> {
                // An empty remote cache resets the version code to 0 and shows no empty state.
                ThemeCacheManager.setVersionCode(typeId, 0L)
            }
        }
        requestRemoteData()
    }
}
