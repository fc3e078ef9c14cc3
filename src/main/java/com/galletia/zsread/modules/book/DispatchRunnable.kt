/*
 * Runs deferred actions for the reader, web, settings and sync screens through one Runnable, so a
 * caller can post work as a target plus a kind number. run switches on kind and casts target to
 * the type that branch needs. It then calls into that object, posts an event, or adjusts view
 * offsets and layout sizes. Only the web-help branch checks that its activity is still alive
 * first. The extension below sets up the heat-map list for one of these branches.
 */
package com.galletia.zsread.modules.book

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.kotlin.LambdaDispatcher
import app.permission.PermissionUtils
import app.reader.menu.AudioBubble
import readmenu.BubbleStyle
import app.reader.menu.CompletePage
import app.theme.LazyCountHolder
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_language_id_common.H_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.smtt.sdk.WebView
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.databinding.LayoutReadOverlayBinding
import com.galletia.zsread.event.bean.LabelActionEvent
import com.galletia.zsread.modules.book.fragment.BookReaderActionHandler
import com.galletia.zsread.modules.book.fragment.FontSelectFragment
import com.galletia.zsread.modules.book.fragment.MoreSettingDialogFragment2
import com.galletia.zsread.modules.book.wrap.ReadBookLayout
import com.galletia.zsread.modules.book.wrap.worker.AutoScrollController
import com.galletia.zsread.modules.browser.WebHelpActivity
import com.galletia.zsread.modules.browser.helper.DownloadIconController
import com.galletia.zsread.modules.calendar.HeatTimesFragment
import com.galletia.zsread.modules.cloud.CloudSyncManagerActivity
import com.galletia.zsread.modules.dialog.BookWebsiteGroupManageDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.external.ResultDispatchAction
import com.galletia.zsread.modules.setting.LogInfoActivity
import com.galletia.zsread.modules.setting.ThemeActivity
import com.galletia.zsread.modules.website.MyFavoriteActivity
import com.galletia.zsread.modules.website.WebsiteActivity
import com.galletia.zsread.modules.website.WebsiteHistoryActivity
import com.galletia.zsread.modules.wifi.WifiTransferMappedImport
import com.galletia.zsread.utils.ToastHelper
import kotlin.reflect.jvm.jvmName
import com.blankj.utilcode.util.ScreenUtils

/**
 * Runs one posted action chosen by kind. target must be the type that branch casts to, or run
 * throws ClassCastException. Any kind other than 0 to 26 does nothing.
 */
