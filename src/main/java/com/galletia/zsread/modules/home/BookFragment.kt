/*
 * Shows the bookshelf tab. It hosts a BookListFragment in R.id.container, forwards the list's
 * edit-state and selection callbacks to HomeActivity, and drives three filter tabs (All, Progress,
 * Cloud) that switch the list's filter mode. A popup add menu built from
 * ArchiveSelection.menuItems sends each choice to local import (after a storage permission
 * request), Wi-Fi transfer, the group manager, website or URL import. LiveEventBus events end edit
 * mode when the home tab leaves position 1, and they update the book counts that control the sort
 * bar and the cloud sync guide. Edit state lives in tvBookSelect's selected flag and is mirrored
 * to the list and HomeActivity.
 */
package com.galletia.zsread.modules.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.menu.MenuModel
import app.menu.PopupMenuController
import app.permission.PermissionUtils
import app.theme.BookFilter
import app.ui2.MainHandlerUtils
import navigation.ActivityNavigator
import com.google.android.gms.internal.mlkit_common.E6_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.R
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.databinding.FragmentBookBinding
import com.galletia.zsread.event.bean.BookCountChangeEvent
import com.galletia.zsread.event.bean.BookSelectEvent
import com.galletia.zsread.event.bean.CloudFullMissEvent
import com.galletia.zsread.event.bean.HomeTabChangeEvent
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.base.BaseFragment
import com.galletia.zsread.modules.book.BookSearchActivity
import com.galletia.zsread.modules.dialog.BookGroupManagerDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.FileTaskFunction
import com.galletia.zsread.modules.dialog.OpenCloudSyncDialog
import com.galletia.zsread.modules.wifi.WifiTransferActivity
import com.galletia.zsread.modules.website.WebsiteActivity
import com.galletia.zsread.modules.imports.UrlImportActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.reflect.jvm.jvmName

class BookFragment : BaseFragment<FragmentBookBinding>() {
    companion object {
        /** The add menu's item [i] of [list] (ArchiveSelection entries). */
        @Suppress("UNCHECKED_CAST")
        fun handlePopupMenuItem(list: List<*>, fragment: BookFragment, i: Int) =
            fragment.handlePopupMenuItem(list as List<ArchiveSelection>, i)

        private const val TAG = "BookFragment"
    }

    /**
     * Latest count from BookCountChangeEvent. It is zero until the first event arrives, and while
     * it is zero showOpenCloudSyncDialogIfNeeded returns early.
     */
    private var validBookCount = 0
    /**
     * Backing value for binding, inflated with this fragment's layoutInflater.
     */
    private val bindingValue by q7.b {
        FragmentBookBinding.inflate(layoutInflater)
    }

    override val binding: FragmentBookBinding
        get() = bindingValue

    /**
     * Child list that onFragmentCreated places in R.id.container. It is created with
     * BookFilter.Default and switched to All after a 40 ms delay. Its edit-state callback goes
     * back through setBookshelfEditStatus, and its selection callback goes to HomeActivity.
     */
    private val listFragment by q7.b {
        BookListFragment.create(BookFilter.Default, null).apply {
            onEditStatusChanged = {
                // 编辑状态
                setBookshelfEditStatus(it)
            }
            onSelectionChanged = {
                // 选择改变
                onBookSelectionChanged(it)
            }
        }
    }
    /**
     * Add menu controller built by createPopupMenuVH and shown from the ivAddLocal click.
     */
    private val popupMenuVH by q7.b { createPopupMenuVH() }

    private fun createPopupMenuVH(): PopupMenuController {
        // Requires the host activity to be a BaseActivity; any other host makes this cast throw.
        val activity = activityThis as BaseActivity<*>
        val anchor = binding.ivAddLocal
        return PopupMenuController(activity, anchor).apply {
            val items = ArchiveSelection.menuItems
            // Menu entries use the item's icon as both id and icon
            val models = items.map { MenuModel(it.icon, it.icon, it.text) }
            // Replaces any earlier entries before refreshing. If the adapter is null, the refresh
            // is skipped.
            menuItems.clear()
            menuItems.addAll(models)
            adapter?.notifyDataSetChanged()
            // The tapped position is resolved against the same items list the models were mapped
            // from, so menu order and handler lookup stay aligned.
            menuHelper = { handlePopupMenuItem(items, it) }
        }
    }

