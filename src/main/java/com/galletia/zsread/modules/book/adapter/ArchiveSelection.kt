/*
 * Bundles many unrelated click and result handlers into one function object. A constructor stores
 * an integer kind and two captured values. Later, invoke casts those values and its own argument
 * to the types that kind expects, then runs the matching branch. Some branches act directly on
 * adapters, dialogs and config, while others forward to extension functions on companion objects
 * of activities and fragments. Three of those functions, plus two accessors for a dialog's popup
 * menu and binding, are declared at the end of the file; each branch returns Unit or the forwarded
 * call's result.
 */
package com.galletia.zsread.modules.book.adapter

import android.view.View

import androidx.lifecycle.lifecycleScope

import app.ui.click.MultiItemAdapter
import book.notebook.SearchCache
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.data.book.SearchModel
import com.galletia.zsread.data.book.SearchStackItem
import com.galletia.zsread.data.internal.IIconNameColorAction
import com.galletia.zsread.data.local.CusColor
import com.galletia.zsread.data.local.MenuItem
import com.galletia.zsread.data.website.IWebsite
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.FontEntity
import com.galletia.zsread.databinding.ActivityCloudSyncBinding
import com.galletia.zsread.databinding.ActivityCloudSyncManagerBinding
import com.galletia.zsread.databinding.EditWebsiteDialogBinding
import com.galletia.zsread.event.bean.OpenReadStackEvent
import com.galletia.zsread.event.bean.ReadStackMode
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.base.internal.IRxOption
import com.galletia.zsread.modules.book.SearchContentListAdapter
import com.galletia.zsread.modules.book.ViewPdfActivity
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.fragment.PageAnimDialogFragment
import com.galletia.zsread.modules.book.fragment.MoreSettingDialogFragment
import com.galletia.zsread.modules.book.fragment.PageAnimDialogFragment2
import com.galletia.zsread.modules.book.fragment.FontSelectFragment
import com.galletia.zsread.modules.book.fragment.DialogMenuClickHandler
import com.galletia.zsread.modules.book.fragment.MoreSettingDialogFragment2
import com.galletia.zsread.modules.book.helper.BookSaveTask
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.dialog.ActionDispatchRunnable
import com.galletia.zsread.modules.dialog.ActionItem
import com.galletia.zsread.modules.dialog.BookActionDialogClickAction
import com.galletia.zsread.modules.dialog.BottomMenuDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.EditWebsiteDialog
import com.galletia.zsread.modules.dialog.ReadTimeDialog
import com.galletia.zsread.modules.home.viewholder.BookActionPresenter
import com.galletia.zsread.modules.setting.ThemeActivity
import com.galletia.zsread.modules.setting.ThemeSettingHandler
import com.galletia.zsread.modules.tool.CorpActivity
import com.galletia.zsread.modules.tts.TtsAudioCache
import com.galletia.zsread.utils.ToastHelper
import com.galletia.zsread.utils.CoverHelper

import app.click.ClickHandler
import com.galletia.zsread.modules.book.model.WallMore

import io.reactivex.android.schedulers.AndroidSchedulers

import app.theme.BookMenuAction

import java.util.concurrent.CompletableFuture

import kotlin.reflect.jvm.jvmName

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

import readmode.ChineseEnvMode
import readmode.ScreenTimeoutMode
import app.pdf.crop.PdfMoreOption
import app.theme.PageAnimOption
import app.theme.PdfAnimOption
import reader.pagenumber.SwitchItem

import app.user.input.ResultCallbackAdapter
import app.dialog2.ActivityContext
import com.galletia.zsread.databinding.FragmentAutoImportsBinding
import com.galletia.zsread.modules.cloud.CloudSyncManagerActivity
import com.galletia.zsread.modules.imports.FileSelectFragment
import com.galletia.zsread.modules.home.viewholder.markBooksDeletedCoroutine
import com.galletia.zsread.modules.website.MyFavoriteActivity
import com.galletia.zsread.data.website.WebsiteGroupBean


/** Shared click and result callback; [kind] selects which action runs. */
class ArchiveSelection : (Any?) -> Any? {
    /**
     * Chooses the branch in invoke and is fixed at construction, so one instance always runs the
     * same action.
     */
    val kind: Int
    /**
     * First captured value, paired with payload below. The type each must have depends on kind: an
     * adapter, dialog, activity, binding, enum, path or callback.
     */
    val target: Any?
    val payload: Any?

