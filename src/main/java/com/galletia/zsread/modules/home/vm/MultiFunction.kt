package com.galletia.zsread.modules.home.vm

import android.text.method.LinkMovementMethod
import android.view.View
import com.google.android.gms.internal.mlkit_common.M6_2
import com.galletia.zsread.data.book.BookGroupVO
import com.galletia.zsread.data.config.VersionBean
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.data.pay.PayResult
import com.galletia.zsread.data.theme.BFColor
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.data.time.ReadDailyTimeModel
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.databinding.AlertDialogBinding
import com.galletia.zsread.modules.setting.AboutUsActivity
import com.galletia.zsread.modules.setting.DevSettingActivity
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.modules.tts.TtsAudioCache
import com.galletia.zsread.modules.website.MyFavoriteActivity
import com.galletia.zsread.modules.website.WebsiteHistoryActivity
import com.galletia.zsread.server.internal.WLPage
import com.galletia.zsread.server.repo.AccountApi
import com.galletia.zsread.server.repo.BookApi
import com.galletia.zsread.server.repo.CommonApi
import com.galletia.zsread.server.repo.DailyTimeApi
import com.galletia.zsread.sync.data.SyncManager
import java.io.File

/**
 * Dispatches on id. The argument is cast to the type each case expects, so a mismatched type
 * throws ClassCastException. Any id not listed returns Unit.
 */
class MultiFunction(private val id: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> HomeViewModel.acceptLoadingFlag(p1 as Boolean)
        1 -> HomeViewModel.reportConfigError(p1 as ErrorBean)
        2 -> AboutUsActivity.onIgnoredClick(p1 as View)
        3 -> DevSettingActivity.onAliPayResult(p1 as Boolean)
        4 -> DevSettingActivity.ignoreResult(p1 as Boolean)
        5 -> ThemeBookManager.postThemeChanged(p1 as ThemeBackgroundBean)
        6 -> ThemeBookManager.describeCustomColor(p1 as BFColor)
        // A file counts only when no pending entry exists for its absolute path and TtsAudioCache
        // accepts it.
        7 -> (p1 as File).let { file -> !TtsAudioCache.pendingByPath.containsKey(file.absolutePath) && TtsAudioCache.isValidCache(file) }
        // The extension match ignores case. A name without a dot gives an empty extension, so it
        // never matches.
        8 -> (p1 as File).let { file -> file.isFile && file.name.substringAfterLast('.', "").equals("wav", ignoreCase = true) }
        // Speed is given in tenths, so 15 becomes "1.5". The default locale decides the decimal
        // separator.
        9 -> (p1 as Int).let { speedInt -> "%.1f".format(speedInt / 10f) }
        10 -> MyFavoriteActivity.onCreateWebsiteDone(p1 as WebsiteBean)
        11 -> MyFavoriteActivity.onUpdateWebsiteDone(p1 as WebsiteBean)
        12 -> Unit
        13 -> WebsiteHistoryActivity.onCreateWebsiteSuccess(p1 as WebsiteBean)
        14 -> WebsiteHistoryActivity.onUpdateWebsiteSuccess(p1 as WebsiteBean)
        // The regex needs at least one capture group; this returns the first group's text.
        15 -> (p1 as MatchResult).groupValues[1]
        16 -> (p1 as String).let { inner -> "<p>${M6_2.a(inner)}</p>" }
        17 -> AccountApi.handleAliPayResult(p1 as PayResult)
        18 -> BookApi.isNotEmpty(p1 as List<*>)
        19 -> BookApi.extractPage(p1 as WLPage<Any>)
        20 -> BookApi.toBookGroupEntity(p1 as BookGroupVO)
        21 -> CommonApi.requireNewerThanApp(p1 as VersionBean)
        22 -> DailyTimeApi.convertTodayTimeModel(p1 as ReadDailyTimeModel)
        23 -> DailyTimeApi.applyPullAllTimesDedup(p1 as List<ReadDailyTimeModel>)
        24 -> DailyTimeApi.applyMonthDailyDedup(p1 as List<*>)
        25 -> ArrayList<Any?>()
        26 -> ArrayList<Any?>()
        // Yields the count before the increment.
        27 -> SyncManager.activeCount.getAndIncrement()
        // Makes links in the message clickable, and a zero color removes the tap highlight.
        28 -> (p1 as AlertDialogBinding).let { dialogBinding -> dialogBinding.tvMessage.movementMethod = LinkMovementMethod.getInstance(); dialogBinding.tvMessage.highlightColor = 0 }
        29 -> Unit
        else -> Unit
    }
}
