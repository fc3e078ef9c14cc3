/*
 * Reads the bundled open_source_notices.txt on the IO dispatcher and shows it in tvNotices,
 * falling back to a fixed message if opening or reading fails.
 */
package com.galletia.zsread.modules.setting

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OpenSourceLicensesActivity.loadLicensesCoroutine() {
    val notices = withContext(Dispatchers.IO) {
        runCatching {
            assets.open("open_source_notices.txt")
                .bufferedReader()
                .use { it.readText() }
        }.getOrDefault("无法加载开源许可声明。")
    }
    binding.tvNotices.text = notices
}