    constructor(adapter: MultiItemAdapter, item: SwitchItem) {
        // This constructor is bound to kind 3, the more-settings menu branch. The adapter becomes
        // target and the row item becomes payload.
        kind = 3
        target = adapter
        // The item is cast to Enum so branch 3 can test it against the option enums. An item that
        // is not an Enum throws here, at construction rather than on click.
        payload = item as Enum<*>
    }

    /**
     * kind must match the types passed as target and payload. Values outside 0 to 27 do nothing.
     */
    constructor(target: Any?, payload: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * No branch checks types before casting. A target, payload or arg of the wrong type for kind
     * throws ClassCastException when the callback fires, not when it is built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any {
        // Kinds 2 and 17 have no branch. Like any value outside 0 to 27, they fall to else and
        // return Unit.
        when (kind) {
            0 -> {
                val adapter = target as CustomColorAdapter
                val color = payload as CusColor
                adapter.getSelectedColor()
                // Selects the tapped color by its data. Every row is then redrawn, so the old
                // selection loses its mark and the new one gains it.
                adapter.onColorSelected(color.data)
                val colors = adapter.dataList.map { it.data }
                adapter.getSelectedColor()
                // Redraws positions 0 until the size of dataList, one notifyItemChanged per row;
                // an empty list redraws nothing.
                for (position in colors.indices) {
                    adapter.notifyItemChanged(position)
                }
                return Unit
            }
            1 -> {
                val adapter = target as MultiItemAdapter
                val font = payload as FontEntity
                (adapter.data as FontSelectFragment).checkFontImportPermission()
                return Unit
            }
            3 -> {
                val adapter = target as MultiItemAdapter
                val option = payload as Enum<*>
                val parent = adapter.data as MoreSettingDialogFragment2
                // Each option enum opens the same bottom menu with that enum's descriptions as
                // rows. The integer given to DialogMenuClickHandler and ClickHandler differs per
                // enum, so the later pick is routed to the matching setting.
                if (option is PageAnimOption) {
                    val menu = DialogManager.showMenuDialog(parent.childFragmentManager, false)
                    menu.postViewCreated(DialogMenuClickHandler(menu, 1))
                    menu.setMenuItems(PageAnimOption.entries.map { it.desc })
                    menu.itemCallback = ClickHandler(menu, parent, option, 9)
                } else if (option is PdfAnimOption) {
                    val menu = DialogManager.showMenuDialog(parent.childFragmentManager, false)
                    menu.postViewCreated(DialogMenuClickHandler(menu, 0))
                    menu.setMenuItems(PdfAnimOption.entries.map { it.desc })
                    menu.itemCallback = ClickHandler(menu, parent, option, 8)
                } else if (option is ScreenTimeoutMode) {
                    val menu = DialogManager.showMenuDialog(parent.childFragmentManager, false)
                    menu.postViewCreated(DialogMenuClickHandler(menu, 3))
                    // Only the screen-timeout and Chinese-env menus mark the current choice,
                    // switching highlight and bold on before the rows are set.
                    menu.highlightSelected = true
                    menu.menuAdapter?.boldSelected = true
                    menu.menuAdapter?.notifyDataSetChanged()
                    menu.setMenuItems(ScreenTimeoutMode.entries.map { it.desc })
                    // Stays -1 when no entry's value equals the stored config value, so no row is
                    // shown as selected. Example: with three entries and config equal to the
                    // second entry's value, the loop stops at i = 1.
                    var selected = -1
                    values@ for (i in ScreenTimeoutMode.entries.indices) {
                        if (ScreenTimeoutMode.entries[i].value == ZSReadConfig.screenTimeoutMode) {
                            selected = i
                            break@values
                        }
                    }
                    // The index is written to both the dialog and its adapter, then the adapter is
                    // refreshed so the mark appears.
                    menu.selectedIndex = selected
                    menu.menuAdapter?.selectedIndex = selected
                    menu.menuAdapter?.notifyDataSetChanged()
                    menu.itemCallback = ClickHandler(menu, parent, option, 11)
                } else if (option is ChineseEnvMode) {
                    val menu = DialogManager.showMenuDialog(parent.childFragmentManager, false)
                    menu.postViewCreated(DialogMenuClickHandler(menu, 2))
                    menu.highlightSelected = true
                    menu.menuAdapter?.boldSelected = true
                    menu.menuAdapter?.notifyDataSetChanged()
                    menu.setMenuItems(ChineseEnvMode.entries.map { it.desc })
                    var selected = -1
                    values@ for (i in ChineseEnvMode.entries.indices) {
                        // Same lookup against the Chinese-env config; the first matching entry
                        // wins if two share a value.
                        if (ChineseEnvMode.entries[i].value == ZSReadConfig.chineseEnvMode) {
                            selected = i
                            break@values
                        }
                    }
                    menu.selectedIndex = selected
                    menu.menuAdapter?.selectedIndex = selected
                    menu.menuAdapter?.notifyDataSetChanged()
                    menu.itemCallback = ClickHandler(menu, parent, option, 10)
                }
                return Unit
            }
            4 -> {
                // Unlike the other adapter branches, target here is the option and payload is the
                // adapter.
                val option = target as PageAnimOption
                val adapter = payload as MultiItemAdapter
                // The choice is stored in config before requestStyles runs, so the style refresh
                // reads the new page animation; the parent dialog's status bar is updated
                // afterwards.
                ZSReadConfig.pageAnim = option.value
                ZSReadConfig.requestStyles()
                val parent = adapter.data as PageAnimDialogFragment
                parent.updateStatusBar(true)
                return Unit
            }
            5 -> {
                val adapter = target as MultiItemAdapter
                val option = payload as PdfAnimOption
                val parent = adapter.data as PageAnimDialogFragment2
                (parent.requireActivity() as? ViewPdfActivity)?.updatePageAnim(option)
                parent.updateStatusBar(true)
                return Unit
            }
            6 -> {
                // The adapter must be both a SearchContentAdapter and a SearchContentListAdapter;
                // the second cast reaches the search activity.
                val adapter = target as SearchContentAdapter
                val model = payload as SearchModel
                val activity = (adapter as SearchContentListAdapter).activity
                // With no current book the click does nothing and the search activity stays open.
                val book = ReadPositionManager.currentBook ?: return Unit
                // A missing content adapter is treated as an empty result list, so the cache and
                // previews end up empty.
                val source = activity.contentAdapter?.dataList ?: emptyList<SearchModel>()
                val clickedTag = model.tag
                // The book id, keyword, page index, more-pages flag, full result list and clicked
                // item's tag are all saved into SearchCache before the activity finishes.
                SearchCache.bookId = book.id
                SearchCache.keyword = activity.keyword
                SearchCache.pageIndex = activity.pageIndex
                SearchCache.canLoadMore = activity.lastSearchHasMore
                // Clearing first means the cache holds only this search's results, never rows left
                // from an earlier search.
                SearchCache.items.clear()
                SearchCache.items.addAll(source)
                SearchCache.focus = clickedTag
                val cachedSize = source.size
                val focusTag = clickedTag
                n0_2.info(
                    "enterStack save cache size=$cachedSize pageIndex=${activity.pageIndex} canLoadMore=${activity.lastSearchHasMore} focus=$focusTag",
                    "SearchStackScroll"
                )
                // Every result becomes a SearchStackItem preview, and the clicked model becomes
                // the focus item of a SEARCH-mode stack event.
                val queryPreviews = source.map { SearchStackItem.from(it) }
                val focusItem = SearchStackItem.from(model)
                val event = OpenReadStackEvent(book.id, focusItem, queryPreviews, ReadStackMode.SEARCH)
                // The event is posted on a LiveEventBus channel keyed by the event class's JVM
                // name. The activity finishes only after posting.
                LiveEventBus.get<OpenReadStackEvent>(OpenReadStackEvent::class.jvmName).post(event)
                activity.finish()
                return Unit
            }
            7 -> {
                val adapter = target as MultiItemAdapter
                val item = payload as WallMore
                // The adapter's data is used as a callback that receives the tapped WallMore item;
                // its return value is discarded.
                val callback = adapter.data as (Any?) -> Any?
                callback.invoke(item)
                return Unit
            }
            8 -> {
                val dialog = target as BottomMenuDialog
                val fragment = payload as MoreSettingDialogFragment
                // arg is the tapped row index. An index outside ScreenTimeoutMode.entries gives
                // null and leaves pdfAwakeMode unchanged, but the dialog is still dismissed and
                // the row refreshed.
                val index = arg as Int
                dialog.dismissAllowingStateLoss()
                val option = ScreenTimeoutMode.entries.getOrNull(index)
                val code = option?.value
                if (code != null) {
                    SPSaveUId.pdfAwakeMode = code
                }
                (dialog.activity as? ViewPdfActivity)?.notePdfInteraction()
                val settingsAdapter = fragment.adapter
                if (settingsAdapter != null) {
                    // Only the sleep-mode row of the settings list is redrawn, found by its index
                    // in PdfMoreOption.options; a null adapter skips the redraw.
                    val position = PdfMoreOption.options.indexOf(PdfMoreOption.SleepMode)
                    settingsAdapter.notifyItemChanged(position)
                }
                return Unit
            }
            9 -> {
                val activity = target as BaseActivity<*>
                val book = payload as BookEntity
                // arg is the permission result: true starts the save, while false only shows a
                // toast.
                val agree = arg as Boolean
                if (agree) {
                    activity.showLoadingAlert("正在保存书籍...")
                    // The loading alert is shown first. BookSaveTask then runs in the activity's
                    // lifecycleScope, so it is cancelled if the activity is destroyed.
                    activity.lifecycleScope.launch {
                        BookSaveTask(activity, book).run()
                    }
                } else {
                    ToastHelper.showToast("获取文件存储权限失败, 请开启后重试!")
                }
                return Unit
            }
            // Kinds 10, 11, 14, 15, 18, 19, 20 and 23 only cast and forward to a companion
            // extension, returning its result. The bodies for 11, 18 and 23 are at the end of this
            // file.
            10 -> {
                val binding = target as ActivityCloudSyncBinding
                val activity = payload as com.galletia.zsread.modules.cloud.CloudSyncActivity
                val view = arg as View
                return com.galletia.zsread.modules.cloud.CloudSyncActivity.onSyncSwitchClick(binding, activity, view)
            }
            11 -> {
                val binding = target as ActivityCloudSyncManagerBinding
                val activity = payload as com.galletia.zsread.modules.cloud.CloudSyncManagerActivity
                val view = arg as View
                return com.galletia.zsread.modules.cloud.CloudSyncManagerActivity.onClearTextClick(binding, activity, view)
            }
            12 -> {
                val adapter = target as MultiItemAdapter
                val item = payload as ActionItem
                val clickAction = adapter.data as BookActionDialogClickAction
                // Passes the item's action, not the item itself, to the click action held in the
                // adapter's data.
                clickAction.invoke(item.action)
                return Unit
            }
            13 -> {
                val dialog = target as EditWebsiteDialog
                val binding = payload as EditWebsiteDialogBinding
                val view = arg as View
                // Tapping the group selector toggles the popup. A showing popup is dismissed;
                // otherwise it is rebuilt and shown below the group row.
                if (dialog.getPopupMenu().isShowing) {
                    dialog.getPopupMenu().dismiss()
                } else {
                    // Builds one MenuItem per group, each with a click handler made from the
                    // dialog, the group and the payload binding; null groups give an empty menu.
                    val menuItems = dialog.groups?.map { groupBean ->
                        MenuItem(0, groupBean.name, com.tonyodev.fetch2.fetch.j(dialog, groupBean, binding, 3))
                    }
                    dialog.getPopupMenu().adapter.setNewData(menuItems ?: emptyList())
                    // The popup takes the current width of the group selector in the payload
                    // binding.
                    dialog.getPopupMenu().width = binding.llSelectGroup.width
                    val contentView = dialog.getPopupMenu().contentView
                    val maxHeight = j4_2.a(120)
                    // The content is measured with unspecified size to get its natural height. The
                    // popup is capped at maxHeight only when the content is taller; otherwise its
                    // height is left as is.
                    contentView.measure(0, 0)
                    val measuredHeight = contentView.measuredHeight
                    if (measuredHeight > maxHeight) {
                        dialog.getPopupMenu().height = maxHeight
                    }

                    // Keeps the list's scrollbar enabled, drawn inside the content and never
                    // fading, so it stays visible while the popup is open.
                    dialog.getPopupMenu().binding.rvList.isVerticalScrollBarEnabled = true
                    dialog.getPopupMenu().binding.rvList.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                    dialog.getPopupMenu().binding.rvList.isScrollbarFadingEnabled = false
                    // Shown as a drop-down anchored to the group row from the dialog's own
                    // binding.
                    dialog.getPopupMenu().showAsDropDown(dialog.getBinding().llSelectGroup)
                }
                return Unit
            }
            14 -> {
                val items = target as List<*>
                val index = arg as Int
                val fragment = payload as com.galletia.zsread.modules.home.BookFragment
                return com.galletia.zsread.modules.home.BookFragment.handlePopupMenuItem(items, fragment, index)
            }
            15 -> {
                val dialog = target as ReadTimeDialog
                val fragment = payload as com.galletia.zsread.modules.home.HomeFragment
                val success = arg as Boolean
                return com.galletia.zsread.modules.home.HomeFragment.onClockUpdateResult(dialog, fragment, success)
            }
            16 -> {
                val presenter = target as BookActionPresenter
                val books = payload as List<*>?
                val action = arg as IIconNameColorAction
                // Only the DELETE action does anything. The books are marked deleted in the
                // presenter's lifecycleScope, with a null list treated as empty and each element
                // cast to BookEntity.
                if (action == BookMenuAction.DELETE) {
                    presenter.lifecycleScope.launch {
                        markBooksDeletedCoroutine(books.orEmpty().map { it as BookEntity }, presenter)
                    }
                }
                return Unit
            }
            18 -> {
                val binding = target as com.galletia.zsread.databinding.FragmentAutoImportsBinding
                val fragment = payload as com.galletia.zsread.modules.imports.FileSelectFragment
                val view = arg as View
                return com.galletia.zsread.modules.imports.FileSelectFragment.onLookToggleClick(binding, fragment, view)
            }
            19 -> {
                val activity = target as com.galletia.zsread.modules.imports.UrlImportActivity
                val binding = payload as com.galletia.zsread.databinding.ActivityUrlImportBinding
                val view = arg as View
                return com.galletia.zsread.modules.imports.UrlImportActivity.onDownloadClick(activity, binding, view)
            }
            20 -> {
                val event = target as com.galletia.zsread.event.SocialAuthEvent
                val activity = payload as com.galletia.zsread.modules.setting.AccountSafeActivity
                val user = arg as com.galletia.zsread.data.account.SocialUserVO
                return com.galletia.zsread.modules.setting.AccountSafeActivity.onSocialUserBound(event, activity, user)
            }
            21 -> {
                val activity = target as ThemeActivity
                val adapter = payload as ThemeSettingHandler
                val success = arg as Boolean
                // Runs after a theme load: it hides the loading alert, picks the success or
                // failure toast from arg, and refreshes the whole list.
                activity.hideLoadingAlert()
                ToastHelper.showToast(if (success) "加载成功" else "加载失败")
                adapter.notifyDataSetChanged()
                return Unit
            }
            22 -> {
                val path = target as String
                val deferred = payload as Deferred<*>
                // The two-argument remove drops the path only while it still maps to this same
                // Deferred, so a newer pending entry for the path is kept.
                TtsAudioCache.pendingByPath.remove(path, deferred)
                return Unit
            }
            23 -> {
                val activity = target as com.galletia.zsread.modules.website.MyFavoriteActivity
                val group = payload as com.galletia.zsread.data.website.WebsiteGroupBean
                val result = arg as com.galletia.zsread.data.website.WebsiteGroupBean
                return com.galletia.zsread.modules.website.MyFavoriteActivity.onDeleteWebsiteListDone(activity, group, result)
            }
            24 -> {
                val website = target as IWebsite
                val activity = payload as com.galletia.zsread.modules.website.WebsiteActivity
                val group = arg as com.galletia.zsread.data.website.WebsiteGroupBean
                // The chosen group's id is written onto the website before the update request. The
                // cast to WebsiteBean throws for any other IWebsite.
                website.groupId = group.id
                activity.requestUpdateWebsite(website as WebsiteBean)
                return Unit
            }
            25 -> {
                val callback = target as (Any?) -> Any?
                val host = payload as ActivityContext
                val results = arg as List<String>
                // Only the first picked path is used. An empty or missing pick reports an empty
                // string and skips cropping.
                val str = results.firstOrNull() ?: ""
                if (str.isEmpty()) {
                    callback.invoke("")
                    return Unit
                }
                // The crop result arrives on the main thread. A null path is reported as an empty
                // string and an error as null, so the callback gets empty for no path and null for
                // failure.
                CoverHelper.cropCover(host, str)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { path -> callback.invoke(path ?: "") },
                        { throwable -> callback.invoke(null) }
                    )
                return Unit
            }
            26 -> {
                val callback = target as (Any?) -> Any?
                val popupHost = payload as IRxOption
                val urls = arg as List<String>
                var str = urls.firstOrNull() ?: ""
                if (str.isEmpty()) {
                    callback.invoke("")
                    return Unit
                }
                // Size limit and quality come from the global config, and the aspect ratio of 1.0
                // requests equal width and height.
                val maxSize: Int = SPSaveUId.globalConfig.obtUploadAvatarMaxSize()
                val quality: Int = SPSaveUId.globalConfig.obtUploadAvatarQuality()
                val aspectRatio = 1.0f
                // Unlike kind 25, a null path from the crop is passed on as null rather than an
                // empty string.
                CorpActivity.cropImage(popupHost, str, aspectRatio, maxSize, quality)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { path -> callback.invoke(path) },
                        { throwable -> callback.invoke(null) }
                    )
                return Unit
            }
            27 -> {
                val segmentView = target as com.galletia.zsread.widget.LayoutPresetSegmentView
                val preset = payload as com.galletia.zsread.modules.book.model.LayoutPreset
                val view = arg as View
                // Tapping the preset that is already selected, the same instance, returns early,
                // so the listener fires only on a change.
                if (segmentView.selectedPreset === preset) {
                    return Unit
                }
                // The selection is stored before refreshSelection redraws, and the listener, if
                // set, runs last with the new preset.
                segmentView.selectedPreset = preset
                segmentView.refreshSelection()
                segmentView.onPresetSelected?.invoke(preset)
                return Unit
            }
            else -> return Unit
        }
    }
}

