/*
 * Sets up process-wide services at start: it reads whether the installed app is debuggable and
 * passes that to ZSConfig and HtmlConfig. It then builds the download repository over a Fetch
 * instance, whose events reach DownloadHub's shared scope and event flow. Last, it runs the
 * agreement-gated start-up only once SPData shows the guide was seen.
 */
package com.galletia.zsread

import android.app.Application
import android.content.pm.ApplicationInfo
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.config.ZSReadStarter
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.download.DownloadHub
import com.galletia.zsread.download.DownloadManager2
import com.galletia.zsread.download.FetchEventListener
import com.tonyodev.fetch2.Fetch
import net.nightwhistler.htmlspanner.HtmlConfig
import splitties.init.injectAsAppCtx

class ZSReadApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // splitties' appCtx: App Startup's provider sets it on a device; Robolectric starts no providers
        injectAsAppCtx()
        val isDebug = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ZSConfig.init(this, isDebug, if (isDebug) "debug" else "release")
        HtmlConfig.init(this, isDebug)
        // 下载仓库：Fetch 的事件经 FetchEventListener 转到 DownloadHub 的事件流
        val fetch = Fetch()
        // The listener receives the same repository instance that is stored in
        // DownloadHub.repository.
        DownloadHub.repository = DownloadManager2(fetch, DownloadHub.scope, DownloadHub._event).also {
            fetch.addListener(FetchEventListener(DownloadHub.scope, DownloadHub._event, it))
        }
        // 已同意过协议：启动时直接初始化，首次则等启动页的同意
        if (SPData.isShownGuide) {
            ZSReadStarter.initAgreementConfig(this)
        }
    }
}