    /**
     * Forwards straight to postImportLocal; no check runs first.
     */
    private fun checkImportFirst() {
        postImportLocal()
    }

    /**
     * An index outside the list yields null and does nothing. Every branch, including null, leaves
     * edit mode afterwards.
     */
    private fun handlePopupMenuItem(list: List<ArchiveSelection>, i: Int) {
        when (list.getOrNull(i)) {
            ArchiveSelection.ImportFromLocal -> {
                checkImportFirst()
            }
            ArchiveSelection.ImportFromWifi -> {
                val activity = activityThis
                val intent = Intent(activity, WifiTransferActivity::class.java)
                    .putExtra("library_landing", false)
                activity.startActivity(intent)
            }
            ArchiveSelection.BookshelfGroupManager -> {
                postGroupManage()
            }
            // The website collection (browse, capture downloads) and the import by a file's address.
            ArchiveSelection.ImportFromWebsite -> ActivityNavigator.open(activityThis, WebsiteActivity::class.java)
            ArchiveSelection.ImportFromUrl -> ActivityNavigator.open(activityThis, UrlImportActivity::class.java)
            null -> {
            }
        }
        setBookshelfEditStatus(false)
    }

    /**
     * Exceptions from showing the dialog, such as the IllegalStateException thrown after state is
     * saved, are printed and swallowed so the menu tap does not crash.
     */
    private fun postGroupManage() {
        try {
            BookGroupManagerDialog().show(childFragmentManager, "BookGroupManagerDialog")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The permission outcome is handled on the main thread by PermissionResultCallback, built with
     * this fragment and 0.
     */
    private fun postImportLocal() {
        PermissionUtils.requestStoragePermissions(this).observeOn(AndroidSchedulers.mainThread())
            .subscribe(PermissionResultCallback(this, 0))
    }

    /**
     * Selects exactly one tab for All, Progress or Cloud, and none for any other filter such as
     * Default. The select button appears only under All, so edit mode can be entered from this
     * button only on that tab.
     */
    private fun refreshSortStatus(filter: BookFilter) {
        binding.apply {
            tvSortNormal.isSelected = filter == BookFilter.All
            tvSortProgress.isSelected = filter == BookFilter.Progress
            tvSortCloud.isSelected = filter == BookFilter.Cloud
            tvBookSelect.visibility = if (filter == BookFilter.All) View.VISIBLE else View.GONE
        }
    }

    /**
     * 设置编辑状态
     */
    private fun setBookshelfEditStatus(editStatus: Boolean) {
        // tvBookSelect.isSelected is the edit-state flag read by its own click handler and by the
        // tab-change observer, so it is updated together with the button text.
        binding.tvBookSelect.isSelected = editStatus
        binding.tvBookSelect.text = if (editStatus) "取消" else "选择"
        // The list and, when the host is a HomeActivity, the activity get the same state; any
        // other host skips the activity call.
        listFragment.editStatus = editStatus
        (activityThis as? HomeActivity)?.setBookEditStatus(editStatus)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDataObserve() {
        // Each channel is keyed by the event class's JVM name and observed for this fragment's
        // lifecycle. Switching to any tab other than position 1 while in edit mode exits edit
        // mode.
        LiveEventBus.get(HomeTabChangeEvent::class.jvmName, HomeTabChangeEvent::class.java).observe(this) {
            // 页面切换
            if (binding.tvBookSelect.isSelected && it.position != 1) {
                setBookshelfEditStatus(false)
            }
        }
        LiveEventBus.get(BookCountChangeEvent::class.jvmName, BookCountChangeEvent::class.java).observe(this) {
            // 书籍数量改变
            validBookCount = it.count
            // With no books the whole sort bar is hidden. The Cloud tab shows only when cloudCount
            // is above zero; for example, a count of 5 with cloudCount 0 shows only All and
            // Progress.
            binding.llBookSort.visibility = if (it.count > 0) View.VISIBLE else View.GONE
            binding.tvSortCloud.visibility = if (it.cloudCount > 0) View.VISIBLE else View.GONE
            // Rechecked here because the count can arrive after onResume already ran the check
            // while validBookCount was still zero.
            showOpenCloudSyncDialogIfNeeded()
        }
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            k4_2.setDebouncedClick(llSearch) {
                // 搜索
                ActivityNavigator.start(activityThis, BookSearchActivity::class.java)
            }
            k4_2.setDebouncedClick(ivAddLocal) {
                // 更多菜单
                PopupMenuController.show(popupMenuVH)
            }
            // it is the clicked view, and its selected flag is the current edit state, so each tap
            // toggles edit mode.
            k4_2.setDebouncedClick(tvBookSelect) {
                setBookshelfEditStatus(!it.isSelected)
            }
            // commitAllowingStateLoss attaches the list even if the fragment's state has already
            // been saved, instead of throwing.
            childFragmentManager.beginTransaction().apply {
                replace(R.id.container, listFragment, null)
                commitAllowingStateLoss()
            }
            // Marks the All tab right away; the list itself is still in BookFilter.Default here.
            refreshSortStatus(BookFilter.All)
            k4_2.setDebouncedClick(tvSortNormal) { switchSort(BookFilter.All) }
            k4_2.setDebouncedClick(tvSortProgress) { switchSort(BookFilter.Progress) }
            k4_2.setDebouncedClick(tvSortCloud) { switchSort(BookFilter.Cloud) }
        }
        // After 40 ms, reapplies the All tab state and puts the list into All mode, replacing the
        // Default filter it was created with.
        timeDelay(40L) {
            refreshSortStatus(BookFilter.All)
            listFragment.switchFilterMode(BookFilter.All)
        }
        (activityThis as? HomeActivity)?.setBookSelection(BookSelectEvent("", mutableListOf(), false))
    }

    /**
     * Any filter change leaves edit mode first, then updates the tabs and the list.
     */
    private fun switchSort(filter: BookFilter) {
        setBookshelfEditStatus(false)
        refreshSortStatus(filter)
        listFragment.switchFilterMode(filter)
    }

    private fun onBookSelectionChanged(event: BookSelectEvent) {
        (activityThis as? HomeActivity)?.setBookSelection(event)
    }

    override fun onResume() {
        super.onResume()
        // Sets E6_2.a and E6_2.b on every resume; onPause clears b again.
        E6_2.a = true
        E6_2.b = true
        // The c flag is cleared before CloudFullMissEvent is posted, so each time it is set the
        // event fires only once.
        if (E6_2.c) {
            E6_2.c = false
            LiveEventBus.get<CloudFullMissEvent>(CloudFullMissEvent::class.jvmName).post(CloudFullMissEvent())
        }

        // Under DialogManager.secondaryInstance's lock, marks dialogs ready and takes any pending
        // message, clearing it so it is posted only once. The FileTaskFunction built from it with
        // 0 is queued to the main thread rather than run inline.
        synchronized(DialogManager.secondaryInstance) {
            DialogManager.isReady = true
            val d = DialogManager.pendingMessage
            if (d != null) {
                DialogManager.pendingMessage = null
                MainHandlerUtils.postToMainThread(FileTaskFunction(d, 0))
            }
        }
        // Checked on resume as well, because the count event may have arrived while the fragment
        // was paused or hidden and returned early then.
        showOpenCloudSyncDialogIfNeeded()
    }

    /**
     * Undoes the onResume settings for E6_2.b and DialogManager.isReady before the base pause
     * runs.
     */
    override fun onPause() {
        E6_2.b = false
        DialogManager.isReady = false
        super.onPause()
    }

    private fun showOpenCloudSyncDialogIfNeeded() {
        // Skips while not resumed, hidden or after state save, since showing a dialog after state
        // save throws.
        if (!isResumed || isHidden || childFragmentManager.isStateSaved) return
        if (validBookCount <= 0 || SPSaveUId.isAutoCloudSync) return
        // The guide shows only from status 1. Writing 2 before showing means the next call returns
        // here, so the guide appears at most once.
        if (SPData.openCloudSyncGuideStatus != 1) return
        SPData.openCloudSyncGuideStatus = 2
        OpenCloudSyncDialog().show(childFragmentManager, "OpenCloudSyncDialog")
    }
}
