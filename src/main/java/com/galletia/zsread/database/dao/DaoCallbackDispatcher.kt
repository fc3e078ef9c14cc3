package com.galletia.zsread.database.dao

import android.view.View
import androidx.fragment.app.Fragment
import clickarea.ClickAreaHost
import com.google.android.gms.internal.mlkit_common.V5_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Status
import com.galletia.zsread.data.book.SearchModel
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.download.DownloadHub
import com.galletia.zsread.download.DownloadEventCoroutine
import com.galletia.zsread.download.DownloadStateHandler
import com.galletia.zsread.download.DownloadStatusCoroutine
import com.galletia.zsread.event.bean.JumpChapterPageEvent
import com.galletia.zsread.event.bean.JumpChapterWordEvent
import com.galletia.zsread.event.bean.OpenChildEvent
import com.galletia.zsread.modules.book.AudioManagerActivity
import com.galletia.zsread.modules.book.BookWallActivity
import com.galletia.zsread.modules.book.SearchContentActivity
import com.galletia.zsread.modules.book.ViewBookActivity
import com.galletia.zsread.modules.book.config.ConfigItem
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.manager.page.PageController
import com.galletia.zsread.modules.book.model.WallMore
import com.galletia.zsread.utils.showToast
import kotlinx.coroutines.launch
import sqlite.SqlConnection
import app.theme.ThemeColors
import java.text.DecimalFormat
import kotlin.reflect.jvm.jvmName

/**
 * The kind picks one behaviour per instance. Each branch casts p1 to the type its kind expects, so
 * a mismatched argument throws ClassCastException.
 */
class DaoCallbackDispatcher(val kind: Int): (Any?) -> Any? {

    /**
     * A click-area host always gets kind 22, which posts the open-child event on click.
     */
    constructor(host: ClickAreaHost) : this(22)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> SearchKeywordDao_Impl.runDeleteAll(p1 as SqlConnection)
            1 -> SyncDirtyDao_Impl.runQueryAll(p1 as SqlConnection)
            2 -> SyncDirtyDao_Impl.runObserveDirty(p1 as SqlConnection)
            3 -> WebsiteHistoryDao_Impl.removeAllAction(p1 as SqlConnection)
            4 -> (p1 as BookEntity).resourceId
            5 -> !C6.r_2.F(p1 as String)
            6 -> C6.z_2.s(p1 as String)
            7 -> {
                (p1 as List<Download>).forEach { download ->
                    // 下载中的任务：查询最新下载信息后交给仓库处理
                    if (download.status == Status.DOWNLOADING) {
                        // A DOWNLOADING item also reaches the else branch below, because the
                        // COMPLETED check is separate. It gets both the repository refresh and the
                        // status coroutine.
                        val repository = DownloadHub.repository
                        val id = download.id
                        repository.fetch.getDownload(id, DownloadStateHandler(repository, id, 1))
                    }
                    if (download.status == Status.COMPLETED) {
                        // Only completed downloads launch the event coroutine, built from the
                        // download's id, extras and file.
                        val eventCoroutine = DownloadEventCoroutine(
                            V5_2.a(download.id, download.extras.type, download.extras.bizId, download.file),
                            download,
                            null
                        )
                        DownloadHub.scope.launch(block = eventCoroutine)
                    } else {
                        // Every download that is not completed, whatever its status, gets a status
                        // coroutine.
                        val coroutine = DownloadStatusCoroutine(download, download.extras.type, download.extras.bizId, null)
                        DownloadHub.scope.launch(block = coroutine)
                    }
                }
            }
            8 -> AudioManagerActivity.onJumpChapterPage(p1 as JumpChapterPageEvent)
            9 -> BookWallActivity.noopBookAction(p1 as BookEntity)
            10 -> SearchContentActivity.hitTagForLog(p1 as SearchModel)
            11 -> SearchContentActivity.hitTagForJump(p1 as SearchModel)
            12 -> ViewBookActivity.refreshPageController(p1 as PageController)
            13 -> ViewBookActivity.logChapterData(p1 as BookChapterEntity)
            14 -> ViewBookActivity.handleJumpChapterPage(p1 as JumpChapterPageEvent)
            15 -> ViewBookActivity.handleJumpChapterWord(p1 as JumpChapterWordEvent)
            16 -> {
                // Kinds 16–21, 23, 24, 26 and 28 only check the argument type and return Unit.
                p1 as ThemeColors
                Unit
            }
            17 -> {
                p1 as ThemeColors
                Unit
            }
            18 -> {
                p1 as BookEntity
                Unit
            }
            19 -> {
                p1 as String
                Unit
            }
            20 -> {
                p1 as Throwable
                Unit
            }
            21 -> {
                p1 as Int
                Unit
            }
            22 -> {
                p1 as View
                // The view is unused; only the open-child event is posted.
                LiveEventBus.get(OpenChildEvent::class.jvmName).post(OpenChildEvent("MODE_CLICK_RECT"))
                Unit
            }
            23 -> {
                p1 as View
                Unit
            }
            24 -> {
                p1 as WallMore
                Unit
            }
            25 -> {
                p1 as Int
                // Formats the auto-read speed ratio with one decimal place, so 2 becomes "2.0".
                // Any formatting error yields an empty string instead of throwing.
                val ratio = ZSReadConfig.getAutoReadSpeedRatio()
                try {
                    val df = DecimalFormat("0.0")
                    df.format(ratio)
                } catch (e:Exception) {
                    e.printStackTrace()
                    ""
                }
            }
            26 -> {
                p1 as Fragment
                Unit
            }
            // Config items are keyed by their id as a string.
            27 -> (p1 as ConfigItem).id.toString()
            28 -> {
                p1 as View
                Unit
            }
            else -> {
                // Any kind outside 0–28 shows the toast saying the centre area is fixed as the
                // menu.
                p1 as View
                "中心区域固定为菜单，不可修改".showToast()
                Unit
            }
        }
    }
}