/** The cloud book search's clear button: empties the box and reloads the list. */
internal fun CloudSyncManagerActivity.Companion.onClearTextClick(
    binding: ActivityCloudSyncManagerBinding,
    activity: CloudSyncManagerActivity,
    view: View
) {
    // Clearing the text first means loadContentData runs with an empty search box.
    binding.etCloudContent.setText("")
    activity.loadContentData()
}

/** The show/hide toggle of imported files: flips the row's state, then reloads. */
internal fun FileSelectFragment.Companion.onLookToggleClick(
    binding: FragmentAutoImportsBinding,
    fragment: FileSelectFragment,
    view: View
) {
    // The view's selected flag holds the toggle state. The label follows it, and then the list
    // reloads.
    view.isSelected = !view.isSelected
    binding.tvImportsLook.text = if (view.isSelected) "显示" else "隐藏"
    fragment.loadContentData()
}

/** A new site group saved: it takes the server's id and the add-site dialog opens on it. */
internal fun MyFavoriteActivity.Companion.onDeleteWebsiteListDone(
    activity: MyFavoriteActivity,
    group: WebsiteGroupBean,
    result: WebsiteGroupBean
) {
    ToastHelper.showToast("保存成功")
    // The server's id is copied onto the local group before the group is passed, as a one-item
    // list, to addWebsite.
    group.setId(result.id)
    activity.addWebsite("添加网站", listOf(group))
}

/**
 * Exposes the dialog's popupMenu to the kind 13 branch, which reads it repeatedly.
 */
internal fun EditWebsiteDialog.getPopupMenu() = popupMenu

/**
 * Exposes the dialog's binding so kind 13 can anchor the popup to its group row.
 */
internal fun EditWebsiteDialog.getBinding() = binding