class DispatchRunnable(
    val target: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CustomBackTextColorActivity).finish()
            1 -> (target as CustomImageActivity).finish()
            2 -> SearchContentActivity.loadPageContentCallback(target as SearchContentActivity)
            3 -> ViewPdfActivity.prepareViewer(target as ViewPdfActivity)
            4 -> {
                val f = target as FontSelectFragment
                // The tip is marked as shown before storage permission is requested, so it stays
                // marked whatever the user answers.
                SPData.isShownFontImportTip = true
                val observable = PermissionUtils.requestStoragePermissions(f.activityThis)
                with(f) {
                    // bindDefaultSub is called inside with(f) so it resolves with the fragment as
                    // receiver. The permission result goes to BookReaderActionHandler with kind 4.
                    observable.bindDefaultSub(doNext = BookReaderActionHandler(f, 4))
                }
            }
            5 -> (target as MoreSettingDialogFragment2).updateFadeVisibility()
            6 -> {
                val bh2 = target as BookHighlightEntity
                val layoutFlag = ReadBookLayout.UNUSED_ZERO
                val labelActionEvent = LabelActionEvent(bh2, 6)
                // The event is posted on the channel keyed by LabelActionEvent's JVM class name,
                // so only observers of that key receive the highlight with action 6.
                LiveEventBus.get<LabelActionEvent>(LabelActionEvent::class.jvmName).post(labelActionEvent)
            }
            7 -> (target as AutoScrollController).layoutView.contentCallback.refreshAutoMark()
            8 -> {
                val activity = target as WebHelpActivity
                // The runnable may fire after the activity starts finishing or is destroyed, and
                // in that case the dialog is not shown.
                if (!activity.isFinishing && !activity.isDestroyed()) {
                    DialogManager.INSTANCE.showContactServiceDialog(activity.supportFragmentManager)
                }
            }
            9 -> {
                val ic = target as DownloadIconController
                val binding = ic.binding
                // visibleRect and iconRect are reused fields that getGlobalVisibleRect fills in
                // screen coordinates.
                val tempRect = ic.visibleRect
                binding.ivDownIcon.getGlobalVisibleRect(tempRect)
                val downRect = ic.iconRect
                binding.flPageDown.getGlobalVisibleRect(downRect)
                // The offsets move the icon's center onto the page-down area's center. With
                // centers at (100, 200) and (500, 900), translateX is 400 and translateY is 700.
                ic.translateX = downRect.centerX() - tempRect.centerX()
                ic.translateY = downRect.centerY() - tempRect.centerY()
                if (ZSConfig.isDebug()) {
                    n0_2.debug("tempRect = $tempRect", "WebActionHelper")
                    n0_2.debug("downRect = $downRect", "WebActionHelper")
                    n0_2.debug("offsetX = ${ic.translateX}, offsetY = ${ic.translateY}", "WebActionHelper")
                }
            }
            10 -> HeatTimesFragment.configureAdapter(target as HeatTimesFragment)
            11 -> (target as CloudSyncManagerActivity).loadContentData(true)
            12 -> {
                val dialog = target as BookWebsiteGroupManageDialog
                val height = dialog.binding.rvContent.computeVerticalScrollRange()
                val headerHeight =
                    dialog.binding.flHead.measuredHeight + dialog.binding.llGroupNew.measuredHeight
                val contentHeight: Int =
                    headerHeight + dialog.binding.root.paddingTop + dialog.binding.root.paddingBottom
                // The list may take the count from LazyCountHolder minus the header and vertical
                // padding. With a count of 1600, a header of 200 and padding of 40, the cap is
                // 1360. A scroll range of 2000 then gives 1360 and a range of 800 gives 800, while
                // a cap of zero or less gives 0.
                val maxContentHeight: Int = LazyCountHolder.getCount() - contentHeight
                val listViewHeight: Int =
                    if (maxContentHeight > 0)
                        if (height > maxContentHeight) maxContentHeight else height
                    else
                        0
                dialog.binding.rvContent.layoutParams.apply {
                    this.height = listViewHeight
                }.also {
                    // The params are assigned back because setting layoutParams is what asks the
                    // view to lay out again with the new height.
                    dialog.binding.rvContent.layoutParams = it
                }
                dialog.binding.root.layoutParams.apply {
                    this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }.also {
                    dialog.binding.root.layoutParams = it
                }
                // The dialog window keeps the root's current width and wraps its height around the
                // resized list.
                dialog.dialog?.window?.setLayout(dialog.binding.root.width, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            13 -> (target as com.tonyodev.fetch2.fetch.j).invoke()
            14 -> (target as ResultDispatchAction).invoke()
            15 -> (target as LambdaDispatcher).invoke()
            16 -> LogInfoActivity.onClearConfirmed(target as LogInfoActivity)
            17 -> ThemeActivity.reloadThemeSkin(target as ThemeActivity)
            18 -> MyFavoriteActivity.onConfirmDelete(target as MyFavoriteActivity)
            19 -> (target as WebsiteActivity).loadContentData()
            20 -> WebsiteHistoryActivity.confirmRemoveSelected(target as WebsiteHistoryActivity)
            21 -> {
                val transfer = target as WifiTransferMappedImport
                ToastHelper.showToast(transfer.toast)
            }
            22 -> {
                val v = target as TextView
                val parent = v.getParent()
                // A TextView with no parent, or one whose parent is not a ViewGroup, is left in
                // place.
                if (parent is ViewGroup) {
                    parent.removeView(v)
                }
            }
            23 -> {
                val page = target as CompletePage
                // Auto marking is recorded as done, and the finished snack is flagged and hidden.
                // With no binding, only the two flags change.
                page.autoMarkDone = true
                page.snackShown = false
                page.binding?.layoutMarkFinishedSnack?.visibility = View.GONE
            }
            24 -> {
                val bs = target as AudioBubble
                // A bubble that is not playing gets the prominent style, and a playing one is
                // dimmed.
                val profile: BubbleStyle = if (!bs.isPlaying) BubbleStyle.PROMINENT else BubbleStyle.DIMMED
                bs.applyStyle(profile)
            }
            25 -> {
                val b = target as LayoutReadOverlayBinding
                H_2.b("show.post", b)
            }
            26 -> {
                // The script clicks the page element with id dismiss-button. A null target is
                // allowed: the script is skipped, but the debug toast still shows.
                val wv = target as WebView?
                wv?.loadUrl("javascript:document.getElementById(\"dismiss-button\").click();")
                if (ZSConfig.isDebug()) {
                    ToastHelper.showToast("自动关闭广告")
                }
            }
        }
    }
}

/** The heat map list set up once laid out: the screen width, then expanded. */
internal fun HeatTimesFragment.Companion.configureAdapter(fragment: HeatTimesFragment) {
    // Each step is skipped while listAdapter is null. The width is set and the list refreshed,
    // then expansion is turned on and the list refreshed again, so it redraws twice.
    fragment.listAdapter?.apply {
        viewWidth = ScreenUtils.getScreenWidth()
        notifyDataSetChanged()
    }
    fragment.listAdapter?.setExpanded(true)
    fragment.listAdapter?.notifyDataSetChanged()
}
