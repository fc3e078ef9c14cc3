/*
 * Finds bundled skins whose file is missing or older than the version in assets
 * skins/version.json. It updates those skins and passes their package names to a callback on the
 * main thread.
 */
package com.galletia.zsread.config

import com.blankj.utilcode.util.FileUtils
import com.galletia.zsread.modules.theme.VersionPatterns
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkSkinVersions(block: (Set<String>) -> Unit) {
    // 检测需要更新的皮包
    val updateSet = HashSet<String>()
    val respStr = kotlin.runCatching {
        ThemeSkinManager.assetsManager.open("skins/version.json").bufferedReader().use { it.readText() }
    }.getOrNull()
    val regex = respStr?.let { VersionPatterns.versionPattern.find(it) }
    // This is null if the asset is unreadable, the pattern finds nothing, or group 1 is not
    // numeric. In that case only skins with missing files get updated.
    val appVersions = regex?.groupValues?.get(1)?.toLongOrNull()

    ThemeSkinManager.localSkinList.forEach { bean ->
        if (bean.type == 0) {
            val packVersion = ThemeSkinManager.packVersion(bean.id)
            val skinFile = bean.skinFile()
            if (!FileUtils.isFileExists(skinFile) || (appVersions != null && appVersions > packVersion)) {
                ThemeSkinManager.updateLocalVersion(bean, skinFile, appVersions)
                updateSet.add(bean.packageName)
            }
        }
    }
    // The callback is invoked even when the set is empty.
    withContext(Dispatchers.Main) {
        block(updateSet)
    }
}
