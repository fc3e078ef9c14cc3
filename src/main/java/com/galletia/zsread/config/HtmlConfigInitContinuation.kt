package com.galletia.zsread.config

import com.google.android.gms.internal.mlkit_common.u5_2
import com.google.android.gms.internal.mlkit_language_id_common.LocalStoreEnv
import com.galletia.zsread.config.store.LocalStore
import app.storage.PreferencesStore
import com.galletia.zsread.config.store.mmkvStoreFactory
import com.galletia.zsread.modules.book.helper.BookContentProvider
import com.galletia.zsread.modules.book.helper.TranslateModelManager2
import net.nightwhistler.htmlspanner.HtmlSpanner

suspend fun initHtmlConfig() {
    HtmlSpanner.setEmProvider(BookContentProvider())
    // Any failure here is swallowed and leaves u5_2.a unchanged, so the translation status is
    // still refreshed.
    runCatching {
        val is64Bit = LocalStoreEnv.is64Bit
        val appContext = LocalStoreEnv.context
        val openMmkvStore = mmkvStoreFactory::open
        val openPreferencesStore = ::PreferencesStore
        // 按设备位数选择本地存储实现，非 64 位时需要 Context
        val store: LocalStore = if (is64Bit) {
            openMmkvStore("zs_read_config")
        } else {
            if (appContext == null) {
                throw IllegalStateException("32-bit local store requires Context")
            }
            openPreferencesStore(appContext, "zs_read_config")
        }
        // Defaults to false when the key was never written.
        u5_2.a = store.getBoolean("reader_html_jsoup", false)
    }

    TranslateModelManager2.refreshStatus()
}
